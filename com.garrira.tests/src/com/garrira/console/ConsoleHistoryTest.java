/*
 * Checks the console history cursor. getPrevious walks from the newest command to the oldest;
 * getNext walks back and gives an empty string past the newest. Adding a command resets the
 * cursor, and an immediate repeat is stored only once.
 */
package com.garrira.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ConsoleHistoryTest {

	private ConsoleHistory history;

	/**
	 * Added oldest first, so comm1 is the newest and is what the first getPrevious returns.
	 */
	@Before
	public void initHistory() {
		history = new ConsoleHistory();
		history.add("comm5");
		history.add("comm4");
		history.add("comm3");
		history.add("comm2");
		history.add("comm1");
	}

	@Test
	public void noPreviousNextEmptyHistoryTest() {
		ConsoleHistory emptyHist = new ConsoleHistory();
		assertTrue(!emptyHist.canPrevious());
		assertTrue(!emptyHist.canNext());
	}

	@Test
	public void noNextTest() {
		assertTrue(!history.canNext());
	}

	@Test
	public void goingBackNForthTest() {
		assertEquals("comm1", history.getPrevious());
		// Stepping forward past the newest gives an empty string and leaves canNext false.
		assertEquals("", history.getNext());
		assertTrue(!history.canNext());
		history.getPrevious(); // get comm1
		assertEquals("comm2", history.getPrevious());
		history.getPrevious(); // get comm3
		assertEquals("comm4", history.getPrevious());
		history.getPrevious(); // get comm5
	}

	@Test
	public void addCommTest() {
		assertEquals("comm1", history.getPrevious());
		history.add("comm0");
		// The add resets the cursor, so the next step back starts again at the newest entry.
		assertEquals("Iterator must have resetted to the new added command",
				"comm0", history.getPrevious());
	}

	@Test
	public void addSameCommTest() {
		ConsoleHistory tempHistory = new ConsoleHistory();
		tempHistory.add("comm0");
		tempHistory.add("comm1");
		// The consecutive duplicate is kept once, so the second step back reaches comm0.
		tempHistory.add("comm1");
		assertEquals("comm1", tempHistory.getPrevious());
		assertEquals("comm0", tempHistory.getPrevious());

	}

}
