/*
 * Estimates memory sizes in bytes for arrays and strings with fixed integer formulas; no heap is
 * inspected. Each overload returns 0 for a null argument and skips null elements. Primitive-array
 * results are counted in units and multiplied by ARRAY_BASE_LEN. String results start from
 * STRING_OVERHEAD (24) and add per-string sizes rounded down by multiple.
 */
package com.seldatix.ir.util.common;

public class SizeUtil {
	public static int OBJECT_OVERHEAD = 32;
	public static int ARRAY_BASE_LEN = 8;
	
	private static final int BYTE = 8;
	private static final int OBJECT_HEADER = BYTE * 1;
	private static final int STRING_HEADER = BYTE * 2;
	private static final int STRING_OVERHEAD = OBJECT_HEADER + STRING_HEADER;
	
	// char[]
	public static int sizeOf(char[] array) {
		if(array == null) {
			return 0;
		} else {
			// Integer division gives units: a 6-char array gives (10+6)/4 = 4 units, 32 bytes; an
			// empty one still gives 2 units.
			int size = ((10 + array.length) / 4); // char[] Size
			return size * ARRAY_BASE_LEN;
		}
	}
	
	public static int sizeOf(char[][] array) {
		if(array == null) {
			return 0;
		} else {
			int lengthSum = 0;
			for(int i=0; i<array.length;i++) {
				if(array[i] != null) {
					lengthSum += ((10 + array[i].length) / 4); // i-th char[] Size
				}
			}
			
			// The outer array is counted in the same units as its rows; two rows of length 6 give
			// 4+4+(4+2)/2 = 11 units, 88 bytes.
			lengthSum += ((4 + array.length) / 2); // char[][]
			
			return lengthSum * ARRAY_BASE_LEN;
		}
	}
	
	public static int sizeOf(char[][][] array) {
		if(array == null) {
			return 0;
		} else {
			int lengthSum = 0;
			for(int i=0; i<array.length;i++) {
				
				if(array[i] != null) {
					// Each non-null middle array adds its own units before its char[] rows are
					// summed.
					lengthSum += ((4 + array[i].length) / 2); // char[][]
					
					for(int j=0; j<array[i].length;j++) {
						if(array[i][j] != null) {
							lengthSum += ((10 + array[i][j].length) / 4); // char[] Size
						}
					}
				}
			}

			lengthSum += ((4 + array.length) / 2); // char[][][]
			
			return lengthSum * ARRAY_BASE_LEN;
		}
	}

	// xxx[]
	public static int sizeOf(int[] array) {
		if(array == null) {
			return 0;
		} else {
			int size = (4 + array.length) / 2; // each element is 4byte
			return size * ARRAY_BASE_LEN;
		}
	}
	
	public static int sizeOf(float[] array) {
		if(array == null) {
			return 0;
		} else {
			int size = (4 + array.length) / 2; // each element is 4byte
			return size * ARRAY_BASE_LEN;
		}
	}

	public static int sizeOf(long[] array) {
		if(array == null) {
			return 0;
		} else {
			// One unit per element plus two: length 3 gives 5 units (40 bytes), against (4+3)/2 =
			// 3 units for an int or float array of that length.
			int size = array.length + 2; // each element is 8byte
			return size * ARRAY_BASE_LEN;
		}
	}
	
	public static int sizeOf(double[] array) {
		if(array == null) {
			return 0;
		} else {
			int size = array.length + 2; // each element is 8byte
			return size * ARRAY_BASE_LEN;
		}
	}
	
	// byte[]
	public static int sizeOf(byte[] array) {
		if(array == null) {
			return 0;
		} else {
			// Lengths 0 to 3 give 2 units, and length 4 gives 3.
			int size = (20 + array.length) / 8; 
			return size * ARRAY_BASE_LEN;
		}
	}

	public static int sizeOf(byte[][] array) {
		if(array == null) {
			return 0;
		} else {
			int lengthSum = 0;
			for(int i=0; i<array.length;i++) {
				if(array[i] != null) {
					lengthSum += ((20 + array[i].length) / 8); // i-th byte[] Size
				}
			}
			
			lengthSum += ((4 + array.length) / 2); // byte[][]
			
			return lengthSum * ARRAY_BASE_LEN;
		}
	}
	
	// String
	public static int sizeOf(String[] array) {
		if(array == null) {
			return 0;
		} else {
			// Each non-null string adds 45 plus two per char, rounded down; "abc" adds
			// multiple(51) = 48.
			int lengthSum = STRING_OVERHEAD;
			for(int j=0; j<array.length;j++) {
				if(array[j] != null) {
					lengthSum += multiple(45 + 2 * array[j].length());
				}
			}
			return lengthSum;
		}
	}
	
	public static int sizeOf(String[][] array) {
		if(array == null) {
			return 0;
		} else {
			int lengthSum = STRING_OVERHEAD;
			// One STRING_OVERHEAD is charged per row, null rows included.
			lengthSum += (array.length) * STRING_OVERHEAD;
			
			for(int i=0; i<array.length;i++) {
				if(array[i] != null) {
					for(int j=0; j<array[i].length;j++) {
						if(array[i][j] != null) {
							lengthSum += multiple(45 + 2 * array[i][j].length());
						}
					}
				}
			}
			return lengthSum;
		}
	}
	
	public static int sizeOf(String[][] array, int bulkCount) {
		if(array == null) {
			return 0;
		} else {
			int lengthSum = STRING_OVERHEAD;
			lengthSum += (array.length) * STRING_OVERHEAD;
			
			// Only the first bulkCount rows are scanned, but row overhead is still charged for
			// every row. A bulkCount of 0 or less leaves only the overheads.
			int limit = Math.min(bulkCount, array.length);
			
			for(int i=0; i<limit;i++) {
				if(array[i] != null) {
					for(int j=0; j<array[i].length;j++) {
						if(array[i][j] != null) {
							lengthSum += multiple(45 + 2 * array[i][j].length());
						}
					}
				}
			}
			return lengthSum;
		}
	}	
	
	// misc
	private static int multiple(int n) {
		// Rounds down: multiple(51) is 48 and multiple(7) is 0.
		return BYTE * (n / BYTE);
	}

	// Object
	public static int sizeOf(String s) {
		if(s == null) {
			return 0;
		} else {
			// Uses the array overloads' per-string formula without STRING_OVERHEAD; a 10-char
			// string gives (45+20)/8*8 = 64.
			return BYTE * ((45 + (s.length()*2)) / BYTE);
		}
	}

}
