package org.eclipse.swtbot.eclipse.finder.widgets;

import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.ui.IEditorReference;

public class SWTBotEditor {

	private final IEditorReference reference;

	/**
	 * Unlike SWTBot, this takes no workbench bot.
	 */
	public SWTBotEditor(IEditorReference reference) {
		this.reference = reference;
	}

	public String getTitle() {
		return SWTBot.syncExec(reference::getTitle);
	}

	public void close() {
		SWTBot.syncExec(() -> reference.getPage().closeEditors(new IEditorReference[] { reference }, false));
	}
}
