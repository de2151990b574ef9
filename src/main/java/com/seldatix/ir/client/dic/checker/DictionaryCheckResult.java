/*
 * Carries the counts from a dictionary check together with a message, set once in the constructor
 * and read through getters. The constructor does not check that normal, errors and duplications
 * add up to total.
 */
package com.seldatix.ir.client.dic.checker;

public class DictionaryCheckResult {
    
    private int total;
    private int normal;
    private int errors;
    private int duplications;
    private String resultMessage;

    public DictionaryCheckResult(int total, int normal, int errors, int duplications, String resultMessage) {
	this.total = total;
	this.normal = normal;
	this.errors = errors;
	this.duplications = duplications;
	this.resultMessage = resultMessage;
    }

    public int getTotal() {
	return total;
    }

    public int getNormal() {
	return normal;
    }

    public int getErrors() {
	return errors;
    }

    public int getDuplications() {
	return duplications;
    }

    public String getResultMessage() {
	return resultMessage;
    }
    
    /**
     * With total 10, normal 8, errors 1 and duplications 1, the output is "[total = 10]", "[normal
     * = 8]", "[errors = 1]" and "[duplications = 1]" on separate lines, then "[resultMessage]" and
     * the message.
     */
    public String toString() {
	StringBuffer buf = new StringBuffer();
	buf.append(new StringBuffer("[total = ").append(total).toString());
	buf.append(new StringBuffer("]\n[normal = ").append(normal).toString());
	buf.append(new StringBuffer("]\n[errors = ").append(errors).toString());
	buf.append(new StringBuffer("]\n[duplications = ").append(duplications).toString());
	buf.append("]\n[resultMessage]\n");
	buf.append(resultMessage);
	return buf.toString();
    }
}
