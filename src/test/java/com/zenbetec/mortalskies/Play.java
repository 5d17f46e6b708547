/*
 * Runs the play test through JUnitCore so that ./play gets an exit code: 0 on success, 1
 * otherwise, with each failure's trace printed to standard error.
 */
package com.zenbetec.mortalskies;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (./play): runs the game under Robolectric and reads commands from standard input.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		Driver driver = new Driver().start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String out = driver.command(line);
			if (out == null) {
				// A null result means quit.
				break;
			}
			System.out.print(out);
			// Flushing after each command lets a reader on the other end of a pipe see the output
			// before it sends the next line.
			System.out.flush();
		}
	}

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
