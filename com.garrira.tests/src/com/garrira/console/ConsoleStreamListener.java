/*
 * Records every chunk appended to a monitored stream so tests can poll for expected text. All
 * access is synchronized because appends can arrive on a different thread from the test that reads
 * them.
 */
package com.garrira.console;

import java.util.ArrayList;

import org.eclipse.debug.core.IStreamListener;
import org.eclipse.debug.core.model.IStreamMonitor;

class ConsoleStreamListener implements IStreamListener {

	private ArrayList<String> chunks;

	public ConsoleStreamListener() {
		chunks = new ArrayList<String>();
	}

	public synchronized void streamAppended(String text, IStreamMonitor monitor) {
		chunks.add(text);
	}

	// Returns the most recently appended text
	@Override
	public synchronized String toString() {
		if (chunks.isEmpty()) {
			return "";
		}
		return chunks.get(chunks.size() - 1);
	}

	public synchronized boolean contains(final String text) {
		for (int i = 0; i < chunks.size(); i++) {
			// Each chunk is searched on its own, so text split across two chunks is not found.
			if (chunks.get(i).contains(text)) {
				return true;
			}
		}
		return false;
	}

}
