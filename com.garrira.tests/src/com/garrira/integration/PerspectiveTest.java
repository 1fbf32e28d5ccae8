/*
 * Verifies which views the workbench shows: two lookups must succeed and three must throw
 * WidgetNotFoundException.
 */
package com.garrira.integration;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.junit.SWTBotJunit4ClassRunner;
import org.eclipse.swtbot.swt.finder.utils.SWTBotPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Should have console view and directory view; should not have solution view,
 * project explorer view, or outline view.
 */
@RunWith(SWTBotJunit4ClassRunner.class)
public class PerspectiveTest
{
	private SWTWorkbenchBot bot;

	@Before
	public void setUp()
	{
		bot = Util.newWorkbenchBot();
		// With no wait, lookups of absent views fail at once instead of retrying until the
		// timeout; the setting is a static shared by all SWTBot code.
		SWTBotPreferences.TIMEOUT = 0;
	}

	@After
	public void tearDown()
	{
		// Restores the 5000 ms wait so later tests that rely on retries are not affected.
		SWTBotPreferences.TIMEOUT = 5000;
	}

	@Test
	public void testConsoleView()
	{
		bot.viewByTitle("Console");
	}

	@Test
	public void testDirectoryExplorerView()
	{
		bot.viewByTitle("Current Directory");
	}

	@Test(expected = WidgetNotFoundException.class)
	public void testNoSolutionView()
	{
		bot.viewByTitle("Solution");
	}

	@Test(expected = WidgetNotFoundException.class)
	public void testNoProjectExplorerView()
	{
		bot.viewByTitle("Project Explorer");
	}

	@Test(expected = WidgetNotFoundException.class)
	public void testNoOutlineView()
	{
		bot.viewByTitle("Outline");
	}
}
