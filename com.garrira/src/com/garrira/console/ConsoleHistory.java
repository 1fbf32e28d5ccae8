/*
 * Keeps a cursor from 0 to the number of commands, where the end position means a fresh, empty
 * line. Callers must check canPrevious or canNext before moving, or the list index goes out of
 * range. For example, after adding "a" and "b" the cursor is 2; getPrevious gives "b" (cursor 1),
 * and getNext then reaches 2 and gives "".
 */
package com.garrira.console;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands entered in the console, oldest first, with a cursor that walks them.
 */
public class ConsoleHistory {

	private final List<String> commands = new ArrayList<String>();
	private int cursor;

	public void add(String command) {
		// A command equal to the latest entry is not stored twice, yet the cursor still returns to
		// the end.
		if (commands.isEmpty() || !commands.get(commands.size() - 1).equals(command))
			commands.add(command);
		cursor = commands.size();
	}

	public boolean canPrevious() {
		return cursor > 0;
	}

	public String getPrevious() {
		return commands.get(--cursor);
	}

	public boolean canNext() {
		return cursor < commands.size();
	}

	public String getNext() {
		return ++cursor == commands.size() ? "" : commands.get(cursor);
	}
}
