package com.mj.util;

import static org.junit.Assert.assertEquals;

import com.mj.config2.Base64;

import java.io.ByteArrayInputStream;
import java.util.Random;

import org.junit.Test;

/**
 * The encodings of the ad server's envelope: Base64 as Base64.encode uses it (flags 0: padded,
 * a line break after every 76 characters and the last line) and gzip.
 */
public class EnvelopeTest {

	@Test
	public void base64MatchesTheJdksEncoderWithALineBreakAfterEachLine() {
		Random random = new Random(8);
		for (int length = 0; length <= 200; length++) {
			byte[] bytes = new byte[length];
			random.nextBytes(bytes);
			String expected = java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(bytes);
			assertEquals("length " + length, length == 0 ? "" : expected + "\n", Base64.encode(bytes));
		}
	}

	@Test
	public void gunzipGivesBackWhatGzipCompressPacked() throws Exception {
		String text = "{\"web\":{\"k\":\"空中英雄\"},\"status\":\"2\"}".repeat(20);
		byte[] zipped = java.util.Base64.getMimeDecoder().decode(CommonUtil.gzipCompress(text));
		assertEquals(text, CommonUtil.gunzip(new ByteArrayInputStream(zipped)));
	}
}
