/*
 * Converts thesaurus data between three forms: comma-separated text files, a binary thesaurus
 * dictionary file, and database synonym rows. main reads six arguments, builds an instance that
 * holds the home directory, collection and profile, and uses a command number from 1 to 12 to pick
 * a public wrapper. Each wrapper fixes the target kind (system, user system or collection) and the
 * direction (single or multi way), then calls one of three workers. transTxtToDic parses lines
 * with makeList and refine, joins related terms with makeDicInput into an in-memory
 * ThesaurusDictionary, and writes it through createDic to a path chosen by the target kind.
 * transTxtToDB and transDBToTxt each work on one connection with autocommit off and roll back when
 * the outer block fails.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.common.database.entity.profile.thesaurus.Thesaurus;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.ThesaurusDB;
import com.seldatix.ir.common.msg.dictionary.ThesaurusDictionary;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 오프라인으로 Thesaurus를 생성한다.
 */
public class OfflineThesaurusDicMaker {

    /**
     * Usage text, built once in the static block and printed by main when there are fewer than six
     * arguments or the command number is outside 1 to 12.
     */
    public static StringBuffer help;

    static {
        help = new StringBuffer();
        help.append("ThesaurusDicMaker : Import or export Thesaurus dictionary.\n");
        help.append("[IP] [Port] [collectionID] [profileID] [type] [filename]\n");
        help.append("IP : Destination server IP address\n");
        help.append("Port : Destination server port\n");
        help.append("CollectionID : Target collection ID\n");
        help.append("ProfileID : Target profile ID\n");
        help.append("type : 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12\n");
        help.append("\t1 - text file => System Thesaurus dictionary. single-way(first keyword to the others.)\n");
        help.append("\t2 - text file => System Thesaurus dictionary. multi-way(each keyword to the others.)\n");
        help.append("\t3 - text file => User System Thesaurus dictionary. single-way(first keyword to the others.)\n");
        help.append("\t4 - text file => User System Thesaurus dictionary. multi-way(each keyword to the others.)\n");
        help.append("\t5 - text file => Collection(profile) Thesaurus dictionary. single-way(first keyword to the others.)\n");
        help.append("\t6 - text file => Collection(profile) Thesaurus dictionary. multi-way(each keyword to the others.)\n");
        help.append("\t7 - text file => User System Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). single-way(first keyword to the others.)\n");
        help.append("\t8 - text file => User System Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). multi-way(each keyword to the others.)\n");
        help.append("\t9 - text file => Collection(profile) Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). single-way(first keyword to the others.)\n");
        help.append("\t10 - text file => Collection(profile) Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). multi-way(each keyword to the others.)\n");
        help.append("\t11 - User System Thesaurus dictionary RDBMS table(PREFIX_SYNONYM) => text file\n");
        help.append("\t12 - Collection(profile) Thesaurus dictionary RDBMS table(PREFIX_SYNONYM). => text file\n");
        help.append("filename : Thesaurus Dictionary text file path\n");
        help.append("(text file : thesaurus set for each line, ex) keyword,thesaurus,thesaurus)\n\n");

        help.append("<notice>\n");
        help.append("Type 1, 2, 3, 4, 5, 6 does not execute this process but register task to server. Server must be alive.\n");
        help.append("System Thesaurus dictionary : preserve only binary format. Does not store to RDBMS\n");
        help.append("User System Thesaurus dictionary : does not subordinate to collection, can be inherited by any collection.\n");  
        help.append("Collection(profile) Thesaurus dictionary : subordinated to collection or profile.\n");
        help.append("When expand Thesaurus, use both System Thesaurus dictionary and {User System Thesaurus dictionary or Collection(profile) Thesaurus dictionary}.\n");
        help.append("When expand Thesaurus, expand Thesaurus using {User System Thesaurus dictionary or Collection(profile) Thesaurus dictionary} first.\n");
        help.append("If there is no expanded Thesauruss, expand Thesaurus using System Thesaurus Dictionary.\n");
    }

    /**
     * Target kinds, compared against the type parameter of the workers; they are chars, so the
     * workers can switch on them with char cases.
     */
    public static final char SYSTEM = '1';
    public static final char USER_SYSTEM = '2';
    public static final char COLLECTION = '3';

