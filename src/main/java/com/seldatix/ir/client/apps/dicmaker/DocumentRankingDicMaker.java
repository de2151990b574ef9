/*
 * Moves document ranking entries, each a line of keyword, docID, type, rank, start and end,
 * between a comma-separated text file, a live server's collection/profile dictionary and the RDBMS
 * tables. main reads six arguments and calls one of three transfer methods according to the
 * execute type; the instance holds the target address, collection and profile for that call. The
 * server import groups consecutive lines by keyword into DocumentRankingElements and sends them in
 * one request. The DB import replaces the profile's rows in one transaction and then stores
 * per-keyword counts. The export walks keywords and then each keyword's documents. Each method
 * catches its own exceptions and prints them instead of throwing.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.network.ExternalClientPool;
import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRanking;
import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRankingKeyword;
import com.seldatix.ir.common.database.handler.dictionary.DBHandler;
import com.seldatix.ir.common.database.handler.dictionary.DocumentRankingDB;
import com.seldatix.ir.common.msg.dictionary.DocumentRankingDictionary;
import com.seldatix.ir.common.msg.dictionary.DocumentRankingElement;
import com.seldatix.ir.util.common.FileUtil;
import com.seldatix.ir.util.common.StringUtil;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.DataT;
import com.seldatix.ir.util.msg.type.StringT;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Title: DocumentRanking Dictionary Maker
 * </p>
 * 
 * <p>
 * Description:
 * <br>
 * 1. Text file to: Server Collection/Profile dictionary
 * <br>
 * 2. Text file from/to: RDBMS 
 * </p>
 */
public class DocumentRankingDicMaker {
    /**
     * Filled once by the static block below; main prints it when the arguments are too few or the
     * execute type is unknown.
     */
    public static StringBuffer help = new StringBuffer();
    
    static
    {
        help.append("DocumentRankingDicMaker : Import or export document ranking dictionary.\n");
        help.append("[IP] [PORT] [COLLECTIONNAME] [PROFILE] [EXECUTETYPE] [FILE]\n");
        help.append("IP\t\t\t\t: Destination server IP address.\n");
        help.append("Port\t\t\t: Destination server port.\n");
        help.append("CollectionID\t: Target collection ID.\n");
        help.append("ProfileID\t\t: Target profile ID.\n");
        help.append("ExecuteType\t: 1, 2, 3\n");
        help.append("\t ExecuteType 1 does not execute this process but register task to server. Server must be alive.\n");
        help.append("\t text file -> Collection(profile) DocumentRanking dictionary.\n");
        help.append("\t text file -> RDBMS ($PREFIX_DOCUMENT_RANKING, $PREFIX_DOCUMENT_RANKING_KEYWORD table)\n");
        help.append("\t RDBMS -> text file ($PREFIX_DOCUMENT_RANKING, $PREFIX_DOCUMENT_RANKING_KEYWORD table)\n");
        help.append("File\t\t\t: Document ranking text file path. (1, 2 : inputfile / 3 : outputfile)\n");
        help.append("\t ex) %IR_HOME%\\script\\documentRanking.collectionName.profileName.MS949\n");
    }

    /**
     * Written between fields by transDBToTxt and used for splitting by makeList; the import
     * methods split lines with DocumentRankingDB.makeDocumentRankingList instead.
     */
    private static final char DELIMETER_FILE = ',';

    /**
     * ip and port are used only by transTxtToCollectionDic to reach the server; collection and
     * profile select the target in all three transfers.
     */
    private final String ip;

    private final int port;

    private final String collection;

    private final String profile;

    public DocumentRankingDicMaker(String ip, int port, String collection, String profile)
    {
        this.ip = ip;
        this.port = port;
        this.collection = collection;
        this.profile = profile;
    }

