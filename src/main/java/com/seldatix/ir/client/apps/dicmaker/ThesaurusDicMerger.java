/*
 * Merges synonym lines from one or more UTF-8 text files into groups, so that any two lines
 * sharing a word end up in the same group, then writes every group out. mergeFiles passes each
 * line to makeData. makeData gives the line the id of a group that already holds one of its words,
 * or a fresh id, and mergeData then folds together any groups the line links. keyMap, dataMap and
 * keyCandidate hold this state across all files, and writeData runs only after every file has been
 * read.
 */
package com.seldatix.ir.client.apps.dicmaker;

import com.seldatix.ir.util.common.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ThesaurusDicMerger {
	public static StringBuffer help = new StringBuffer();
	static {
		help.append("ThesaurusDicMerger : Merge input files into a result file.\n");
		help.append("Usage: ThesaurusDicMerger [type of thesaurus] [type of encoding set -t(optional)] [encoding type(optional)] [delimiter] [input file1] ... [input fileN]\n\n");
		help.append("Type of thesaurus(-q or -e):\n");
		help.append("\t-q - Quasi synonym("+'\uC720'+'\uC758'+'\uC5B4' +")\n");
		help.append("\t-e - Equiv synonym("+'\uB3D9'+'\uC758'+'\uC5B4' +")\n");
		help.append("Encoding type for result file(-t encoding type): A result file is encoded if you write encoding type(optional). Default encoding type is system encoding. \n");
		help.append("Delimiter: Delimiter of input files. It must be same in all of input files. \n");
		help.append("Input files: Write file names as much as you want to merge");
	}
	private static final String NEWLINE = System.getProperty("line.separator");
	/**
	 * Output always joins words with this comma, whatever delimiter the input files used.
	 */
	private static final String THESARUS_DELIM = ",";
	private static final String QUASI = "-q";
	private static final String EQUIV = "-e";
	private static final String ENCODING = "-t";
	private String delim;
	/**
	 * Maps each word to its group id; after a line is processed, every word of that line maps to
	 * the same id.
	 */
	private Map keyMap;
	/**
	 * Maps each group id to a LinkedHashSet of its words in first-seen order; ids absorbed by a
	 * merge are removed here.
	 */
	private Map dataMap;
	/**
	 * Per-line scratch: for each existing group id met in the current line, the last word that hit
	 * it.
	 */
	private Map keyCandidate;
	/**
	 * Next fresh group id; ids are never handed out twice, even after their group is merged away.
	 */
	private int lastKey;
	
	public ThesaurusDicMerger(String delim){
		this.delim = delim;
		this.keyMap = new HashMap();
		this.dataMap = new HashMap();
		keyCandidate = new HashMap();
		lastKey = 0;
	}
	
	/**
	 * Every file must be read before writing, since a later line can join groups built from
	 * earlier files.
	 */
	public void mergeFiles(String resultFile, List inputFiles){
		for(int i = 0 ; i < inputFiles.size() ; i++){
			System.out.println(new StringBuffer("Read file[").append(inputFiles.get(i)).append("]...").toString());
			readFile((String)inputFiles.get(i));
		}
		System.out.println("Write file...");
		writeFile(resultFile);
	}
	
	private void writeFile(String resultFile){
		BufferedWriter bw = null;
		try {
			bw = FileUtil.getBufferedWriter(resultFile);
			writeData(bw);
			bw.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(bw != null){
				try{
					bw.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	private void writeData(BufferedWriter bw){
		int cnt = 0;
		int total = 0;
		// Groups come out in HashMap order, so their order in the output is not fixed; total adds
		// up the lines (one per word) that makeBidirectData writes.
		Iterator iter = dataMap.values().iterator();
		StringBuffer sb = new StringBuffer();
		while(iter.hasNext()){
			LinkedHashSet dataList = (LinkedHashSet)iter.next();
			total += makeBidirectData(dataList,sb);
			try {
				bw.write(sb.toString());
				sb.setLength(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			cnt++;
			// cnt counts groups, not words, so progress prints once per 10000 groups.
			if(cnt % 10000 == 0){
				System.out.println(new StringBuffer().append(cnt).append(" words were written.").toString());
			}
		}
		System.out.println(new StringBuffer("The number of total thesarus : ").append(cnt).toString());
		System.out.println(new StringBuffer("The number of total word : ").append(total).toString());
	}
	
	// one line per word: the joined group rotated so that this word comes first
	private int makeBidirectData(LinkedHashSet dataList, StringBuffer sb){
		// For words a, bb, c the joined text is "a,bb,c"; startPos becomes {0,2,5}, where each
		// word starts, and endPos {0,1,4}, the position of the comma before it.
		int dataSize = dataList.size();
		int[] startPos = new int[dataSize];
		int[] endPos = new int[dataSize];
		StringBuffer result = new StringBuffer();
		Iterator dataIter = dataList.iterator();
		int i = 0;
		while(dataIter.hasNext()){
			String data = (String)dataIter.next();
			if(result.length() > 0){
				startPos[i] = result.length() + THESARUS_DELIM.length();
				endPos[i] = result.length();
				result.append(THESARUS_DELIM);
			}
			else{
				startPos[i] = 0;
				endPos[i] = 0;
			}
			result.append(data);
			i++;
		}
		char[] resultChars = result.toString().toCharArray();
		for(int j = 0 ; j < dataSize ; j++){
			// For j=1 this writes "bb,c" and then ",a", giving "bb,c,a"; for j=0 startPos equals
			// endPos, so only "a,bb,c" is written.
			sb.append(resultChars, startPos[j], resultChars.length - startPos[j]);
			if(startPos[j] != endPos[j]){
				sb.append(THESARUS_DELIM).append(resultChars, 0, endPos[j]);
			}
			sb.append(NEWLINE);
		}
		return dataSize;
	}
	
	private void readFile(String inputFile){
		BufferedReader br = null;
		try{
			// Input is always decoded as UTF-8, whatever follows -t.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "utf-8"));
			String line = null;
			while((line = br.readLine()) != null){
				makeData(line);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(br != null){
				try{
					br.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	private void makeData(String line){
		// The delimiter is quoted so it is matched literally, not as a regex; a word repeated on
		// one line collapses in the LinkedHashSet below.
		String[] input = line.split(Pattern.quote(delim));
		Integer key = null;
		boolean hasKey = false;
		// If words belong to different groups, key ends as the id of the last such word, and that
		// group becomes the merge target.
		for(int i = 0 ; i < input.length ; i++){
			if(keyMap.containsKey(input[i])){
				key = (Integer)keyMap.get(input[i]);
				hasKey = true;
				keyCandidate.put(key,input[i]);
			}
		}
		if(hasKey == false){
			key = new Integer(lastKey++);
		}
		// Pointing every word of the line at key before mergeData runs lets mergeData remap only
		// the rest of the absorbed groups.
		for(int i = 0 ; i < input.length ; i++){
			keyMap.put(input[i],key);
		}
		LinkedHashSet dataList = null;
		if(dataMap.containsKey(key)){
			dataList = (LinkedHashSet)dataMap.get(key);
		}else{
			dataList = new LinkedHashSet();
			dataMap.put(key,dataList);
		}
		for(int i = 0 ; i < input.length ; i++){
			dataList.add(input[i]);
		}
		// Example: with group 0 {a,b} and group 1 {c,d}, the line "a,c,e" picks key 1 and grows it
		// to {c,d,a,e}; mergeData then moves b in and drops group 0.
		mergeData(key);
	}
	
	private void mergeData(Integer key){
		// A single candidate means the line touched at most one existing group, so there is
		// nothing to fold.
		if(this.keyCandidate.size() > 1){
			LinkedHashSet dataList = (LinkedHashSet)dataMap.get(key);
			Iterator iter = keyCandidate.keySet().iterator();
			while(iter.hasNext()){
				Integer beforeKey = (Integer)iter.next();
				// Each other candidate group is removed, its words are appended to the target and
				// remapped to key, so every word stays in exactly one group.
				if(key.intValue() != beforeKey.intValue()){
					String data = (String)keyCandidate.get(beforeKey);
					this.keyMap.put(data,key);
					LinkedHashSet beforeData = (LinkedHashSet)this.dataMap.remove(beforeKey);
					dataList.addAll(beforeData);
					for(Iterator words = beforeData.iterator() ; words.hasNext() ;){
						this.keyMap.put(words.next(),key);
					}
				}
			}
		}
		// Cleared so that candidates from this line do not carry into the next one.
		this.keyCandidate.clear();
	}
	
	/**
	 * Exits with -1 and the help text if there are too few arguments, if the thesaurus type is
	 * unknown (case ignored), or if -t is given with fewer than five arguments.
	 */
	public static void checkParam(String[] inputs){
		if(inputs.length < 3){
			System.out.println("Not enough arguments.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		if(inputs[0].equalsIgnoreCase(QUASI) == false && inputs[0].equalsIgnoreCase(EQUIV) == false){
			System.out.println("invalid thesaurus type.\n");
			System.out.println(help.toString());
			System.exit(-1);
		}
		if(inputs[1].equalsIgnoreCase(ENCODING) && inputs.length < 5){
			System.out.println(help.toString());
			System.exit(-1);
		}
	}
	
	/**
	 * With -t, the third argument only becomes the extension of the result name, e.g. "-q -t utf8
	 * , in.txt" gives quasiSynonym.utf8; otherwise the name ends in .txt.
	 */
	public static String getResultFilename(String[] inputs){
		if(inputs[1].equalsIgnoreCase(ENCODING)){
			if(inputs[0].equalsIgnoreCase(QUASI)){
				return new StringBuffer("quasiSynonym.").append(inputs[2]).toString();
			}
			else{
				return new StringBuffer("equivSynonym.").append(inputs[2]).toString();
			}
		}
		else{
			if(inputs[0].equalsIgnoreCase(QUASI)){
				return "quasiSynonym.txt";
			}
			else{
				return "equivSynonym.txt";
			}
		}
	}
	
	private static String getDelimiter(String[] inputs){
		if(inputs[1].equalsIgnoreCase(ENCODING)){
			return inputs[3];
		}
		else{
			return inputs[1];
		}
	}
	
	/**
	 * Index of the first input file: 4 when -t and its value come before the delimiter, else 2.
	 */
	private static int getStartIdx(String[] inputs){
		if(inputs[1].equalsIgnoreCase(ENCODING)){
			return 4;
		}
		else{
			return 2;
		}
	}
	
	public static void main(String[] args){
		checkParam(args);
		String resultFile = getResultFilename(args);
		String delim = getDelimiter(args);
		int startIdx = getStartIdx(args);
		List files = new ArrayList();
		for(int i = startIdx ; i < args.length ; i++){
			files.add(args[i]);
		}
		ThesaurusDicMerger merger = new ThesaurusDicMerger(delim);
		merger.mergeFiles(resultFile, files);
	}
}
