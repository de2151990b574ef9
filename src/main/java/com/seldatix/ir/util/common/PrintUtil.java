package com.seldatix.ir.util.common;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * byte 배열을 16진수 덤프 문자열로 만드는 유틸 클래스
 *
 */
public class PrintUtil {

    /**
     * byte array 값의 hexadecimal 값과 hexadecimal 값에 대응하는 char 값을 write 하는 function.
     * 출력 가능한 범위(32~122) 밖의 값은 '.' 으로 표시한다.
     * @param data    byte data
     * @param length  length of data
     * @return
     * @throws IOException
     */
    public static String hexaDump( byte data[], int length ) throws IOException {

        // Writes 16 bytes per line: hex values, then a text column where codes 32-122 are shown as
        // is and everything else as '.'.
        Writer out = new StringWriter();

        char[] tmpStrBuf = new char[16];
        int    index= 0;

        for ( int i = 0; i < length; i++ ) {

            // index counts the bytes on the current line including this one. A value of 0 means
            // the line has just filled.
            index = ( i + 1 ) % 16;

            out.write( new StringBuffer( String.valueOf( byteToHexa( data[i] ) ) ).append( " " ).toString() );

            // Bytes are signed, so 0x80-0xff are negative and always shown as '.'.
            if ( data[i] >= 32 && data[i] <= 122 ) {

                tmpStrBuf[ ( i % 16 ) ] = ( char ) data[i];
            }
            else {

                tmpStrBuf[ ( i % 16 ) ] = '.';
            }

            if ( index == 0 ) {
                out.write( new StringBuffer("          ").append( new String( tmpStrBuf, 0, 16 ) ).append( "\n" ).toString() );
                for ( int j = 0; j < 16; j++ ) {
                    tmpStrBuf[j] = 0;
                }
            }
        }

        // Pads each missing byte with 3 spaces so the text column lines up. Unlike hexaDumpHangul,
        // no newline ends the last partial line.
        if( index != 0 ) {
            for( int i = 0; i < ( 16-index ); i++ ) {
                out.write( "   " );
            }

            out.write( new StringBuffer("          ").append( new String( tmpStrBuf, 0, index )).toString() );
        }

        return out.toString();
    }


    /**
     * byte array 의 값을 hexadecimal 값과 기본 charset 으로 디코딩한 문자열로 write 하는 function.
     * 16바이트 경계에서 잘리는 멀티바이트 글자는 온전히 표시되지 않을 수 있다.
     * @param data    byte data
     * @param length  length of data
     * @return
     * @throws IOException
     */
    public static String hexaDumpHangul( byte data[], int length ) throws IOException {

        Writer out = new StringWriter();

        int    index= 0;

        for ( int i = 0; i < length; i++ ) {

            index = ( i + 1 ) % 16;

            out.write( new StringBuffer( String.valueOf( byteToHexa( data[i] ) ) ).append( " " ).toString() );

            if ( index == 0 ) {
                // Each 16-byte line is decoded separately with the platform default charset, so a
                // character split across lines is garbled.
                out.write( new StringBuffer("          ").append( new String ( data, i+1-16, 16 ) ).toString() );
                out.write("\n");
            }
        }

        if( index != 0 ) {
            for( int i = 0; i < ( 16-index ); i++ ) {
                out.write( "   " );
            }

            // length - index is where the last partial line starts. For example, with 20 bytes it
            // starts at 16 with 4 bytes.
            out.write( "          " +  new String ( data,  length-index, index ) + "\n" );
        }

        return out.toString();
    }


    /**
     * Converts a byte number in hexadecimal (64, 66, c8 ...)
     * @param byteNum  a number of byte
     * @return
     */
    public static String byteToHexa( byte byteNum ) {

        // The shift sign-extends negative bytes, and the 0xf mask keeps only the high nibble.
        // (byte)0xc8 gives 0xc and 0x8, producing "c8".
        char[] hexa = new char[2];

        // byte의 상위 4 bit => "0"~"9" 또는 "a"~"f"
        byte highbit = (byte) ( (byteNum >> 4) & 0xf ) ;

        // byte의 하위 4 bit => "0"~"9" 또는 "a"~"f"
        byte lowbit  = (byte) ( byteNum & 0xf );

        // 10 보다 작으면 '0' 문자를 더하고, 10 이상이면 'a'~'f' 문자로 바꿈
        switch ( highbit ) {

            case 0xa : hexa[0] = 'a';
                       break;

            case 0xb : hexa[0] = 'b';
                       break;

            case 0xc : hexa[0] = 'c';
                       break;

            case 0xd : hexa[0] = 'd';
                       break;

            case 0xe : hexa[0] = 'e';
                       break;

            case 0xf : hexa[0] = 'f';
                       break;

            // Nibbles 0-9 become '0'..'9' by adding to '0'.
            default: hexa[0] = (char) ('0' + highbit);
                     break;
        }

        switch ( lowbit ) {

            case 0xa : hexa[1] = 'a';
                       break;

            case 0xb : hexa[1] = 'b';
                       break;

            case 0xc : hexa[1] = 'c';
                       break;

            case 0xd : hexa[1] = 'd';
                       break;

            case 0xe : hexa[1] = 'e';
                       break;

            case 0xf : hexa[1] = 'f';
                       break;

            default: hexa[1] = (char) ('0' + lowbit);
                     break;
        }

        return new String(hexa);
    }
}
