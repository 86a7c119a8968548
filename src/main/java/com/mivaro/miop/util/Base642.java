/*
 * Static Base64 helpers. Each one sizes an output buffer first, then lets a Base64Decoder or
 * Base64Encoder fill it, using the length the coder reports.
 */
package com.mivaro.miop.util;

public class Base642 {

    public static byte[] decode(String str, int flags) {
        final byte[] input = str.getBytes();
        final int len = input.length;
        // Three output bytes per four input characters is an upper bound, so the array may be
        // trimmed below.
        final Base64Decoder decoder = new Base64Decoder(flags, new byte[len*3/4]);
        if (!decoder.process(input,len))
            throw new IllegalArgumentException("");
        if (decoder.outputLength == decoder.output.length)
            return decoder.output;
        final byte[] temp = new byte[decoder.outputLength];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
        return temp;
    }

    public static byte[] encode(byte[] input) {
        Base64Encoder b64 = new Base64Encoder();
        final int len = input.length;
        // Example with 5 input bytes: one full group gives 4; the 2 leftover bytes add 4 with
        // padding or 3 without, for a total of 8 or 7.
        int outi = len / 3 * 4;
        if (b64.pad) {
            switch (len % 3) {
                case 1: outi += 4; break;
                case 2: outi += 4; break;
            }
        } else {
            switch (len % 3) {
                case 1: outi += 2; break;
                case 2: outi += 3; break;
            }
        }
        // 每 57 个输入字节一行，每行加换行符
        if (b64.lineBreaks && len > 0) {
            // Adds one separator per started line of 57 input bytes: 58 bytes make 2 lines, adding
            // 2 bytes, or 4 when crlf is set.
            outi += ((len - 1) / 57 + 1) * (b64.crlf ? 2 : 1);
        }
        b64.output = new byte[outi];
        b64.process(input, len);
        assert b64.outputLength == outi;
        return b64.output;
    }

    private Base642() {}
}
