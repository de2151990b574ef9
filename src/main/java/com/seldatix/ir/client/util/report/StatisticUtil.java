/*
 * Builds the string series behind feedback-statistics charts. makeLineUnitLabel produces ascending
 * bucket start dates and matching display labels for day, week or month ranges;
 * makeComparisonLabelList and makeComparisonRatioLabelList walk such a date list against each
 * menu's FeedbackStatisticEntity array to yield one count or percentage string per bucket;
 * makeFunctionRecentLabelList turns one entity's function counts into donut-chart percentages.
 * Every method appends to the lists it is given, and makeLineUnitLabel also returns its new date
 * list.
 */
package com.seldatix.ir.client.util.report;

import com.seldatix.ir.common.database.entity.feedback.FeedbackStatisticEntity;
import com.seldatix.ir.common.feedback.FeedbackMethods;
import com.seldatix.ir.util.common.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatisticUtil {
	/**
	 * Steps back from the current period when no date span is given; makeUnitList runs inclusive,
	 * so 10 yields 11 buckets.
	 */
	public static final int RANGE = 10;
	/**
	 * COUNT and RATIO select raw counts or percentages in getFunctiondData.
	 */
	public static final int COUNT = 1;
	public static final int RATIO = 2;
	/**
	 * 비교차트에 표시될 라벨 리스트 
	 */
	public static void makeComparisonLabelList(List<Date> cmpTimeList, List<String> cmpTimeUnitList, List<List<String>> labelCmpList, List menuList, Map<Object, FeedbackStatisticEntity[]> statisticMap, List<Integer> fnIndexList, int type) {
		// Each index appends one series per menu entry, or one all-zero series if menuList is
		// empty, to labelCmpList in fnIndexList order; an empty fnIndexList appends nothing.
		if(fnIndexList.size() != 1) {
			for (int i =0; i < fnIndexList.size(); i++) {
				makeLineLabel(cmpTimeList, labelCmpList, menuList, statisticMap, (int)fnIndexList.get(i), COUNT);
			}
		}else {
			makeLineLabel(cmpTimeList, labelCmpList, menuList, statisticMap, (int)fnIndexList.get(0), COUNT);
		}
	}
	
	
	/**
	 * 비교차트에 표시될 라벨 리스트 
	 */
	public static void makeComparisonRatioLabelList(List<Date> cmpTimeList, List<String> cmpTimeUnitList, List<List<String>> labelCmpList, List menuList, Map<Object, FeedbackStatisticEntity[]> statisticMap, List<Integer> fnIndexList, int type) {
		// Same series layout as makeComparisonLabelList, but each value is the function's
		// percentage of that statistic's total count.
		if(fnIndexList.size() != 1) {
			for (int i =0; i < fnIndexList.size(); i++) {
				makeLineLabel(cmpTimeList, labelCmpList, menuList, statisticMap, (int)fnIndexList.get(i), RATIO);
			}
		}else {
			makeLineLabel(cmpTimeList, labelCmpList, menuList, statisticMap, (int)fnIndexList.get(0), RATIO);
		}
	}
	
	
	/**
	 * 비교차트에 표시될 라벨 리스트 
	 */
	public static List makeLineUnitLabel(List<String> cmpTimeUnitList, int range, Date startDate, Date endDate) {
		// yyyyMMdd strings feed the DateUtil span counters; sdf is then replaced by the display
		// pattern for the chosen range.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		Date today = null;
		List cmpList = new ArrayList();	
		int count = 0; 
		try {
			if(startDate != null && endDate != null) {
				String startStr = sdf.format(startDate);
				String endStr = sdf.format(endDate);
				// With an explicit span, the newest bucket is anchored at endDate itself.
				today = endDate;
				// range: 1 = day, 7 = week, 30 = month
				switch (range) {
				case 1:
					// If daysBetween returns 4, makeUnitList emits endDate minus 4 through 0 days,
					// five buckets.
					count = DateUtil.daysBetween(startStr, endStr);
					sdf = new SimpleDateFormat("dd", Locale.KOREA);
					break;
				case 7:
					count = DateUtil.weeksBetween(startStr, endStr);
					sdf = new SimpleDateFormat("MM/dd", Locale.KOREA);
					break;
				case 30:
					count = DateUtil.monthsBetween(startStr, endStr);
					sdf = new SimpleDateFormat("MM'월'", Locale.KOREA);
					break;
				default:
					break;
				}
			}else {
				// 수 
				count = RANGE;
				// This switch has no default, so any other range leaves today null and the
				// yyyyMMdd pattern in place.
				switch (range) {
				case 1:
					today = DateUtil.getStartCurrentDay();
					sdf = new SimpleDateFormat("dd", Locale.KOREA);
					break;
				case 7:
					today = DateUtil.getStartCurrentDay();
					sdf = new SimpleDateFormat("MM/dd", Locale.KOREA);
					break;
				case 30:
					// Month buckets anchor at the start of the current month rather than the
					// current day.
					today = DateUtil.getStartCurrentMonth();
					sdf = new SimpleDateFormat("MM'월'", Locale.KOREA);
					break;
				}
			}
		}catch (Exception e) {
		}
		// Any exception above is dropped and the list is built from the count, pattern and anchor
		// set so far; a range other than 1, 7 or 30 matches no case in makeUnitList, which then
		// appends a null date and null label per step.
		makeUnitList(cmpTimeUnitList, range, sdf, today, cmpList, count);
		return cmpList;
	}


	/**
	 * Appends count+1 buckets oldest first: step i goes back count-i units from today, so i=0 is
	 * the oldest and i=count is today itself; cmpList and cmpTimeUnitList grow in step, index for
	 * index.
	 */
	private static void makeUnitList(List<String> cmpTimeUnitList, int range, SimpleDateFormat sdf, Date today, List cmpList, int count) {
		// Month, line break, day pattern replaces the range's own pattern for a day bucket that
		// falls on the first of its month, marking month changes on the axis.
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/\ndd", Locale.KOREA);
		for(int i=0; i<=count; i++) {
			Date cmpDay = null;
			String unitName = null;
			switch (range) {
			case 1:
				cmpDay = DateUtil.getStartBeforeDate(today, count-i);
				// Equality with its own month start means the bucket is day one of a month.
				if(cmpDay.compareTo(DateUtil.getStartCurrentMonth(cmpDay)) == 0) {
					unitName = sdf2.format(cmpDay);
				}else{
					unitName = sdf.format(cmpDay);
				}
				break;
			case 7:
				cmpDay = DateUtil.getStartBeforeWeek(today, count-i);
				unitName = makeWeekLabel(sdf, cmpDay);
				break;
			case 30:
				cmpDay = DateUtil.getStartBeforeMonth(today, count-i);
				unitName = sdf.format(cmpDay);
				break;
			}
			cmpList.add(cmpDay);
			cmpTimeUnitList.add(unitName);
		}
	}
	
	
	/**
	 * 기본 차트에 표시될 라벨 리스트 
	 */
	public static List makeLineUnitLabel(List<String> cmpTimeUnitList, int range) {
		return makeLineUnitLabel(cmpTimeUnitList, range, null, null);
	}

	/**
	 * Labels a week as its first day, " ~", a line break, then its last day, both in sdf's
	 * pattern.
	 */
	private static String makeWeekLabel(SimpleDateFormat sdf, Date cmpDay) {
		StringBuffer sb;
		Date min = DateUtil.getStartCurrentWeek(cmpDay);
		// One millisecond before the next week starts is the last instant of this week, so the
		// label shows the week's own end day.
		Date max = new Date(DateUtil.getStartNextWeek(cmpDay).getTime()-1);
		sb = new StringBuffer(sdf.format(min));
		sb.append(" ~\n").append(sdf.format(max));
		return sb.toString();
	}
	
	/**
	 * 기본 데이터 라벨 리스트 
	 */
	private static void makeLineLabel(List<Date> cmpTimeList, List<List<String>> labelCmpList, List cmpLabelList, Map<Object, FeedbackStatisticEntity[]> statisticMap, Integer labelIdx, int cntOrRatio) {
		// For each key in cmpLabelList, looks up its statistics and appends one list with exactly
		// one string per cmpTimeList bucket; isData records whether any key was seen.
		boolean isData = false;
		for (Iterator iterator = cmpLabelList.iterator(); iterator.hasNext();) {
			isData = true;
			List<String> labelList = new ArrayList();
			
			Iterator<Date> timeIter = cmpTimeList.iterator();
			// Every key needs an entry in statisticMap, since a missing one returns null and
			// length then throws NullPointerException.
			FeedbackStatisticEntity[] statistics = statisticMap.get(iterator.next());
			// An empty array yields an all-zero series.
			if(statistics.length < 1) {
				while (timeIter.hasNext()) {
					timeIter.next();
					labelList.add("0");
				}
				labelCmpList.add(labelList); 
			}else {
				// Merge walk: timeIter is shared across all statistics, so both sequences must be
				// ascending; each statistic writes "0" for buckets starting before its unit and
				// its value into the first bucket at or after it. With buckets t0, t1, t2 and one
				// unit between t0 and t1, the series is 0, value, then padding's 0.
				for (int i = 0; i < statistics.length; i++) {
					long statLong = statistics[i].getUnit();
					FeedbackStatisticEntity feedbackStatisticEntity = statistics[i];
					while (timeIter.hasNext()) {
						Date cmpTime = timeIter.next(); 
					    if(cmpTime.getTime() >= statLong){
					    	int[] count = feedbackStatisticEntity.getFunctionCnt();
					    	labelList.add(getFunctiondData(labelIdx, count, cntOrRatio));
					    	break;
					    }else if(!timeIter.hasNext()) {
							labelList.add("0");
							break;
						}
						labelList.add("0");
					}
				}		
				
				// Pads the tail once statistics run out so the series aligns with cmpTimeList.
				while(labelList.size() != cmpTimeList.size()) {
					labelList.add("0");
				}
				labelCmpList.add(labelList);
			}
		}
		
		// An empty cmpLabelList still contributes one all-zero series.
		if(!isData) {
			List<String> labelList = new ArrayList();
			for (Iterator iterator = cmpTimeList.iterator(); iterator.hasNext();) {
				iterator.next();
				labelList.add("0");
			}
			labelCmpList.add(labelList);
		}
	}
	
	
	/**
	 * COUNT returns count[labelIdx] as text; otherwise labelIdx's share of all counts as a
	 * percentage, e.g. counts 2, 3, 5 with index 1 give 3/10*100, "30.0"; a zero total gives
	 * "0.0".
	 */
	private static String getFunctiondData(Integer labelIdx, int[] count, int cntOrRatio) {
		if(cntOrRatio == COUNT) {
			return String.valueOf(count[(int)labelIdx]);
		}else {
			double all = calculateTotal(count);
			double statNum = (double)count[(int)labelIdx];
			double ratio = all == 0 ? 0 : (statNum/all)*100;
			return String.valueOf(ratio);
		}
    }


	/**
	 * 도넛차트에 표시될 현황 데이터 라벨 리스트 
	 */
	public static void makeFunctionRecentLabelList(List<List<String>> labelRecentRatioList, int labelIdx, FeedbackStatisticEntity recentResult) {
		int totalCount = 0;
        // A null entity leaves the total at 0, so every emitted percentage is "0.0".
        if (recentResult != null) {
        	totalCount = calculateTotal(recentResult.getFunctionCnt());
        }

        // Appends exactly one list to labelRecentRatioList per call.
        makeRecentRatioLabel(labelRecentRatioList, labelIdx, recentResult, totalCount);
	}


	private static int calculateTotal(int[] count) {
		int totalCount = 0;
		for (int i = 0; i < count.length; i++) {
			totalCount += count[i];
		}
		return totalCount;
	}


	private static void makeRecentRatioLabel(List<List<String>> labelRecentRatioList, int labelIdx, FeedbackStatisticEntity recentResult, int totalCount) {
		int[] count = null;
		if(recentResult != null) {
			count = recentResult.getFunctionCnt();
		}
		List<String> labelList = fillRecentRatioValue(labelIdx, totalCount, count);
		labelRecentRatioList.add(labelList);
	}


	private static List<String> fillRecentRatioValue(int labelIdx, int totalCount, int[] count) {
		List<String> labelList = new ArrayList<String>();
	     
	     // data starts at 0.0 and is only overwritten when counts exist and the total is positive,
	     // so otherwise every entry is "0.0".
	     double data = 0.0;
	     // Index -1 asks for one percentage per FeedbackMethods.FUNCTION_IDS entry, so count needs
	     // at least that many elements; counts 1 and 3 give "25.0" and "75.0".
	     if(labelIdx == -1) {
	    	 for (int i = 0; i < FeedbackMethods.FUNCTION_IDS.length; i++) {
	    		if(count != null && totalCount > 0) {
	    			data = ((double)count[i]/totalCount)*100;
	    		}
	    		labelList.add(String.valueOf(data));
	    	 }
	    	 return labelList;
	     }else {
	    	 // A specific index yields a single-element list holding that function's share.
	    	 if(count != null && totalCount > 0) {
	    		 data = ((double)count[labelIdx]/totalCount)*100;
	    	 }
	    	 labelList.add(String.valueOf(data));
	     }
		return labelList;
	}
}
