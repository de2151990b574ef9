/*
 * Parses a one-line query. tokenize splits the text into words, punctuation and quoted keywords.
 * parseQuery then moves a cursor (pos) through the clauses in a fixed order, SELECT, FROM, WHERE,
 * GROUP BY, ORDER BY, RESULT, and throws IRException on anything out of place. The condition is
 * kept flat, as WhereSet terms and operators in source order, and whereSetToString writes such a
 * sequence back as text. Because tokens and pos are instance fields, concurrent calls on one
 * parser interfere.
 */
package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.common.exception.IRException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a query written on one line and writes a condition back as text:
 * <pre>
 * SELECT ID,TITLE FROM BOOKS WHERE TITLE HASALL 'data search' 100 AND ( AUTHOR HASANY 'kim lee' OR NOT ... )
 *     GROUP BY CATEGORY ORDER BY PRICE DESC, ID RESULT 0,9
 * </pre>
 * Keywords are case-insensitive; a term's weight is optional; RESULT gives the first and the last row (0,9 when absent).
 */
public class QueryParser {
	/**
	 * Parallel arrays: a word's index in OPERATORS picks its code in OPERATOR_CODES, both when
	 * parsing and when printing.
	 */
	private static final String[] OPERATORS = { "AND", "OR", "NOT", "(", ")" };
	private static final byte[] OPERATOR_CODES = { WhereSet.OP_AND, WhereSet.OP_OR, WhereSet.OP_NOT, WhereSet.OP_BRACE_OPEN, WhereSet.OP_BRACE_CLOSE };

	private List tokens;
	private int pos;

	public QueryParser() {
	}

	public Query parseQuery(String queryStr) throws IRException {
		tokens = tokenize(queryStr);
		pos = 0;
		Query query = new Query("<b>", "</b>");
		expect("SELECT");
		List fields = names();
		SelectSet[] select = new SelectSet[fields.size()];
		for (int i = 0; i < select.length; i++) {
			select[i] = new SelectSet((String) fields.get(i));
		}
		query.setSelect(select);
		expect("FROM");
		query.setFrom(next());
		query.setResult(0, 9);
		if (accept("WHERE")) {
			query.setWhere(where());
		}
		if (accept("GROUP")) {
			expect("BY");
			fields = names();
			GroupBySet[] groups = new GroupBySet[fields.size()];
			for (int i = 0; i < groups.length; i++) {
				// Each group gets function 0, option DESC and one empty value, whatever the query
				// text says.
				groups[i] = new GroupBySet((String) fields.get(i), (byte) 0, "DESC", "");
			}
			query.setGroupBy(groups);
		}
		if (accept("ORDER")) {
			expect("BY");
			List orders = new ArrayList();
			do {
				String field = next();
				// A missing direction means ascending. ASC is consumed only when DESC was not, so
				// ORDER BY PRICE DESC ASC leaves ASC over and fails below.
				boolean desc = accept("DESC");
				if (!desc) {
					accept("ASC");
				}
				orders.add(new OrderBySet(desc, field));
			} while (accept(","));
			query.setOrderby((OrderBySet[]) orders.toArray(new OrderBySet[orders.size()]));
		}
		if (accept("RESULT")) {
			int start = number(next());
			expect(",");
			query.setResult(start, number(next()));
		}
		// Leftover tokens are rejected; this includes a clause written out of order, such as ORDER
		// BY before GROUP BY.
		if (pos < tokens.size()) {
			throw new IRException("Incorrect query: unexpected [" + tokens.get(pos) + "]");
		}
		return query;
	}