    /**
     * SINGLE_WAY maps only the first term of a line to the others; MULTI_WAY makes every term a
     * key mapped to all the other terms of the same line.
     */
    public static final char SINGLE_WAY = '1';
    public static final char MULTI_WAY = '2';

    /**
     * DELIMETER_FILE splits input lines and joins exported lines, DELIMETER_DIC separates related
     * terms inside one binary dictionary value, and DELIMETER_DB joins terms in makeInput.
     */
    private static final char DELIMETER_DB = ',';
    private static final char DELIMETER_FILE = ',';
    private static final char DELIMETER_DIC = '\t';

    private final String ir_home;
    private final String collection;
    private final String profile;

    /**
     * These pieces are appended after ir_home with backslashes; createDic swaps the separators
     * before it opens the file. SYS_FILE names both the system dictionary and the user system
     * dictionary under a collection's dic folder.
     */
    public static final String SYS_HOME = "\\resources\\systemDics\\";
    public static final String COLLECTION_HOME = "\\servers\\adminServer\\collections\\";
    public static final String SYS_FILE = "synonym.sys.dic";
    public static final String USR_FILE = "synonym.dic";

    /**
     * Values that StringUtil.isEmpty reports as empty are stored as the empty string, so the path
     * building in transTxtToDic appends "" for them.
     */
    public OfflineThesaurusDicMaker(String ir_home, String collection, String profile) {
        this.ir_home = StringUtil.isEmpty(ir_home) ? "" : ir_home;
        this.collection = StringUtil.isEmpty(collection) ? "" : collection;
        this.profile = StringUtil.isEmpty(profile) ? "" : profile;
    }

    /////////////////////////////////////////////////// TEXT FILE to DIC ///////////////////////////////////////////////////////
    public void transTxtToSystemDic(String file, byte thesaurusID) {
        // The dictionary wrappers for commands 1 to 6 only fix the type and way passed to
        // transTxtToDic.
        transTxtToDic(file, thesaurusID, SYSTEM, SINGLE_WAY);
    }

    public void transAllTxtToSystemDic(String file, byte thesaurusID) {
        transTxtToDic(file, thesaurusID, SYSTEM, MULTI_WAY);
    }

    public void transTxtToUserSystemDic(String file, byte thesaurusID) {
        transTxtToDic(file, thesaurusID, USER_SYSTEM, SINGLE_WAY);
    }

    public void transAllTxtToUserSystemDic(String file, byte thesaurusID) {
        transTxtToDic(file, thesaurusID, USER_SYSTEM, MULTI_WAY);
    }

    public void transTxtToCollectionDic(String file, byte thesaurusID) {
        transTxtToDic(file, thesaurusID, COLLECTION, SINGLE_WAY);
    }

    public void transAllTxtToCollectionDic(String file, byte thesaurusID) {
        transTxtToDic(file, thesaurusID, COLLECTION, MULTI_WAY);
    }

    /////////////////////////////////////////////////// TEXT FILE to DB ///////////////////////////////////////////////////////
    public void transTxtToUserSystemDB(String file, byte thesaurusID) {
        // transTxtToDB acts only on USER_SYSTEM and COLLECTION, so there are database wrappers for
        // these two kinds alone.
        transTxtToDB(file, thesaurusID, USER_SYSTEM, SINGLE_WAY);
    }

    public void transAllTxtToUserSystemDB(String file, byte thesaurusID) {
        transTxtToDB(file, thesaurusID, USER_SYSTEM, MULTI_WAY);
    }

    public void transTxtToCollectionDB(String file, byte thesaurusID) {
        transTxtToDB(file, thesaurusID, COLLECTION, SINGLE_WAY);
    }

    public void transAllTxtToCollectionDB(String file, byte thesaurusID) {
        transTxtToDB(file, thesaurusID, COLLECTION, MULTI_WAY);
    }

    /////////////////////////////////////////////////// DB to TEXT FILE ///////////////////////////////////////////////////////
    public void transUserSystemDBToTxt(String file) {
        // The export wrappers pass just the target kind; transDBToTxt reads the collection and
        // profile from the instance.
        transDBToTxt(file, USER_SYSTEM);
    }

    public void transCollectionDBToTxt(String file) {
        transDBToTxt(file, COLLECTION);
    }

