package org.eclipse.swtbot.eclipse.finder;

import java.util.Arrays;

import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotEditor;
import org.eclipse.swtbot.eclipse.finder.widgets.SWTBotView;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotMenu;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Finds the menus, views and editors of the workbench's first window.
 */
public class SWTWorkbenchBot extends SWTBot {

	public SWTWorkbenchBot() {
		// The root is null, so tree() and text() on this bot always time out, unlike SWTBot, which
		// searches every shell.
		super(null);
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	public SWTBotMenu menu(String text) {
		return SWTBotMenu.item(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell().getMenuBar(), text);
	}

	public SWTBotView viewByTitle(String title) {
		return new SWTBotView(waitFor(() -> Arrays.stream(page().getViewReferences())
				.filter(r -> r.getTitle().equals(title)).findFirst().orElse(null), "view " + title));
	}

	public SWTBotEditor editorById(String id) {
		return new SWTBotEditor(waitFor(() -> Arrays.stream(page().getEditorReferences())
				.filter(r -> r.getId().equals(id)).findFirst().orElse(null), "editor " + id));
	}
}
