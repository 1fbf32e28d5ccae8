/*
 * Drives the Current Directory view through SWTBot against a real folder created in the user's
 * home directory. Setup creates the folder and refreshes the view. The tests step into the folder,
 * check the tree, the path text and the editor that opens for a file. The class teardown then
 * removes the folder. All tests share one bot, view and tree held in static fields, so each test
 * that steps into the folder steps back up and deletes whatever it created.
 */
package com.garrira.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotEditor;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.junit.SWTBotJunit4ClassRunner;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTree;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(SWTBotJunit4ClassRunner.class)
public class CDETest
{
	private static SWTWorkbenchBot bot;

	private static SWTBot viewBot;

	private static SWTBotTree tree;

	private static SWTBotView CDEView;

	private static String tempParentDirName = "parent-temp";

	private static File parentDir = new File(System.getProperty("user.home"),
		tempParentDirName);

	@BeforeClass
	public static void runBeforeClass()
	{
		// mkdir returns false if the folder already exists, so a folder left behind by an earlier
		// run fails setup here.
		boolean success = parentDir.mkdir();
		assertTrue(success);
		bot = Util.newWorkbenchBot();
		CDEView = bot.viewByTitle("Current Directory");
		viewBot = CDEView.bot();
		tree = viewBot.tree();
		// Refreshing lets the tree show the folder just created.
		CDEView.toolbarButton("Refresh").click();
	}

	@AfterClass
	public static void runAfterClass()
	{
		// delete returns false for a non-empty directory, so every file a test adds must be
		// removed before this runs.
		boolean success = parentDir.delete();
		assertTrue(success);
	}

	@Test
	public void testRefresh()
	{
		CDEView.toolbarButton("Refresh").click();
		// getTreeItem throws if the item is missing, which serves as the assertion.
		tree.getTreeItem(tempParentDirName);
	}

	@Test
	public void testCDDefaultText()
	{
		String defaultDir = System.getProperty("user.home");
		assertCDText(defaultDir);
	}

	@Test
	public void testUpDirectory()
	{
		String childName = "child";
		File childDir = new File(parentDir, childName);
		boolean success = childDir.mkdir();
		assertTrue(success);
		tree.getTreeItem(tempParentDirName).doubleClick();
		tree.getTreeItem(childName);
		assertCDText(parentDir.getPath());
		// Stepping back up returns the view to the home directory for the tests that follow.
		CDEView.toolbarButton("Go up one directory").click();
		tree.getTreeItem(tempParentDirName);
		success = childDir.delete();
		assertTrue(success);
	}

	private void assertCDText(String directory)
	{
		assertEquals(directory, viewBot.text().getText());
	}

	@Ignore
	@Test
	public void testHiddenFile()
	{
	}

	@Test
	public void testOpenEditor() throws IOException
	{
		String filename = "test.ampl";
		File tempAMPLFile = new File(parentDir, filename);
		boolean success = tempAMPLFile.createNewFile();
		assertTrue(success);
		tree.getTreeItem(tempParentDirName).doubleClick();
		tree.getTreeItem(filename).doubleClick();
		SWTBotEditor editor = bot.editorById("com.garrira.editors.AMPLEditor");
		assertEquals(filename, editor.getTitle());
		editor.close();
		success = tempAMPLFile.delete();
		assertTrue(success);
		CDEView.toolbarButton("Go up one directory").click();
	}

	@Ignore
	@Test
	public void testCDEPersistance()
	{
	}

	@Test
	public void testContextMenu()
	{
		tree.contextMenu("Refresh");
		tree.contextMenu("Go up one directory");
	}
}
