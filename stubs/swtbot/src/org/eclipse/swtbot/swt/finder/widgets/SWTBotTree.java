package org.eclipse.swtbot.swt.finder.widgets;

import java.util.Arrays;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swtbot.swt.finder.SWTBot;

public class SWTBotTree extends SWTBotWidget {

	public SWTBotTree(Tree tree) {
		super(tree);
	}

	/**
	 * Gives a plain widget, where SWTBot gives a tree item.
	 */
	public SWTBotWidget getTreeItem(String text) {
		return new SWTBotWidget(SWTBot.waitFor(() -> Arrays.stream(((Tree) widget).getItems())
				.filter(i -> i.getText().equals(text)).findFirst().orElse(null), "tree item " + text));
	}

	public SWTBotMenu contextMenu(String text) {
		return SWTBotMenu.item(() -> ((Tree) widget).getMenu(), text);
	}
}
