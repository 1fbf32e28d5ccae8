/*
 * Checks that the workbench menu bar offers the expected entries under File, Edit, Help and
 * Window. Each test only looks entries up by label and runs no command. A lookup that finds
 * nothing throws after the SWTBot timeout, which fails the test.
 */
package com.garrira.integration;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.swt.finder.junit.SWTBotJunit4ClassRunner;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotMenu;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(SWTBotJunit4ClassRunner.class)
public class MenuTest
{
	private SWTWorkbenchBot bot;

	@Before
	public void setup()
	{
		// A fresh bot is built for each test through Util, so the keyboard layout property is set
		// first.
		bot = Util.newWorkbenchBot();
	}

	@Test
	public void testFileMenu()
	{
		SWTBotMenu fileMenu = bot.menu("File");
		// Entries under New are looked up on the submenu, not on File itself.
		SWTBotMenu newMenu = fileMenu.menu("New");
		newMenu.menu("File");
		newMenu.menu("Folder");
		fileMenu.menu("Open File...");
		fileMenu.menu("Close");
		fileMenu.menu("Close All");
		fileMenu.menu("Save");
		fileMenu.menu("Save As");
		fileMenu.menu("Save All");
		fileMenu.menu("Revert");
		fileMenu.menu("Print");
		fileMenu.menu("Restart");
		fileMenu.menu("Exit");
	}

	@Test
	public void testEditMenu()
	{
		SWTBotMenu editMenu = bot.menu("Edit");
		editMenu.menu("Undo");
		editMenu.menu("Redo");
		editMenu.menu("Cut");
		editMenu.menu("Copy");
		editMenu.menu("Paste");
		editMenu.menu("Delete");
		editMenu.menu("Select All");
		editMenu.menu("Find/Replace...");
	}

	@Test
	public void testHelpMenu()
	{
		SWTBotMenu helpMenu = bot.menu("Help");
		helpMenu.menu("Help Contents");
		helpMenu.menu("About");
	}

	@Test
	public void testWindowMenu()
	{
		SWTBotMenu windowMenu = bot.menu("Window");
		windowMenu.menu("Show View");
		windowMenu.menu("Preferences");
	}
}
