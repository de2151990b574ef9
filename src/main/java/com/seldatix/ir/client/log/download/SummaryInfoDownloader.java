/*
 * Writes a summary table of search statistics per time slot from a StatisticalQueryReport. The
 * constructor stores the report and runs init, which copies the report's arrays and builds one
 * label per slot from periodType and from. writeLine then writes a header and one line per slot
 * using the caller's delimiter.
 */
package com.seldatix.ir.client.log.download;

import com.seldatix.ir.common.report.StatisticalQueryReport;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SummaryInfoDownloader extends LogDownloader {

	private static final String[] COLUMN_NAME = {
		"구분",
		"검색량",
		"평균 검색처리 수",
		"기준초과 응답 수",
		"평균 응답시간 (ms)"
	};
	
	private StatisticalQueryReport statisticalQueryReport;
	
	private int size;
	private String[] interval;
	private double[] requested;
	private double[] timeout;
	private double[] responseTime;
	
	public SummaryInfoDownloader(Connection conn, int periodType, String collectionID, String profileID, long from, long to, int referenceLimit, int requestLimit, StatisticalQueryReport statisticalQueryReport) {
		super(conn, periodType, collectionID, profileID, from, to, referenceLimit, requestLimit);
		this.statisticalQueryReport = statisticalQueryReport;
		// init must run after super so that periodType and from are already set when the labels
		// are built.
		init();
	}

	@Override
	public int writeLine(BufferedWriter writer, String delimiter) throws IOException {

		try {

			StringBuffer buffer = new StringBuffer();
			
			for(int i = 0; i < COLUMN_NAME.length; i++) {
				buffer.append(COLUMN_NAME[i]).append(delimiter);
			}
			
			// Each header name is followed by the delimiter, so writing length - 1 characters
			// drops the last one. This assumes a one-character delimiter.
			writer.write(buffer.toString(),0,buffer.length() - 1);
			writer.newLine();
			buffer.setLength(0);
			
			for(int i = 0; i < size; i++) {
				
				buffer.append(interval[i]).append(delimiter);
				// The second and third columns are both written from requested[i], truncated to
				// int. Timeout is also truncated, while response time is printed as a double.
				buffer.append((int)requested[i]).append(delimiter);
				buffer.append((int)requested[i]).append(delimiter);
				buffer.append((int)timeout[i]).append(delimiter);
				buffer.append(responseTime[i]);
				
				writer.write(buffer.toString());
				writer.newLine();
				buffer.setLength(0);
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		
		return size;
		
	}
	
	/**
	 * The slot count is the length of the requested array, and the other arrays are indexed with
	 * the same count.
	 */
	private void init() {
		
		// 시간간격을 초기화
		size = statisticalQueryReport.getRequested().length;
		interval = new String[size];
		
		switch(periodType) {

			//	0 : monthly
			//	2 : hourly
			//	3 : 5분 단위
			case 0 :
			// Period types 0, 1 and 4 produce day labels starting at from, one day apart, e.g.
			// from on March 1 gives "03월01일", "03월02일".
			case 1 :
			case 4 : {
				
				SimpleDateFormat FORMATTER_DATE = new SimpleDateFormat("MM월dd일");
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(from);
				
				for(int i=0; i < size; i++){
					interval[i] = FORMATTER_DATE.format(calendar.getTime());
					calendar.add(Calendar.DATE, 1);
				}
				break;
			}
			// Hour slots are labelled by index, e.g. i=0 gives "00시 ~ 01시".
			case 2 : {
						
						DecimalFormat FORMATTER_HOUR = new DecimalFormat("00");
						
						for(int i=0; i < size; i++){
							interval[i] = new StringBuffer(String.valueOf(FORMATTER_HOUR.format(i))).append("시 ~ ").append(FORMATTER_HOUR.format(i+1)).append("시").toString();
						}
						break;
				}
			// Five-minute slots scale the index by 5, e.g. i=2 gives "10분 ~ 15분".
			case 3 : {
						
						DecimalFormat FORMATTER_MINUTE = new DecimalFormat("00");
						
						for(int i=0; i < size; i++){
							interval[i] = new StringBuffer(String.valueOf(FORMATTER_MINUTE.format(i*5))).append("분 ~ ").append(FORMATTER_MINUTE.format((i+1)*5)).append("분").toString();
						}
						break;
				}
		}
		
		// Any periodType without a case leaves every label null, which is printed as "null".
		requested = statisticalQueryReport.getRequested();
		timeout = statisticalQueryReport.getTimeout(5);
		responseTime = statisticalQueryReport.getResponseTime();
		
	}
	
	/**
	 * Prints two fixed epoch-millisecond values as java.sql.Date and touches no other state.
	 */
	public static void main(String[] args) {
		
		System.out.println(new Date(1566349200000L));
		System.out.println(new Date(1566352800000L));
		
	}

}
