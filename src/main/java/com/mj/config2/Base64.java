/*
 * Encodes a byte array to Base64 text. encode computes the exact output size first, lets a
 * Base64Encoder fill a buffer of that size, and returns the buffer as a US-ASCII string.
 */
package com.mj.config2;

import java.io.UnsupportedEncodingException;

public class Base64
{

    private Base64()
    {
    }

    public static String encode(byte raw[])
    {
    	int inputLength = raw.length;
        try{
		Base64Encoder codec = new Base64Encoder(0);
        // Each full 3-byte group yields 4 characters. E.g. 5 bytes: 5/3*4 = 4, then remainder 2
        // adds 4 with padding (total 8) or 3 without (total 7).
        int len = (inputLength / 3) * 4;
        if(codec.doPadding) {
            if(inputLength % 3 > 0) {
                len += 4;
            }
        } else {
            switch(inputLength % 3) {
            case 1: 
                len += 2;
                break;

            case 2: 
                len += 3;
                break;
            }
        }
        if(codec.breakLines && inputLength > 0) {
            // One terminator per started 57-byte block of input; e.g. 120 bytes gives (119/57)+1 =
            // 3 lines, adding 3 or 6 bytes depending on CRLF.
            int lines = (inputLength - 1) / 57 + 1;
            int terminatorLen = codec.useCrlf ? 2 : 1;
            len += lines * terminatorLen;
        }
        codec.buffer = new byte[len];
        codec.process(raw, 0, inputLength);
        // Only checked when assertions are enabled.
        assert codec.position == len;
        return new String(codec.buffer, "US-ASCII");
        }catch (UnsupportedEncodingException uee)
        {
        	// Every Java platform must support US-ASCII, so this path is not expected to run.
        	throw new AssertionError(uee);
        }
        
    }
}
