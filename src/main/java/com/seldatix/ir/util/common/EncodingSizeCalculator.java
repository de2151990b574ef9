/*
 * Counts how many bytes a range of chars takes in a named charset. setInput copies the chars and
 * resets state; getByteSize then encodes each char not yet measured once, records its size, marks
 * it in a BitSet, and sums the sizes over the range. With caching on, prefix sums over one
 * contiguous range are kept and extended to the right, so repeated or growing queries avoid
 * re-summing.
 */
package com.seldatix.ir.util.common;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.BitSet;

public class EncodingSizeCalculator {
    private static final int DEFAULT_CHAR_ENCODING_SIZE = 1;

    int offset = 0;
    char[] input;
    int[] sizes;

    final CharsetEncoder encoder;
    /**
     * Holds at most two chars: one char or one surrogate pair.
     */
    final java.nio.CharBuffer buffer;


    /**
     * Bit i is set once sizes[i] is final, so fillSize never encodes that char again.
     */
    BitSet calculated;

    int cacheStart;
    int cacheEnd;

    /**
     * Prefix sums: cache[k] is the byte total of the k chars from cacheStart, so the length is
     * cacheEnd - cacheStart + 1; null means no cache.
     */
    int[] cache;

    boolean strict = false;

    public EncodingSizeCalculator(String encoding) {
        this(encoding, false);
    }

    public EncodingSizeCalculator(String encoding, boolean strict) {
        Charset charset = Charset.forName(encoding);
        encoder = charset.newEncoder();
        buffer = java.nio.CharBuffer.allocate(2);
        calculated = new BitSet(1);
        // Must follow the creation of buffer and calculated, which clear() resets.
        clear();

        this.strict = strict;
    }

    public void setInput(char[] input) {
        setInput(input, 0, input.length);
    }

    private void setInput(char[] input, int start, int length){
        clear();
        this.offset = start;

        // Copied, so later edits to the caller's array cannot disagree with sizes already
        // measured.
        this.input = new char[length];
        System.arraycopy(input, start, this.input, 0, length);
        sizes = new int[length];

        if(calculated.size() < length){
            calculated = new BitSet(length);
        }
    }

    private void clear(){
        this.input = null;
        this.sizes = null;
        this.offset = -1;
        this.buffer.clear();
        this.calculated.clear();

        cacheStart = -1;
        cacheEnd = Integer.MAX_VALUE;
        cache = null;
    }

    /**
     * Returns whole byte size with the given char position.
     *
     * @param start
     * @param end
     * @return the byte size
     * @throws CharacterCodingException
     */
    public int getByteSize(int start, int end) throws CharacterCodingException {
        return getByteSize(start, end, false);
    }

    /**
     * Returns whole byte size with the given char position.
     *
     * @param start
     * @param end
     * @param useCache true 면 cache에 계산결과를 보관하여 다음 호출시 계산된 값을 재사용.
     * @return the byte size
     * @throws CharacterCodingException
     */
    public int getByteSize(int start, int end, boolean useCache) throws CharacterCodingException {
        if(start == end) return 0;

        // Positions are absolute and shifted by offset, which the public setInput sets to 0.
        start -= offset;
        end -= offset;

        fillSize(start, end);
        if(useCache) caching(start, end);

        int sum = 0;

        if(cache == null || end <= cacheStart || cacheEnd <= start) {
            for(int i = start; i < end; i++) {
                sum +=  sizes[i];
            }
            return sum;
        }

        if(start <= cacheStart) {
            for(int i = start; i < cacheStart; i++) {
                sum +=  sizes[i];
            }
        }

        // E.g. cache over 2..6 and a query 0..8: the loop above adds sizes 0 and 1, cache[4] -
        // cache[0] covers 2..5, and the loop below adds 6 and 7.
        sum += cache[Math.min(cacheEnd, end) - cacheStart] - cache[Math.max(cacheStart, start) - cacheStart];

        if(cacheEnd <= end) {
            for(int i = cacheEnd; i < end; i++) {
                sum +=  sizes[i];
            }
        }

       return sum;
    }

    private void caching(int start, int end) {
        if(cache != null && cacheStart <= start && end <= cacheEnd) return; // skip

        // Extends to the right when the query starts inside the cache and ends past it, keeping
        // the old sums and continuing from cacheEnd; any other overlap rebuilds.
        if(cache != null && cacheStart <= start && start <= cacheEnd && cacheEnd <= end) { // append right end
            int tempStart = cacheStart;
            int tempEnd = end;
            int[] tempCache = new int[tempEnd - tempStart + 1];
            System.arraycopy(cache, 0, tempCache, 0, cache.length);

            int j = cache.length;
            for(int i = cacheEnd; i < tempEnd; i++) {
                tempCache[j] = tempCache[j - 1] + sizes[i];
                j++;
            }

            cacheStart = tempStart;
            cacheEnd = tempEnd;
            cache = tempCache;

            return;
        }

        // otherwise rebuild the cache for the given range
        cache = new int[end - start + 1];
        cacheStart = start;
        cacheEnd = end;

        int j = 1;
        for(int i = cacheStart; i < cacheEnd; i++) {
            cache[j] = cache[j - 1] + sizes[i];
            j++;
        }
    }

    private void fillSize(int start, int end) throws CharacterCodingException {
        for(int i = calculated.nextClearBit(start); i < end; i = calculated.nextClearBit(i + 1)) {
            // a surrogate pair is encoded whole; its size goes to the high surrogate, the low one counts 0
            int pair = Character.isHighSurrogate(input[i]) && i + 1 < input.length && Character.isLowSurrogate(input[i + 1]) ? 1 : 0;
            buffer.put(input, i, 1 + pair);
            buffer.flip();

            try {
                // encode resets the encoder on each call, and the remaining count of the returned
                // buffer is the byte size.
                sizes[i] = encoder.encode(buffer).remaining();
            } catch (CharacterCodingException e) {
                if(strict) {
                    throw e;
                }

                sizes[i] = DEFAULT_CHAR_ENCODING_SIZE;
            }

            buffer.clear();
            // Marking both halves of a pair makes nextClearBit skip the low surrogate.
            calculated.set(i, i + 1 + pair);
        }
    }
}
