package com.garrira.launching;

import org.eclipse.debug.core.IStreamListener;
import org.eclipse.debug.core.model.IStreamMonitor;

/**
 * For testing -- an IStreamListener that simply stores everything written to it.
 */
class StreamListener implements IStreamListener
{
	/**
	 * Methods are synchronized because the monitor appends from its own thread while the test
	 * polls toString.
	 */
	private StringBuilder sb = new StringBuilder();

	@Override
	public synchronized void streamAppended(String text, IStreamMonitor monitor)
	{
		sb.append(text);
	}

	@Override
	public synchronized String toString()
	{
		return sb.toString();
	}
}