    /**
     * way must be SINGLE_WAY or MULTI_WAY, or no entries are added. Example: the line "a,b,c"
     * becomes [A,B,C]. SINGLE_WAY adds A mapped to "B\tC". MULTI_WAY adds A to "B\tC", B to "A\tC"
     * and C to "A\tB".
     */
    public void transTxtToDic(String file, byte thesaurusID, char type, char way) {
        BufferedReader in = null;
        try {
            // All entries are held in memory until the file has been read, so an exception while
            // reading means createDic is never reached and the target file is not opened.
            ThesaurusDictionary dic = new ThesaurusDictionary(16384);

            in = FileUtil.getBufferedReader(file);

            String line;

            int count = 0;
            line = in.readLine();
            while (line != null) {
                List<String> list = makeList(line);
                String value = "";
                // A blank line also lands here, because makeList returns a single-element list for
                // it.
                if(list.size() > 1) { //첫번째 hw0만 있는 경우 실질적인 데이터가 없으므로 사전에 넣을 필요가 없다 
                    switch (way) {
                    case SINGLE_WAY: //first hw to the other words
                        value = makeDicInput(list, 0);
                        // The whole value is passed as a char array with offset 0 and its full
                        // length.
                        dic.add(list.get(0), value.toCharArray(), 0, value.length());
                        count++;
                        break;
    
                    case MULTI_WAY: //each hw to other word(n->words except n)
                        for (int i = 0; i < list.size(); i++) {
                            value = makeDicInput(list, i);
                            dic.add(list.get(i), value.toCharArray(), 0, value.length());
                            count++;
                        }
                        break;
                    }
                }
                line = in.readLine();
            }
            // The reader is closed before the dictionary is written; the close in finally runs
            // again and ignores any error.
            in.close();
            
			// The type only picks the output path; a char that matches no case writes nothing but
			// still prints Done.
			switch (type) {
			case SYSTEM:
				createDic(dic, new File(new StringBuffer(ir_home).append(SYS_HOME).append(SYS_FILE).toString()));
				break;

			case USER_SYSTEM:
				createDic(dic, new File(new StringBuffer(ir_home).append(COLLECTION_HOME).append(collection).append("\\dic\\").append(SYS_FILE).toString()));
				break;

			case COLLECTION:
				createDic(dic, new File(new StringBuffer(ir_home).append(COLLECTION_HOME).append(collection).append("\\dic\\").append(USR_FILE).toString()));
				break;
			}
			System.out.println("Done");
			
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(in != null) in.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Each line is split by ThesaurusDB.makeThesaurusList. The first token is the keyword and the
     * remaining tokens are its related keywords. USER_SYSTEM passes null collection and profile,
     * while COLLECTION passes this instance's values. SINGLE_WAY uses put and MULTI_WAY uses
     * putFullDuplex.
     */
    public void transTxtToDB(String file, byte thesaurusID, char type, char way) {
        BufferedReader in = null;
        Connection conn = null;

        try {
            conn = ConnectionFactory.getConnection();
            // With autocommit off, the rows from every line become visible together at the commit
            // after the loop.
            conn.setAutoCommit(false);

            in = FileUtil.getBufferedReader(file);

            String line;

            int count = 0;
            line = in.readLine();
            while (line != null) {
                String[] tokens = ThesaurusDB.makeThesaurusList(line);      
                if(tokens.length > 1){ //첫번째 hw0만 있는 경우 실질적인 데이터가 없으므로 사전에 넣을 필요가 없다
                    String keyword = tokens[0];
                    String[] keywords = new String[tokens.length - 1];
                    System.arraycopy(tokens, 1, keywords, 0, tokens.length - 1);
                    // A failure on one line is printed and that line is skipped without a
                    // rollback, so rows from the other lines are still committed at the end.
                    try {
                        if (type == USER_SYSTEM && way == SINGLE_WAY) {
                            ThesaurusDB.put(conn, null, null, thesaurusID, keyword, keywords);
                        }
        
                        if (type == USER_SYSTEM && way == MULTI_WAY) {
                            ThesaurusDB.putFullDuplex(conn, null, null, thesaurusID, keyword, keywords);
                        }
        
                        if (type == COLLECTION && way == SINGLE_WAY) {
                            ThesaurusDB.put(conn, collection, profile, thesaurusID, keyword, keywords);
                        }
        
                        if (type == COLLECTION && way == MULTI_WAY) {
                            ThesaurusDB.putFullDuplex(conn, collection, profile, thesaurusID, keyword, keywords);
                        }
                        count++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                line = in.readLine();
            }
            // This is reached only after the whole file has been read; an exception before it goes
            // to the outer catch, which rolls back every pending row.
            conn.commit();

            System.out.println(new StringBuffer("Success : ").append(count).append(" is imported").toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (conn != null) conn.rollback();
            } catch (Exception ignore) {
            }
        } finally {
            // If conn.close throws, the exception is swallowed and in.close on the next line is
            // skipped.
            try {
                if (conn != null) conn.close();
                if (in != null) in.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Rows come from ThesaurusDB.getList ordered by DBHandler.ORDER_KEYWORD. Each row becomes one
     * line: the keyword, a comma, then the makeThesaurusList rendering of its related keywords.
     * The output therefore has the same shape that the import commands read back.
     */
    public void transDBToTxt(String file, char type) {
        BufferedWriter out = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getConnection();
            conn.setAutoCommit(false);

            out = FileUtil.getBufferedWriter(file);

            int count = 0;
            Thesaurus[] thesauruses = null;

            switch (type) {
            case USER_SYSTEM:
                thesauruses = ThesaurusDB.getList(conn, null, null, DBHandler.ORDER_KEYWORD);
                break;

            case COLLECTION:
                thesauruses = ThesaurusDB.getList(conn, collection, profile, DBHandler.ORDER_KEYWORD);
                break;
            }

            Thesaurus thesaurus;
            for (int i = 0; i < thesauruses.length; i++) {
                thesaurus = thesauruses[i];
                out.write(new StringBuffer(String.valueOf(thesaurus.getKeyword())).append(DELIMETER_FILE).append(
                        ThesaurusDB.makeThesaurusList(thesaurus.getKeywords())).append("\n").toString());
                count++;
            }
            // The writer is flushed and closed before the success message, so the count printed
            // covers lines already written to the file.
            out.flush();
            out.close();
            System.out.println(new StringBuffer("Success : ").append(count).append(" is exported").toString());
        } catch (Exception e) {
            e.printStackTrace();
            // The connection was only read from here, so the rollback just ends the open
            // transaction before the close in finally.
            try {
                if (conn != null) conn.rollback();
            } catch (Exception ignore) {
            }
        } finally {
            try {
                if (conn != null) conn.close();
                if (out != null) out.close();
            } catch (Exception ignore) {
            }
        }
    }
  
    /**
     * Splits on DELIMETER_FILE by scanning characters, so empty fields between adjacent commas are
     * kept. Each piece is uppercased and passed through StringUtil.removeWhitespaces. Example:
     * "a,b,a" gives [A,B,A], which refine reduces to [A,B].
     */
    private List<String> makeList(String sequence){
        List<String> list = new ArrayList<String>();
        char[] arr = sequence.toCharArray();
        int prevPos = 0;
        for(int i = 0; i < arr.length; i++){
            if(arr[i] == DELIMETER_FILE){
                list.add(StringUtil.removeWhitespaces(new String(arr, prevPos, i - prevPos).toUpperCase()));
                prevPos = i + 1;
            }
        }
        // The piece after the last comma is always added, so a line without commas gives one
        // element and a trailing comma gives an extra empty element.
        list.add(StringUtil.removeWhitespaces(new String(arr, prevPos, arr.length - prevPos).toUpperCase()));
        return refine(list);
    }
    
    /**
     * Removes duplicates and keeps the first occurrence of each, in order. The same list instance
     * is returned, changed in place only when duplicates exist.
     */
    private List<String> refine(List<String> list){
        LinkedHashSet<String> set = new LinkedHashSet<String>(list);
        if(set.size() == list.size()) return list;
        list.clear();
        list.addAll(set);
        return list;
    }
    
    /**
     * Joins every element except the one at index with DELIMETER_DB and cuts the trailing
     * delimiter. Example: [A,B,C] with index 1 gives "A,C".
     */
    private String makeInput(List<String> list, int index) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < index; i++) {
            buf.append(StringUtil.removeWhitespaces(list.get(i)).toUpperCase());
            buf.append(DELIMETER_DB);
        }
        for (int i = index + 1; i < list.size(); i++) {
            buf.append(StringUtil.removeWhitespaces(list.get(i)).toUpperCase());
            buf.append(DELIMETER_DB);
        }
        return new String(buf.toString().substring(0, buf.toString().length() - 1));
    }
    
    /**
     * Works like makeInput but joins with tabs for dictionary values. Callers only reach it with
     * more than one element; with a single element the buffer stays empty, and substring(0, -1)
     * would throw StringIndexOutOfBoundsException.
     */
    private String makeDicInput(List<String> list, int index) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < index; i++) {
            buf.append(StringUtil.removeWhitespaces(list.get(i)).toUpperCase());
            buf.append(DELIMETER_DIC);
        }
        for (int i = index + 1; i < list.size(); i++) {
            buf.append(StringUtil.removeWhitespaces(list.get(i)).toUpperCase());
            buf.append(DELIMETER_DIC);
        }
        if(buf == null) {
            System.out.println("empty");
            return "";
        }
        return new String(buf.toString().substring(0, buf.toString().length() - 1));
    }

    /**
     * The arguments are read in this order: home, collection, profile, command number, file name,
     * thesaurus ID. The number parsing happens before the try block, so a NumberFormatException
     * leaves main through its throws clause. Byte.parseByte accepts only -128 to 127.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 6) {
            System.out.println("Not enough arguments.\n");
            System.out.println(help.toString());
            System.exit(-1);
        }

        String ir_home = args[0];
        String collectionID = args[1];
        String profileID = args[2];

        // "NULL" in any letter case, or "*", means no collection or profile, stored as the empty
        // string.
        if ("NULL".equalsIgnoreCase(collectionID) || "*".equals(collectionID)) collectionID = "";
        if ("NULL".equalsIgnoreCase(profileID) || "*".equals(profileID)) profileID = "";

        int cmdType = Integer.parseInt(args[3]);
        String fileName = args[4];
        byte thesaurusID = Byte.parseByte(args[5]);

        // An out-of-range number exits with status -1 before any instance is created, so the
        // switch below needs no default branch.
        if (1 > cmdType || cmdType > 12) {
            System.out.println(new StringBuffer("Illegal type : ").append(cmdType).append("\n").toString());
            System.out.println(help.toString());
            System.exit(-1);
        }

        System.out.println("start...");
        try {
            OfflineThesaurusDicMaker cmd = new OfflineThesaurusDicMaker(ir_home, collectionID, profileID);
         
            // Commands 1 to 6 write binary dictionaries, 7 to 10 import text into the database,
            // and 11 and 12 export from the database; odd numbers from 1 to 9 are single way and
            // even numbers from 2 to 10 are multi way.
            switch (cmdType) {
            case 1:// first keyword to the others
                cmd.transTxtToSystemDic(fileName, thesaurusID);
                break;

            case 2:// each keyword to the others
                cmd.transAllTxtToSystemDic(fileName, thesaurusID);
                break;

            case 3:// first keyword to the others
                cmd.transTxtToUserSystemDic(fileName, thesaurusID);
                break;

            case 4:// each keyword to the others
                cmd.transAllTxtToUserSystemDic(fileName, thesaurusID);
                break;

            case 5:// first keyword to the others
                cmd.transTxtToCollectionDic(fileName, thesaurusID);
                break;

            case 6:// each keyword to the others
                cmd.transAllTxtToCollectionDic(fileName, thesaurusID);
                break;

            case 7:// first keyword to the others
                cmd.transTxtToUserSystemDB(fileName, thesaurusID);
                break;

            case 8:// each keyword to the others
                cmd.transAllTxtToUserSystemDB(fileName, thesaurusID);
                break;

            case 9:// first keyword to the others
                cmd.transTxtToCollectionDB(fileName, thesaurusID);
                break;

            case 10:// each keyword to the others
                cmd.transAllTxtToCollectionDB(fileName, thesaurusID);
                break;

            case 11:// export User system Thesaurus Dictionary to text file
                cmd.transUserSystemDBToTxt(fileName);
                break;

            case 12:// export collection Thesaurus Dictionary to text file
                cmd.transCollectionDBToTxt(fileName);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("end...");
    }
    
	/**
	 * FileOutputStream replaces any existing file, and the stream is closed in finally even when
	 * writeTo throws; that IOException then reaches the catch in transTxtToDic.
	 */
	private void createDic(ThesaurusDictionary dic, File file) throws IOException {
		file = new File(file.getPath().replace('\\', '/')); // the paths above are written with Windows separators
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			dic.writeTo(bos);
		} finally {
			bos.close();
		}
	}
}
