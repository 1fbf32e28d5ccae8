/*
 * Starts a real AMPL process with a recording stream listener and waits for the prompt. It then
 * writes three commands and waits until the output contains 10. The 25-second JUnit timeout bounds
 * both polling loops, and stop in the finally block ends the process.
 */
package com.garrira.console;

import com.garrira.Plugin;
import com.garrira.launching.AMPLProcess;

import org.eclipse.debug.core.model.IStreamsProxy;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConsoleHistoryUITest {

	private static String[] commands;
	static final int SLEEP_MILLIS = 100;
	static final int TIMEOUT = 25000; // milliseconds
	private static String prompt;

	@BeforeClass
	public static void init() {
		// Each command gets a trailing newline so the process reads it as a complete line.
		commands = new String[] { "param x:= 10;", "display x;", "param y := 20;" };
		for (int i = 0; i < commands.length; i++) {
			commands[i] = commands[i] + "\n";
		}
		prompt = "ampl:";
	}

	@Test(timeout = TIMEOUT)
	public void testConsoleActive() throws Exception {

		final ConsoleStreamListener sl = new ConsoleStreamListener();

		final AMPLProcess p = AMPLProcess.start(newPlugin(), sl);
		try {
			// spinlock till prompt appears; the JUnit timeout bounds the wait
			while (!sl.contains(prompt)) {
				Thread.sleep(SLEEP_MILLIS);
			}
			final IStreamsProxy sp = p.getStreamsProxy();
			// display x is sent last, after both parameters are declared, so the 10 it prints is
			// x's value.
			sp.write(commands[0]);
			sp.write(commands[2]);
			sp.write(commands[1]);
			// check until 10 is displayed on console;
			while (!sl.contains("10")) {
				Thread.sleep(SLEEP_MILLIS);
			}
			System.out.println("Found!");
		} finally {
			p.stop();
		}

	}

	private static Plugin newPlugin() {
		// A fresh, unstarted Plugin pointed at the running plugin's directory.
		return new Plugin(Plugin.getDefault().pluginDir());
	}

}
