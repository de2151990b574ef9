package com.seldatix.ir.util.common;

/**
 * int형 값에 대한 유틸리티
 */
public class IntegerUtil {
	
	/**
	 * Only null and "" fall back to the default. Values such as " " or "abc" throw
	 * NumberFormatException.
	 */
	public static int parseInt(String value, int defaultValue) {
		int returnValue;
		if( value == null || "".equals(value) ) {
			returnValue = defaultValue; 
		} else {
			returnValue = Integer.parseInt(value); 
		}
		return returnValue;
	}
	
    /**
     * 요청된 값이 제시된 최소값과 최대값의 범위 내에 있는지 확인하고
     * 범위를 벗어난 경우 최소값 또는 최대값을 반환한다. 
     * @param min 최소값
     * @param max 최대값
     * @param value 요청된 값
     * @return 범위 확인 결과
     */
    public static int getBounded(int min, int max, int value) {
        // Expects min <= max. For example, getBounded(0, 10, 15) gives 10 and getBounded(0, 10,
        // -3) gives 0.
        return value <= min ? min :
                ( value >= max ? max : value );
    }
    
    /**
     * 요청된 값이 최소값 이상, 최대값 미만인지 확인한다.
     * @param min 최소값
     * @param max 최대값 (포함하지 않음)
     * @param value 요청된 값
     * @return 범위 내에 있으면 true
     */
    public static boolean checkRange(int min, int max, int value) {
        return min <= value && value < max ? true : false;
    }

}
