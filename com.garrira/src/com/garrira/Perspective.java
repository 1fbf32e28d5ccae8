/*
 * Lays out the first page: the Current Directory view on the left, the Console under the editor,
 * and shortcuts for showing these views and creating files and folders.
 */
package com.garrira;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The editor area with the Current Directory view on its left and the Console below.
 */
public class Perspective implements IPerspectiveFactory {

	private static final String CONSOLE = "com.garrira.console.ConsoleView";
	private static final String DIRECTORY = "com.garrira.directory.CurrentDirectoryView";

	@Override
	public void createInitialLayout(IPageLayout layout) {
		// The ratio gives the left part, the directory view, a quarter of the width.
		layout.addView(DIRECTORY, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
		// This is added after the directory view, so the console spans only the editor's column;
		// the editor keeps the top 65% and the console takes 35%.
		layout.addView(CONSOLE, IPageLayout.BOTTOM, 0.65f, layout.getEditorArea());
		layout.addShowViewShortcut(DIRECTORY);
		layout.addShowViewShortcut(CONSOLE);
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.file");
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder");
	}
}
