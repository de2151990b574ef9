/*
 * Drives a timed load test like StressMaker, but takes nine to twelve arguments, fixes the request
 * timeout at 10000 and hands out keywords in round-robin order. main reads the keyword file, loads
 * the QuerySetMaker class by name, then starts a StatisticThread and one SearchThread2 per user.
 * After sleeping for the run time it prints throughput and average response time. It then stops
 * and joins the statistics thread before exiting with status 1.
 */
package com.seldatix.ir.client.apps.stress;

import com.seldatix.ir.client.command.CommandSearchRequest;
import com.seldatix.ir.util.common.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class StressMaker2 {

	public static String IP;
	public static int PORT;
	public static int userNum;
	public static int connectionNum;
	public static int runTime;

	public static List keywords;
	public static int keywordPos = 0;

	public static int threadSleep = 0;
	public static int debugLevel = 0;
	public static boolean printInfo = false;
	public static String className;

	public static String keywordTag = null;
	/**
	 * Defaults to 10000, so without a twelfth argument at most 10000 keywords load. A limit of
	 * zero or less still loads one keyword, because the check runs after each add.
	 */
	public static int keywordSizeLimit = 10000;

	public static int searchCount = 0;
	public static long startTime = 0;

	public static void main(String args[]) throws IOException, InterruptedException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		if (args.length < 9) {
			System.out.println("Not enough arguments.");
			System.exit(-1);
		}

		IP = args[0].trim();
		PORT = Integer.parseInt(args[1].trim());
		userNum = Integer.parseInt(args[2].trim());

		connectionNum = Integer.parseInt(args[3].trim());

		String filename = args[4].trim();
		runTime = Integer.parseInt(args[5].trim());

		threadSleep = Integer.parseInt(args[6].trim());
		debugLevel = Integer.parseInt(args[7].trim());

		className = args[8].trim();
		if (args.length >= 10) {
			printInfo = Integer.parseInt(args[9].trim()) == 1 ? true : false;
		}

		if (args.length >= 11) {
			keywordTag = args[10].trim();

			// An empty tag argument means no tag, which lets a caller pass a twelfth argument
			// while keeping plain one-keyword-per-line input.
			if (keywordTag.equals("")) {
				keywordTag = null;
			}
		}

		if (args.length >= 12) {
			keywordSizeLimit = Integer.parseInt(args[11].trim());
			System.out.println("keywordSizeLimit = " + keywordSizeLimit);
		}

		keywords = new ArrayList();

		String ext = FileUtil.getUpperExtension(new File(filename));
		BufferedReader br = new BufferedReader(new FileReader(filename));
		// Decodes with the charset named by the upper-cased extension when Java supports it, and
		// otherwise with the platform default.
		if (Charset.isSupported(ext)) {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), ext));
		} else {
			br = new BufferedReader(new FileReader(filename));
		}

		String line = br.readLine();

		int keywordCount = 0;
		if (keywordTag == null) {
			while (line != null) {
				keywords.add(line.trim());

				line = br.readLine();

				keywordCount++;
				if (keywordCount % 1000 == 0) {
					// The carriage return keeps the progress count on one console line.
					System.out.print("keywordCount = " + keywordCount + "\r");
				}

				if (keywordCount >= keywordSizeLimit) {
					break;
				}
			}
		} else {
			// Uses the same tagged block format as StressMaker, where the lines between "(tag" and
			// ")tag" are trimmed and joined into one keyword.
			while (line != null) {
				if (line.equalsIgnoreCase("(" + keywordTag)) {
					StringBuffer buf = new StringBuffer();
					line = br.readLine();
					while (line.equalsIgnoreCase(")" + keywordTag) == false) {
						buf.append(line.trim());
						line = br.readLine();
					}
					keywords.add(buf.toString());

					keywordCount++;
					if (keywordCount % 1000 == 0) {
						System.out.print("keywordCount = " + keywordCount + "\r");
					}

					if (keywordCount >= keywordSizeLimit) {
						break;
					}
					// the line following the closing tag is skipped
					line = br.readLine();
				}
				line = br.readLine();
			}
		}

		System.out.println("[keyword size = " + keywords.size() + "]");
		br.close();

		CommandSearchRequest.setProps(IP, PORT, 10000, connectionNum, connectionNum);

		Class makerClass = Class.forName(className);
		QuerySetMaker maker = (QuerySetMaker) makerClass.newInstance();

		startTime = System.currentTimeMillis();

		SearchThread2 tArray[] = new SearchThread2[userNum];
		StatisticThread sThread = new StatisticThread();
		sThread.start();

		for (int i = 0; i < userNum; i++) {
			tArray[i] = new SearchThread2(i, maker);
			tArray[i].start();
		}
		Thread.sleep(runTime * 1000);

		long totalElipsedTime = 0;
		for (int i = 0; i < userNum; i++) {
			totalElipsedTime += tArray[i].elipsedTime;
		}

		// For example, 3 users and 3003 counted keywords over 30 seconds report 3000 and 100.0
		// queries per second.
		searchCount = searchCount - userNum;
		System.out.println(searchCount);
		System.out.println("\n[" + (searchCount / (double) runTime) + " queries per second]");
		if (searchCount > 0) {
			System.out.println("Average Response Time = " + (totalElipsedTime / searchCount));
		}

		// Joining waits up to one more tick, so the statistics loop has ended before System.exit
		// stops the JVM.
		sThread.stopStatistic();
		sThread.join();
		System.exit(1);
	}

	/**
	 * Returns null once the run time has passed. Otherwise it counts a search and returns keywords
	 * in file order, wrapping after the last one, so with 3 keywords the indexes go 0, 1, 2, 0.
	 * Synchronization keeps the position and count consistent across threads.
	 */
	public static final synchronized String nextKeyword() {
		if (System.currentTimeMillis() - startTime > runTime * 1000) {
			return null;
		} else {
			if (printInfo) {
				searchCount++;
				if (searchCount % 1000 == 0)
					System.out.print("[search count = " + searchCount + "]" + "[" + (System.currentTimeMillis() - startTime) / 1000 + "s / " + runTime + "s]\r");
			} else {
				searchCount++;
			}

			String kw = (String) keywords.get(keywordPos++);
			if (keywordPos >= keywords.size()) {
				keywordPos = 0;
			}

			return kw;
		}
	}

}
