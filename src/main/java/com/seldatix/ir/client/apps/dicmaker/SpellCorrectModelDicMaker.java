/*
 * Command-line tool that builds spell-correction model data in one of five modes chosen by the
 * first argument. Modes 1 to 3 read every file in an input directory, count keywords into the
 * shared model map, and write that map as keyword, tab, count text lines. Plain text lines and
 * tagged DQDOC blocks get their keywords from a remote extractor; log lines take them from a fixed
 * column. Mode 4 turns such a text file into a serialized SpellCorrectModelDictionary named
 * model.dic, and mode 5 builds the same dictionary from keyword weights fetched page by page from
 * the database. The constructor parses the ten positional arguments into fields and then opens a
 * connection, and main runs the method for the chosen mode.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.client.command.CommandExtractor;
import com.seldatix.ir.common.database.entity.spellcorrect.SpellCorrectKeyword;
import com.seldatix.ir.common.database.handler.dictionary.SpellCorrectCandidateDB;
import com.seldatix.ir.common.msg.dictionary.SpellCorrectModelDictionary;
import com.seldatix.ir.util.common.StringTokenizer;
import com.seldatix.ir.util.common.vector.CharVector;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class SpellCorrectModelDicMaker {
	/**
	 * Usage text printed by main and parameterized just before they exit on bad arguments.
	 */
	public static StringBuffer help;

	static {
		help = new StringBuffer();

		help.append("SpellCorrectModelDicMaker : Make model dictionary for QueryConvert. \n");
		help.append("[Type] [InputDir(InputFile)] [OutputDir(OutPutFile)] [Encoding] [ExtractorType] [TAG]\n");
		help.append("Type : 1,2,3,4,5\n");
		help.append("\t1 - Plain Text Files => Model Text file ([keyword]\\t[count])\n");
		help.append("\t2 - DQDOC Files => Model Text file ([keyword]\\t[count])\n");
		help.append("\t3 - Mariner3 Full log files => Model Text file ([keyword]\\t[count])\n");
		help.append("\t4 - Model Text file ([keyword]\\t[count]) => model.dic");
		help.append("\t5 - Model DB file => model.dic");
		help.append("InputDir(InputFile) : Directory of input files in. (type 1-3) / Filename of input Model Text File (type 4)");
		help.append("OutputDir(OutPutFile) : FileName of Output Model Text File (type 1-3) / Directory of model.dic (type 4)\n");
		help.append("Encoding : Encoding of input and output files.\n");
		help.append("ExtractorType : Type of Keyword Extractor (type 1,2)");
		help.append("\t1 - KoreanExtractorNoun \n");
		help.append("\t2 - WhiteSpaceExtractor \n");
		help.append("TAG : TAG of Field in DQDOC (type 2) \n");
	}

	/**
	 * Codes passed to setDefaultIfNull to pick which default replaces a placeholder argument.
	 */
	private static final class ArgType {
		private static final int STRING = 1;
		private static final int INTEGER = 2;
		private static final int EXTRACTOR = 3;
		private static final int IP = 4;
	}
	
	/**
	 * Numeric codes accepted in argument 5, mapped to extractor names by getExtractorTypeStr.
	 */
	private static final class ExtractorType {
		private static final int KOREAN_NOUN = 1;
		private static final int WHITE_SPACE = 2;
	}
	
	/**
	 * Name of the serialized dictionary, joined with "/" to the output directory in modes 4 and 5.
	 */
	static final String modelFile = "model.dic";

	private int type;
	private String inputDir;
	private String outputFile;
	private String encoding;
	private String dqTag;
	/**
	 * Keyword to Integer occurrence count, filled across all input files in modes 1 to 3 and
	 * written once by write.
	 */
	private final Map model;
	private String extractor;
	private String IP;
	private int PORT;
	private String collectionID;
	private String field;

	/**
	 * Stays null unless openConnection obtains a connection; only dbToModel reads from it.
	 */
	private Connection conn = null;

	/**
	 * parameterized must run before openConnection, because openConnection tests the IP and PORT
	 * fields it sets.
	 */
	public SpellCorrectModelDicMaker(String[] args) {
		parameterized(args);

		model = new HashMap();
		
		openConnection();
	}

	private String setDefaultIfNull(String arg, int argType) {
		if (arg.equals("NULL") || arg.equals("*")) {
			switch (argType) {
			case ArgType.STRING:
				arg = "";
				break;
			case ArgType.INTEGER:
				arg = "0";
				break;
			case ArgType.EXTRACTOR:
				arg = "";
				break;
			case ArgType.IP:
				arg = "127.0.0.1";
				break;
			}
		} else if (argType == ArgType.EXTRACTOR) {
			int extType = Integer.valueOf(arg).intValue();
			arg = getExtractorTypeStr(extType);
		}

		return arg;
	}

	/**
	 * Codes other than 1 and 2 return an empty string.
	 */
	private String getExtractorTypeStr(int extrType) {
		String extrVal = "";

		switch (extrType) {
		case ExtractorType.KOREAN_NOUN:
			extrVal = "KOREAN_NOUN";
			break;
		case ExtractorType.WHITE_SPACE:
			extrVal = "WHITE_SPACE";
			break;
		}

		return extrVal;
	}

	/**
	 * Reads args[0] to args[9] by position; main has already checked there are at least ten. A
	 * type outside 1 to 5 prints the help and exits with status -1.
	 */
	private void parameterized(String[] args) {
		this.type = Integer.parseInt(args[0]);

		if(!(this.type >= 1 && this.type <= 5)) {
			System.out.println("[SpellCorrectModelDicMaker] Excute Type Mismatch : [1-5]");
			System.out.println(help.toString());
			System.exit(-1);
		}
		
		this.inputDir = setDefaultIfNull(args[1], ArgType.STRING);
		this.outputFile = setDefaultIfNull(args[2], ArgType.STRING);
		this.encoding = setDefaultIfNull(args[3], ArgType.STRING);

		this.extractor = setDefaultIfNull(args[4], ArgType.EXTRACTOR); 
		this.dqTag = setDefaultIfNull(args[5], ArgType.STRING);
		this.IP = setDefaultIfNull(args[6], ArgType.IP);
		// A placeholder port becomes "0" and parses to 0, which stops openConnection from
		// connecting.
		this.PORT = Integer.valueOf(setDefaultIfNull(args[7], ArgType.INTEGER)).intValue();
		this.collectionID = setDefaultIfNull(args[8], ArgType.STRING);
		this.field = setDefaultIfNull(args[9], ArgType.STRING);
	}

	/**
	 * Exits with status 0 unless inputDir is a directory. Every entry from listFiles is trained in
	 * turn, so the counts from all files build up in the one model map, which is written to
	 * outputFile once at the end.
	 */
	private void makeModelTxt(int type) throws IOException {
		File dir = new File(inputDir);
	
		if (!dir.isDirectory()) {
			System.out.println("InputDir must be a name of directory.");

			System.exit(0);
		}

		System.out.println("[SpellCorrectModelDicMaker] Make Model text from Input. ");
		File[] files = dir.listFiles();

		for (int i = 0; i < files.length; i++) {
			System.out.println(new StringBuffer("Training. [file=")
				.append(files[i])
				.append("] ("
			).append(i + 1).append("/").append(files.length).append(")").toString());
			
			switch (type) {
			case 1:
				runTrainUsingText(files[i], this.encoding);
				break;
			case 2:
				runTrainUsingDQDOC(files[i], this.dqTag, this.encoding);
				break;
			case 3:
				runTrainUsingLog(files[i], this.encoding);
			}
		}
		
		write(outputFile, encoding, model);
		
		closeConnection();
	}

	/**
	 * ConnectionFactory.getConnection takes no arguments, so IP and PORT only decide whether to
	 * connect at all. A non-empty IP and a port above zero are both needed. On SQLException the
	 * trace is printed and conn stays null.
	 */
	private void openConnection() {
		try {
			if (!IP.equals("") && PORT > 0) {
				conn = ConnectionFactory.getConnection();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void closeConnection() {
		if (conn != null) {
			ConnectionFactory.release(conn);
		}
	}

	/**
	 * Sends each whole line to the extractor. A read error prints its trace and skips the rest of
	 * that file, but the counts already added stay in the model.
	 */
	private void runTrainUsingText(File file, String encoding) {
		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), encoding));

			String line = null;

			while ((line = br.readLine()) != null) {
				trainUsingExtractor(line);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trains only on the lines between a line equal to "(" plus tag and a line equal to ")" plus
	 * tag, compared without case. With tag TITLE, the lines "(title", "a b" and ")TITLE" send just
	 * "a b" to the extractor. Text outside the blocks is ignored.
	 */
	private void runTrainUsingDQDOC(File file, String tag, String encoding) {
		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), encoding));

			String line = null;

			while ((line = br.readLine()) != null) {
				if (line.equalsIgnoreCase(new StringBuffer("(").append(tag)
						.toString())) {
					line = br.readLine();
					while (!line.equalsIgnoreCase(new StringBuffer(")").append(
							tag).toString())) {
						trainUsingExtractor(line);
						
						line = br.readLine();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new AdminServerClient and CommandExtractor for each input line and asks for the
	 * configured extractor type. Only row 0 of the result is used, and each string in it adds one
	 * to its count, so a word that appears twice in a line counts twice. An exception prints its
	 * trace, and any increments made before it remain.
	 */
	private void trainUsingExtractor(String input) {
		CharVector cv = new CharVector();

		try {
			CommandExtractor command;

			command = new CommandExtractor(new AdminServerClient(IP, PORT));

			String[][] results = null;
			
			results = command.request(extractor, "", input);
			
			for (int i = 0; i < results[0].length; i++) {
				String temp = results[0][i].toString();
				int val = 0;
				
				// Increments an existing count or starts at 1. For example, the first "apple"
				// stores 1 and the second stores 2.
				if(model.containsKey(temp)) {
					val = ((Integer)model.get(temp)).intValue() + 1;
				} else {
					val = 1;
				}
				
				model.put(temp, new Integer(val));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits each line on tabs and uses column index 3 as the keyword and column index 13 as the
	 * total count. Lines whose total is 0 are skipped. The model counts matching lines, not the
	 * sum of totals: three "shoe" lines with totals 5, 0 and 2 give "shoe" a count of 2.
	 */
	private void runTrainUsingLog(File file, String encoding) {
		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), encoding));

			String line = null;

			while ((line = br.readLine()) != null) {
				char[][] tokens = StringTokenizer.token(line, '\t');
				
				String keyword = String.valueOf(tokens[3]);
				int totalSize = Integer.valueOf(String.valueOf(tokens[13])).intValue(); //total_cnt
				
				if(totalSize != 0) {
					int val = 0;
					
					if(model.containsKey(keyword)) {
						val = ((Integer)model.get(keyword)).intValue() + 1;
					} else {
						val = 1;
					}
					
					model.put(keyword, new Integer(val));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites filename with one keyword, tab, count line per map entry, ending each with the
	 * platform line separator. Lines come in HashMap iteration order, so their order is
	 * unspecified. The writer is flushed every 10000 entries and again before closing.
	 */
	private void write(String filename, String encoding, Map model) throws IOException {
		System.out.println(new StringBuffer("Write model txt file [")
			.append(filename).append("]").toString());
		
		int cnt = 0;
		String newLine = System.getProperty("line.separator");
		
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(filename), encoding));

		Iterator sets = model.keySet().iterator();
		
		StringBuilder buf = new StringBuilder();
		
		while (sets.hasNext()) {
			String key = (String) sets.next();
			Integer val = (Integer) model.get(key);
			
			buf.append(key).append("\t").append(val).append(newLine);
			
			bw.write(buf.toString());
			// Clears the reused builder so each write holds only the current entry.
			buf.setLength(0);
			
			cnt++;
			
			if (cnt % (10000) == 0) {
				bw.flush();
			}
		}
		
		bw.flush();
		bw.close();
	}
	
	/**
	 * Exits with status 0 if inputDir is a directory or if outputFile is not one. Empty lines are
	 * skipped. Each other line is split on tabs, and the first field is added as the key with the
	 * characters of the second field as its value; any further fields are ignored.
	 */
	private void txtToModel() {
		File file = new File(inputDir);
		
		// directory 가 들어온 경우 명령 종료
		if(file.isDirectory()) {
			System.out.println("InputDir must be a name of model txt file.");
			System.exit(0);
		}
		
		File outFile = new File(outputFile);
		
		// outputFile이 directory가 아니면 명령 종료
		if(!outFile.isDirectory()) {
			System.out.println("OutputDir must be a name of directory.");

			System.exit(0);
		}
		
		int count = 0;
		
		SpellCorrectModelDictionary dictionary = new SpellCorrectModelDictionary(16384);

		System.out.println("[SpellCorrectModelDicMaker] Make ModelDictionary...");
		
		BufferedReader in = null;
		try {
			System.out.println(new StringBuffer("[SpellCorrectModelDicMaker] file ")
				.append(inputDir).append(" open...").toString());
			
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
			String line = in.readLine();
			
			while(line != null) {
				if (line.length() == 0) {
					line = in.readLine();
					continue;
				}
				String[] keyValue = line.split("\t");
				// For the line "apple\t12", this adds key "apple" with the characters '1' and '2'.
				dictionary.add(keyValue[0], keyValue[1].toCharArray(), 0, keyValue[1].length());
				count++;

				if (count % (10000) == 0) {
					System.out.println(new StringBuffer().append(count).append(" keyword process...").toString());					
				}
				
				line = in.readLine();
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Runs even when reading failed, so model.dic then holds only the lines read before the
		// error.
		BufferedOutputStream bos = null;
		try {
			String outputModel = new StringBuffer(outputFile)
			.append("/")
			.append(modelFile).toString();
			
			bos = new BufferedOutputStream(new FileOutputStream(new File(outputModel)));
			
			dictionary.serialize(bos);
			
			System.out.println(new StringBuffer("[SpellCorrectModelDicMaker] file ")
				.append(outputModel).append(" create success.").toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the keywords for collectionID and field in pages, starting from offset 1 with limit
	 * 1000, and adds each weight as the text from Float.toString (0.5f becomes "0.5"). After each
	 * page the offset moves forward by that page's size. With pages of 1000, 1000 and 300, the
	 * offsets go 1, 1001, 2001 and 2301. The empty page fetched at 2301 sets stop, and the next
	 * pass adds nothing and breaks. A null page ends the loop at once.
	 */
	public void dbToModel() {
		File outFile = new File(outputFile);
		
		// outputFile이 directory가 아니면 명령 종료
		if(!outFile.isDirectory()) {
			System.out.println("OutputDir must be a name of directory.");

			System.exit(0);
		}
		
		int count = 0;
		
		SpellCorrectModelDictionary dictionary = new SpellCorrectModelDictionary(16384);
		
		boolean stop = false;
		try {
			SpellCorrectCandidateDB candiDB = new SpellCorrectCandidateDB();
			candiDB.setOffset(1);
			candiDB.setLimit(1000);
			
			List spellcorrectKeywords = candiDB.fetch(conn, new String[]{collectionID}, new String[]{field}, null);
			
			while (spellcorrectKeywords != null) {
				
				System.out.println(new StringBuffer("[SpellCorrectModelDicMaker] ")
				.append(collectionID).append(", ").append(field).append(", ")
				.append(spellcorrectKeywords.size())
				.append(" number of keywords").toString());
				System.out.println("[SpellCorrectModelDicMaker] Make ModelDictionary...");
	
				ListIterator itr = spellcorrectKeywords.listIterator();
				while (itr.hasNext()) {
					SpellCorrectKeyword keyword = (SpellCorrectKeyword) itr.next();
					
					char[] weightVal = Float.toString(keyword.getWeightVal()).toCharArray();
					dictionary.add(keyword.getKeyword(), weightVal, 0, weightVal.length);
					count++;
	
					if (count % (10000) == 0) {
						System.out.println(new StringBuffer(String.valueOf(count)).append(" keyword process...").toString());					
					}
				}
				
				if(stop) break;
				
				candiDB.setOffset(candiDB.getOffset() + spellcorrectKeywords.size());
				spellcorrectKeywords = candiDB.fetch(conn, new String[]{collectionID}, new String[]{field}, null);
				
				if(spellcorrectKeywords.size() < 1) {
					stop = true;
				}
			}
			
			System.out.println(new StringBuffer("Total ").append(count).append(" keyword process...").toString());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Releases the connection whether the fetch succeeded or not; the dictionary built so
			// far is still serialized below.
			closeConnection();
		}
		
		BufferedOutputStream bos = null;
		try {
			String outputModel = new StringBuffer(outputFile)
			.append("/")
			.append(modelFile).toString();
			
			bos = new BufferedOutputStream(new FileOutputStream(new File(outputModel)));
			
			dictionary.serialize(bos);
			
			System.out.println(new StringBuffer("[SpellCorrectModelDicMaker] file ")
				.append(outputModel).append(" create success.").toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Exits with status -1 when fewer than ten arguments are given. The constructor also rejects a
	 * type outside 1 to 5, so the branches below cover every type that gets this far. The
	 * non-short-circuit | on booleans gives the same result as ||.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 10) {
			System.out
					.println("[SpellCorrectModelDicMaker] Not enough arguments.");
			System.out.println(help.toString());
			System.exit(-1);
		}

		int type = Integer.parseInt(args[0]);

		SpellCorrectModelDicMaker maker = new SpellCorrectModelDicMaker(args);
		System.out.println("[SpellCorrectModelDicMaker] Start... ");
		
		if ((type == 1) | (type == 2) | (type == 3)) {
			maker.makeModelTxt(type);
		} else if (type == 4) {
			maker.txtToModel();
		} else if (type == 5) {
			maker.dbToModel();
		}
		
		System.out.println("[SpellCorrectModelDicMaker] End...");
	}

}
