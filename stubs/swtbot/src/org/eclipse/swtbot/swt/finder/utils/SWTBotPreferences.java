package org.eclipse.swtbot.swt.finder.utils;

public class SWTBotPreferences {

	/**
	 * How long, in milliseconds, a lookup waits for what it looks for.
	 */
	public static long TIMEOUT = 5000;
}