	public String whereSetToString(WhereSet[] whereSet) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < whereSet.length; i++) {
			WhereSet w = whereSet[i];
			if (i > 0) {
				text.append(' ');
			}
			// Terms print as FIELD OP 'keyword' weight, the form where() reads; an unknown code
			// prints as its number.
			if (w.isTerm()) {
				String op = w.getOperator() == WhereSet.OP_HASALL ? "HASALL" : w.getOperator() == WhereSet.OP_HASANY ? "HASANY" : String.valueOf(w.getOperator());
				text.append(w.getField()).append(' ').append(op).append(" '").append(w.getKeyword()).append("' ").append(w.getWeight());
			} else {
				String op = String.valueOf(w.getOperator());
				for (int j = 0; j < OPERATOR_CODES.length; j++) {
					if (OPERATOR_CODES[j] == w.getOperator()) {
						op = OPERATORS[j];
					}
				}
				text.append(op);
			}
		}
		return text.toString();
	}

	private WhereSet[] where() throws IRException {
		List where = new ArrayList();
		// The condition ends at GROUP, ORDER or RESULT, so a term whose field has one of these
		// names ends it early.
		while (pos < tokens.size() && !isKeyword(peek(), "GROUP") && !isKeyword(peek(), "ORDER") && !isKeyword(peek(), "RESULT")) {
			String token = next();
			int op = operator(token);
			// AND, OR, NOT and parentheses become operator entries without a field; any other
			// token is read as a term's field.
			if (op >= 0) {
				where.add(new WhereSet(OPERATOR_CODES[op]));
				continue;
			}
			byte match;
			if (accept("HASALL")) {
				match = WhereSet.OP_HASALL;
			} else if (accept("HASANY")) {
				match = WhereSet.OP_HASANY;
			} else {
				throw new IRException("Incorrect query: HASALL or HASANY expected after [" + token + "]");
			}
			String keyword = next();
			// tokenize keeps the opening quote on quoted text, so this check tells a quoted
			// keyword from a bare word; substring(1) then drops the quote.
			if (!keyword.startsWith("'")) {
				throw new IRException("Incorrect query: quoted keyword expected, not [" + keyword + "]");
			}
			int weight = 1;
			// The weight is read only if the next token is all digits. For example, TITLE HASALL
			// 'data' 100 gives weight 100; without the number the weight stays 1.
			if (pos < tokens.size() && peek().matches("[0-9]+")) {
				weight = number(next());
			}
			where.add(new WhereSet(token, match, keyword.substring(1), weight));
		}
		return (WhereSet[]) where.toArray(new WhereSet[where.size()]);
	}

	private static int operator(String token) {
		for (int i = 0; i < OPERATORS.length; i++) {
			if (OPERATORS[i].equalsIgnoreCase(token)) {
				return i;
			}
		}
		return -1;
	}

	private List names() throws IRException {
		List names = new ArrayList();
		do {
			names.add(next());
		} while (accept(","));
		return names;
	}

	private String peek() {
		return (String) tokens.get(pos);
	}

	private String next() throws IRException {
		if (pos >= tokens.size()) {
			throw new IRException("Incorrect query: unexpected end");
		}
		return (String) tokens.get(pos++);
	}

	private static boolean isKeyword(String token, String keyword) {
		return token.equalsIgnoreCase(keyword);
	}

	private boolean accept(String keyword) {
		if (pos < tokens.size() && isKeyword(peek(), keyword)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String keyword) throws IRException {
		if (!accept(keyword)) {
			throw new IRException("Incorrect query: " + keyword + " expected" + (pos < tokens.size() ? ", not [" + peek() + "]" : ""));
		}
	}

	private static int number(String token) throws IRException {
		try {
			// parseInt accepts a sign, so RESULT -1,9 parses; values outside the int range are
			// reported as not a number.
			return Integer.parseInt(token);
		} catch (NumberFormatException e) {
			throw new IRException("Incorrect query: number expected, not [" + token + "]");
		}
	}

	/** Words, single characters , ( ) and quoted keywords (kept with their opening quote). */
	private static List tokenize(String text) throws IRException {
		List tokens = new ArrayList();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == ',' || c == '(' || c == ')') {
				tokens.add(String.valueOf(c));
				i++;
			} else if (c == '\'') {
				// There is no escape, so the quoted text ends at the next quote. The token keeps
				// its opening quote but not the closing one: 'kim lee' becomes the text 'kim lee.
				int end = text.indexOf('\'', i + 1);
				if (end < 0) {
					throw new IRException("Incorrect query: unclosed quote");
				}
				tokens.add(text.substring(i, end));
				i = end + 1;
			} else {
				int start = i;
				// A word ends at whitespace or at any of , ( ) and the quote, so TITLE,ID gives
				// three tokens.
				while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && ",()'".indexOf(text.charAt(i)) < 0) {
					i++;
				}
				tokens.add(text.substring(start, i));
			}
		}
		return tokens;
	}
}
