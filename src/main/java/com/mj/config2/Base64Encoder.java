package com.mj.config2;

/**
 * Base64 encoder with android.util.Base64's flags: 1 leaves out the '=' padding, 2 the line
 * breaks, 4 ends lines with CRLF. Otherwise a line break follows every 76 characters and the last
 * line. process encodes all the input into buffer, which the caller sizes.
 */
class Base64Encoder extends Base64Coder {
	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final int LINE_GROUPS = 19;

	final boolean doPadding;
	final boolean breakLines;
	final boolean useCrlf;

	Base64Encoder(int flags) {
		doPadding = (flags & 1) == 0;
		breakLines = (flags & 2) == 0;
		useCrlf = (flags & 4) != 0;
	}

	boolean process(byte[] input, int offset, int len) {
		int groups = 0;
		for (int i = offset; i < offset + len; i += 3) {
			int left = offset + len - i;
			int bits = (input[i] & 0xff) << 16 | (left > 1 ? (input[i + 1] & 0xff) << 8 : 0) | (left > 2 ? input[i + 2] & 0xff : 0);
			for (int k = 0; k < 4; k++) {
				if (k <= left) {
					buffer[position++] = ALPHABET[bits >> (18 - 6 * k) & 0x3f];
				} else if (doPadding) {
					buffer[position++] = '=';
				}
			}
			if (++groups == LINE_GROUPS || left <= 3) {
				groups = 0;
				lineBreak();
			}
		}
		return true;
	}

	private void lineBreak() {
		if (!breakLines) {
			return;
		}
		if (useCrlf) {
			buffer[position++] = '\r';
		}
		buffer[position++] = '\n';
	}
}