    /**
     * Text -> Collection(profile) DocumentRanking dictionary
     * 
     * @param inputfile
     */
    public void transTxtToCollectionDic(String inputfile)
    {
        BufferedReader br = null;

        try {
            DocumentRankingDictionary dic = new DocumentRankingDictionary(16384);
            br = FileUtil.getBufferedReader(inputfile);

            int totalDocumentRanking = 0;
            // Holds at most one entry, the line count of the current keyword as a decimal string,
            // because it is cleared whenever the keyword changes.
            HashMap countKeywords = new HashMap();
            List list = new ArrayList();
            String line = null;
            String prevKeyword = null;
            // Lines must be grouped by keyword: with A,A,B,A the first two lines become one
            // element for A, B becomes another, and the last A starts a third element.
            while ((line = br.readLine()) != null) {
                if (line.length() == 0) continue;
                String[] tokens = DocumentRankingDB.makeDocumentRankingList(line);
                // Lines that do not split into exactly six tokens are reported and skipped; they
                // are neither added to a group nor counted.
                if (tokens.length != 6) {
                    System.out.println(new StringBuffer().append("Keyword List is too ").append(tokens.length < 6 ? "short" : "long").append(", Keyword : ").append(tokens[0]).toString());
                    continue;
                }
                list.add(line);  // keyword,docID,type,rank,start,end
                if (prevKeyword == null) {
                    countKeywords.put(tokens[0], "1");
                    prevKeyword = tokens[0];
                } else if (countKeywords.containsKey(tokens[0])) {
                    countKeywords.put(tokens[0], new StringBuffer().append(Integer.parseInt((String) countKeywords.get(tokens[0])) + 1).toString());
                    prevKeyword = tokens[0];
                } else {
                    // A new keyword closes the previous group: its collected lines and count
                    // become one element, then the list and counter restart with the current line.
                    DocumentRankingElement dre = makeDocumentRankingElement(prevKeyword, list,
                            Integer.parseInt((String) countKeywords.get(prevKeyword)));
                    dic.add(dre);
                    list.clear();
                    list.add(line);
                    countKeywords.clear();
                    countKeywords.put(tokens[0], "1");
                    prevKeyword = tokens[0];
                }
                totalDocumentRanking++;
            }
            br.close();
            
            // Flushes the last group. When the file has no valid lines, prevKeyword is null, the
            // map lookup returns null and Integer.parseInt throws, so the catch below prints the
            // error and no request is sent.
            DocumentRankingElement dre = makeDocumentRankingElement(prevKeyword, list, Integer.parseInt((String) countKeywords.get(prevKeyword)));
            dic.add(dre);

            // Load dictionary
            DataT data = new DataT(3);
            // The request payload carries three fields: the target collection, the target profile
            // and the assembled dictionary.
            data.put("collectionID", new StringT(collection));
            data.put("profileID", new StringT(profile));
            data.put("dictionary", dic);

            // The server operation is selected by the message class name string carried in the
            // request.
            ExtRequest request = new ExtRequest("com.seldatix.ir.server.msg.management.dictionary.documentranking.ExtMessageDocumentRankingDicApply", data);
            ExtResponse response = ExternalClientPool.getInstance(this.ip, this.port).invoke(request);
            // A positive error code is reported as success along with the number of valid lines
            // read; any other value prints Failed.
            if (response.getErrorCode() > 0) {
                System.out.println(new StringBuffer().append("Success : ").append(totalDocumentRanking).append(" is imported.").toString());
            } else {
                System.out.println("Failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Text -> DB(PREFIX_DOCUMENT_RANKING, PREFIX_DOCUMENT_RANKING_KEYWORD)
     * 
     * @param inputfile
     *            가중치 텍스트 파일
     */
    public void transTxtToDB(String inputfile)
    {
        BufferedReader br = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getConnection();
            // With auto-commit off, the delete and every insert below become visible together on
            // commit or are all undone by the rollback in the catch block.
            conn.setAutoCommit(false);
            
            // Existing rows for this collection and profile are removed first, so the file
            // replaces the profile's contents rather than adding to them.
            DocumentRankingDB.deleteProfile(conn, collection, profile);
            
            br = FileUtil.getBufferedReader(inputfile);

            HashMap countKeywords = new HashMap();
            int totalDocumentRanking = 0;
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.length() == 0) continue;
                String[] tokens = DocumentRankingDB.makeDocumentRankingList(line);
                if (tokens.length != 6) {
                    System.out.println(new StringBuffer().append("Keyword List is too ").append(tokens.length < 6 ? "short" : "long").append(", Keyword : ").append(tokens[0]).toString());
                    continue;
                }
                
                String keyword = tokens[0];
                String docID   = tokens[1];
                // A non-numeric type, rank, start or end throws here, which aborts the whole
                // import and rolls back the delete too.
                int type       = Integer.parseInt(tokens[2]);
                int rank       = Integer.parseInt(tokens[3]);
                long start     = Long.parseLong(tokens[4]);
                long end       = Long.parseLong(tokens[5]);
                
                DocumentRankingDB.putDocument(conn, collection, profile, keyword, docID, (byte) type, rank, start, end);
                
                // Unlike the server import, keywords are counted over the whole file regardless of
                // order, so A,B,A gives A a count of 2 and B a count of 1.
                countKeywords.put(tokens[0], countKeywords.containsKey(tokens[0]) ? new StringBuffer().append(Integer.parseInt((String) countKeywords.get(tokens[0])) + 1).toString() : "1");
                totalDocumentRanking++;
            }
            // Keyword rows are written only after every document line has been inserted, each with
            // its final count.
            Iterator iter = countKeywords.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                DocumentRankingDB.putKeyword(conn, collection, profile, key, Integer.parseInt((String) countKeywords.get(key)));
            }
            conn.commit();
            System.out.println(new StringBuffer().append("Keywords : ").append(countKeywords.size()).append(", DocumentRankings : ").append(totalDocumentRanking).append(" inserted...").toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception e1) {
            }
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * DB(PREFIX_DOCUMENT_RANKING, PREFIX_DOCUMENT_RANKING_KEYWORD) -> Text
     * 
     * @param outputfile
     *            가중치 텍스트 파일
     */
    public void transDBToTxt(String outputfile)
    {
        BufferedWriter bw = null;
        Connection conn = null;
        try {
            conn = ConnectionFactory.getConnection();
            // This method only reads, so the rollback in the catch block has nothing to undo but
            // keeps error handling the same as the import.
            conn.setAutoCommit(false);
            bw = FileUtil.getBufferedWriter(outputfile);

            int totalDocumentRanking = 0;

            // Keywords come back ordered, and each keyword's documents are fetched and written in
            // turn, so lines for one keyword stay contiguous as transTxtToCollectionDic requires.
            DocumentRankingKeyword[] drkArr = DocumentRankingDB.getListKeyword(conn, collection, profile, DBHandler.ORDER_KEYWORD);

            for (int i = 0; i < drkArr.length; i++) {
                DocumentRanking[] dr = DocumentRankingDB.getListDocument(conn, collection, profile, drkArr[i].getKeyword(), DBHandler.ORDER_KEYWORD);
                for (int j = 0; j < dr.length; j++) {
                    // Fields are written in the same order as the six tokens the import methods
                    // read, so the output file can be fed back to execute types 1 and 2.
                    bw.write(new StringBuffer().append(dr[j].getKeyword()).append(
                            DocumentRankingDicMaker.DELIMETER_FILE).append(dr[j].getDocID()).append(
                            DocumentRankingDicMaker.DELIMETER_FILE).append(dr[j].getType())
                            .append(DocumentRankingDicMaker.DELIMETER_FILE).append(dr[j].getRank())
                            .append(DocumentRankingDicMaker.DELIMETER_FILE).append(dr[j].getStart())
                            .append(DocumentRankingDicMaker.DELIMETER_FILE).append(dr[j].getEnd()).toString());
                    bw.newLine();
                    totalDocumentRanking++;
                }
            }
            // Flushed before the success message so the reported count matches what has reached
            // the file; close in the finally block also runs on failure.
            bw.flush();
            System.out.println(new StringBuffer().append("Success : Keyword ").append(drkArr.length).append(" and DocumentRankings ").append(totalDocumentRanking).append(" is exported.").toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (Exception e1) {
            }
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Splits a line on the file delimiter into upper-cased tokens without whitespace.
     */
    private List makeList(String sequence)
    {
        List list = new ArrayList();
        char[] arr = sequence.toCharArray();
        int prevPos = 0;
        // Each delimiter ends a token, which is upper-cased and stripped of whitespace: "a b,c"
        // yields ["AB", "C"].
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == DocumentRankingDicMaker.DELIMETER_FILE) {
                list.add(StringUtil.removeWhitespaces(new String(arr, prevPos, i - prevPos).toUpperCase()));
                prevPos = i + 1;
            }
        }
        // The text after the last delimiter is always added, so a trailing comma gives a final
        // empty token and an empty string gives one empty token.
        list.add(StringUtil.removeWhitespaces(new String(arr, prevPos, arr.length - prevPos).toUpperCase()));
        return list;
    }

    /**
     * Builds parallel arrays from the first length lines of list by parsing each line again;
     * length must not exceed list.size(), and each line's own keyword token is ignored in favour
     * of prevKeyword.
     */
    private DocumentRankingElement makeDocumentRankingElement(String prevKeyword, List list, int length)
    {
        String keyword = prevKeyword;
        String[] docIDs = new String[length];
        byte[] type = new byte[length];
        int[] rank = new int[length];
        long[] start = new long[length];
        long[] end = new long[length];

        for (int i = 0; i < length; i++) {
            String[] prevToken = DocumentRankingDB.makeDocumentRankingList(list.get(i).toString());
            docIDs[i] = prevToken[1];
            // The type is narrowed to a byte, so values outside -128..127 wrap around.
            type[i] = (byte) Integer.parseInt(prevToken[2]);
            rank[i] = Integer.parseInt(prevToken[3]);
            start[i] = Long.parseLong(prevToken[4]);
            end[i] = Long.parseLong(prevToken[5]);
        }

        DocumentRankingElement dre = new DocumentRankingElement(keyword, docIDs, type, rank, start, end);

        return dre;
    }

    public static void main(String[] args)
    {
        // All six arguments are required; with fewer, the help text is printed and the process
        // exits with -1.
        if (args.length < 6) {
            System.out.println("Not enought arguments.\n");
            System.out.println(DocumentRankingDicMaker.help.toString());
            System.exit(-1);
        }

        String ip = args[0];
        int port = Integer.parseInt(args[1]);
        String collectionName = args[2];
        // A collection given as NULL (any case) or * is rejected with exit code 1, since each
        // transfer needs one concrete collection.
        if ("NULL".equalsIgnoreCase(collectionName) || "*".equals(collectionName)) {
            System.out.println("Collection name is null or '*'.");
            System.exit(1);
        }
        String profileName = args[3];
        // A profile given as NULL or * becomes the empty string rather than null, and that value
        // is passed to the server request or database calls.
        if ("NULL".equalsIgnoreCase(profileName) || "*".equals(profileName)) {
            profileName = "";
        }
        int executeType = Integer.parseInt(args[4]);
        String file = args[5];

        System.out.println("start...");
        try {
            DocumentRankingDicMaker cmd = new DocumentRankingDicMaker(ip, port, collectionName, profileName);
            // 1 sends the text file to the server, 2 loads it into the database and 3 exports the
            // database to the file; any other value just prints the help text.
            switch (executeType) {
            case 1:
                cmd.transTxtToCollectionDic(file);
                break;
            case 2:
                cmd.transTxtToDB(file);
                break;
            case 3:
                cmd.transDBToTxt(file);
                break;
            default:
                System.out.println(DocumentRankingDicMaker.help.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("end...");
    }
}
