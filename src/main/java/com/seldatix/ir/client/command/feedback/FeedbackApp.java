/*
 * Drives a timed load run of keyword feedback requests. main reads its settings from the command
 * line, loads keywords and collection/profile pairs from two files into static lists, sizes the
 * pool and starts numThread FeedbackThread workers. The workers draw keywords in round-robin order
 * from nextKeyword, which stops handing them out once runTime has passed since startTime.
 */
package com.seldatix.ir.client.command.feedback;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackApp {

	public static String ip;
	public static int port;
	public static long maxSleepTime;
	public static int numThread;
	public static String kFilename;
	public static String cFilename;
	public static long runTime;
	public static List keywords;
	public static List collections;
	/**
	 * Caps how many lines makeKeywords reads; main may override it from the tenth argument.
	 */
	public static int keywordSizeLimit = 50000;
	public static boolean printInfo = false;
	public static int keywordPos = 0;
	public static int feedbackCnt = 0;
	public static long startTime = 0;
	public static boolean isdebug = false;
	
	/**
	 * Each line is trimmed and added, blank ones included. Progress is printed every 1000
	 * keywords, and reading stops once keywordSizeLimit lines are stored; with a limit of 50000,
	 * the rest of a longer file stays unread.
	 */
	public static void makeKeywords(String filename) throws IOException {
		keywords = new ArrayList();

		BufferedReader in = new BufferedReader(new FileReader(filename));

		String line = in.readLine();

		int keywordCount = 0;
		while (line != null) {
			keywords.add(line.trim());
			line = in.readLine();
			keywordCount++;

			if (keywordCount % 1000 == 0) {
				System.out.print(new StringBuffer("keywordCount = ").append(keywordCount).append("\n").toString());
			}
			if (keywordCount >= keywordSizeLimit) {
				break;
			}
		}
		in.close();
	}

	public static void makeCollectionProfile(String cFilename) throws IOException {

		collections = new ArrayList();

		BufferedReader in = new BufferedReader(new FileReader(cFilename));

		String line = in.readLine();

		// each line: collection, optionally followed by a tab and a profile
		while (line != null) {
			String[] colProfile = line.trim().split("\t");

			// Fields past the second are ignored, and a line without a tab yields a null profile.
			if (colProfile.length > 1)
				collections.add(new CollectionProfile(colProfile[0], colProfile[1]));
			else
				collections.add(new CollectionProfile(colProfile[0], null));

			line = in.readLine();
		}
		in.close();
	}

	/**
	 * Synchronized because all workers advance the shared keywordPos and feedbackCnt. It returns
	 * null once runTime has elapsed, otherwise the next keyword, wrapping to index 0 after the
	 * last one. The list must not be empty, or get throws.
	 */
	public static final synchronized String nextKeyword() {
		
		if ((System.currentTimeMillis() - startTime) > runTime) {
			return null;
		}
		if (printInfo) {
			feedbackCnt++;
			if (feedbackCnt % 5000 == 0) {
			System.out.print(new StringBuffer("[feedback count = ").append(feedbackCnt).append("]").append("[").append((System.currentTimeMillis() - startTime) / 1000).append("s / ").append(runTime / 1000).append("s]\n").toString());
			}
		} else {
			feedbackCnt++;
		}

		String keyword = (String) keywords.get(keywordPos++);
		
		if (keywordPos >= keywords.size()) {
			keywordPos = 0;
		}
		
		return keyword;
	}

	public static void main(String[] args) throws InterruptedException, IOException {

		ip = args[0].trim();
		port = Integer.parseInt(args[1].trim());
		// runTime is given in minutes and kept in milliseconds; for example, 10 becomes 600000.
		runTime = Integer.parseInt(args[2].trim()) * 1000 * 60;
		maxSleepTime = Integer.parseInt(args[3].trim());
		numThread = Integer.parseInt(args[4].trim());
		kFilename = args[5].trim();
		cFilename = args[6].trim();
		
		if (args.length >= 8) {
			printInfo = (Integer.parseInt(args[7].trim()) == 1) ? true : false;
		}
		
		if (args.length >= 9) {
			isdebug = (Integer.parseInt(args[8].trim()) == 1) ? true : false;
		}

		if (args.length >= 10) {
			keywordSizeLimit = Integer.parseInt(args[9].trim());
		}

		makeKeywords(kFilename);
		makeCollectionProfile(cFilename);

		// Minimum and maximum pool size are both set to numThread, with a pool wait timeout of
		// 5000.
		CommandFeedback.setProps(ip, port, 5000, numThread, numThread);

		// Set after both files are loaded and before any worker starts, so the runTime limit in
		// nextKeyword counts only the sending phase.
		startTime = System.currentTimeMillis();

		FeedbackThread[] threads = new FeedbackThread[numThread];

		for (int i = 0; i < threads.length; i++) {
			threads[i] = new FeedbackThread(i, ip, port, runTime, maxSleepTime);
		}

		for (int i = 0; i < threads.length; i++) {
			threads[i].start();
		}
		
		PrintThread pt = new PrintThread(threads, runTime);
		pt.start();
		
		for (int i = 0; i < threads.length; i++) {
			threads[i].join();
		}
		
		pt.join();
	}
}
