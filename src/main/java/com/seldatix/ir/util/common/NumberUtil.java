package com.seldatix.ir.util.common;

/**
 * @comment 이 클래스는 숫자 관련 클래스이다. 예를들면 isDigit, parseInt, getOrdinalSuffix 메소드가 있다.
 *
 */
public class NumberUtil
{

    /**
     * Determines whether a char radix is 0-9, A-Z or a-z 
     * @param charcter character
     * @param radix 10, 16, 8 and so on
     * @return
     */
    public static boolean isDigit(char charcter, int radix)
    {
        // Radixes outside 2..36 (Character.MIN_RADIX..MAX_RADIX) never have digits, so every
        // character is rejected.
        if( (radix < 2) || (radix > 36) )
        {
            return false;
        }
        // For radix 10 or less, only '0' up to '0' + radix - 1 count. For example, radix 8 accepts
        // '0'..'7' and rejects '8'.
        if ( radix <= 10)
        {
            if ('0' <= charcter && charcter < '0' + radix)
            {
                return true;
            }
            return false;
        }
        else if (charcter <= '9')
        {
            // For radix above 10, '0' + radix lies past '9', so every character from '0' to '9'
            // passes.
            if ('0' <= charcter && charcter < '0' + radix)
            {
                return true;
            }
            return false;
        }
        else if (('A' <= charcter && charcter < 'A' + (radix - 10 )) ||
                 ('a' <= charcter && charcter < 'a' + (radix - 10 )) )
        {
            // The first radix - 10 letters count, in either case. For example, radix 16 accepts
            // A-F and a-f, and radix 36 accepts A-Z and a-z.
            return true;
        }
        return false;
    }


    /**
     * Parses the string argument as a signed integer in the radix based on char array.
     * @param number digits as a char array
     * @param offset start position of digit in number string ( 0 describe first char )
     * @param length length of digits
     * @param radix  10, 16, 8 and so on
     * @return
     * @throws NumberFormatException
     */
    public static int parseInt(char[] number, int offset, int length, int radix)
        throws NumberFormatException
    {
        // Reads length chars from offset. A leading '-' makes the result negative, and no '+' sign
        // is accepted. Character.digit also accepts non-ASCII Unicode digits.
        int result = 0;
        boolean negative = false;
        int i = offset, limit;
        int max = offset+length;
        int multmin;
        int digit;

        // Throws only when offset + length is zero or less.
        if (max > 0)
        {
            if ( number[offset] == '-' )
            {
                negative = true;
                // Digits are gathered as a negative number so that "-2147483648" fits. Positive
                // input is capped at -MAX_VALUE, so "2147483648" throws.
                limit = Integer.MIN_VALUE;
                i++;
            }
            else
            {
                limit = -Integer.MAX_VALUE;
            }
            // In radix 10 this is -214748364 for positive input. A result below it would overflow
            // when multiplied by radix.
            multmin = limit / radix;
            if (i < max) {
                // The first digit seeds result directly so the loop can always multiply before
                // subtracting.
                digit = Character.digit(number[i++],radix);
                if (digit < 0)
                {
                    throw new NumberFormatException("For input string: \"" + String.valueOf(number, offset, length) + "\"");
                }
                else
                {
                    result = -digit;
                }
            }
            while (i < max)
            {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(number[i++],radix);
                if (digit < 0)
                {
                    throw new NumberFormatException("For input string: \"" + String.valueOf(number, offset, length) + "\"");
                }
                if (result < multmin)
                {
                    throw new NumberFormatException("For input string: \"" + String.valueOf(number, offset, length) + "\"");
                }
                result *= radix;
                // Subtracting digit would take the result past limit, so the input is out of int
                // range.
                if (result < limit + digit)
                {
                    throw new NumberFormatException("For input string: \"" + String.valueOf(number, offset, length) + "\"");
                }
                result -= digit;
            }
            if (negative) {
                // A lone "-" leaves i at offset + 1 with no digit read.
                if (i > offset + 1) {
                    return result;
                } else {    /* Only got "-" */
                    throw new NumberFormatException("For input string: \"" + String.valueOf(number, offset, length) + "\"");
                }
            } else {
                // Negating cannot overflow here because result is no lower than -MAX_VALUE on this
                // path.
                return -result;
            }
        }
        else
        {
            throw new NumberFormatException("For input string: \"" + String.valueOf(number, offset, length) + "\"");
        }
    }


    /**
     * 입력된 수에대한 순서를 표시하는 접미어(suffix)를 반환한다.
     * @comment 인수로 넘긴 number 에 대한 영어식 서수 접미어를 구할 때 쓰는 함수이다.
     *          ex) 21을 인수로 넣으면 "st" 를, 11을 넣으면 "th" 를 반환한다. 음수는 절대값으로 계산한다.
     * @param number
     * @return
     */
    public static String getOrdinalSuffix(int number)
    {
        String ordinal = "th";

        if ( number < 0 )
        {
            // Integer.MIN_VALUE stays negative after negation. Its remainders are then negative
            // and it falls through to "th".
            number = - number;
        }                                  // in case we get negative values

        // The last digit must be 1-3 and the tens digit must not be 1. So 11, 12, 13 and 112 get
        // "th", while 21, 102 and 1003 do not.
        if (((number % 10) <= 3) && ((number % 10) >= 1) && (((number % 100) / 10 ) != 1))
        {
            //st
            if ((number % 10) == 1)
            {
                ordinal = "st";
            }
            //nd
            else if ((number % 10) == 2)
            {
                ordinal = "nd";
            }
            //rd
            else if ((number % 10) == 3)
            {
                ordinal = "rd";
            }
        }

        return ordinal;
    }


    static public void main( String[] args )
    {

        // Prints isDigit results for sample characters across every radix from 2 to 36.
        for ( int i = Character.MIN_RADIX; i <= Character.MAX_RADIX; i++)
        {
            System.out.println("0 " + i +"\t"+isDigit('0',i));
            System.out.println("3 " + i +"\t"+isDigit('3',i));
            System.out.println("9 " + i +"\t"+isDigit('9',i));

            System.out.println("a " + i +"\t"+isDigit('a',i));
            System.out.println("A " + i +"\t"+isDigit('A',i));
            System.out.println("f " + i +"\t"+isDigit('f',i));
            System.out.println("F " + i +"\t"+isDigit('F',i));

            System.out.println("Z " + i +"\t"+isDigit('Z',i));
            System.out.println("z " + i +"\t"+isDigit('z',i));
            System.out.println("* " + i +"\t"+isDigit('*',i));
        }
    }
}
