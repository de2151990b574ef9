/*
 * Formats a float with a fixed number of decimals by cutting its decimal string, never rounding,
 * and main prints one sample.
 */
package com.seldatix.ir.util.common;

public class FloatUtil {
    public static final String formatFloat(float f, int point) {
        if(point == 0) return Integer.toString((int)f);
        String st = Float.toString(f);
        if(st.indexOf('E') >= 0) st = new java.math.BigDecimal(st).setScale(point, java.math.RoundingMode.DOWN).toPlainString();
        int idx = st.indexOf('.');
        // Pads with zeros when the string has too few decimals: 1.5f with point 3 gives "1.5", 3 -
        // 1 = 2 < 4, so two zeros make "1.500".
        if(st.length() - idx < point + 1) {
            int remain = point + 1 - (st.length() - idx);
            for(int i=0; i<remain; i++) st += '0';
            return st;
        } else {
            return st.substring(0, idx + point + 1);
        }
    }
    public static void main(String args[]) {
        float f = 123.412094f;
        System.out.println(formatFloat(f, 1));
    }
}
