package org.eclipse.swtbot.swt.finder.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swtbot.swt.finder.SWTBot;

/**
 * A found widget: a text to read, a button to click or a tree item to double-click.
 */
public class SWTBotWidget {

	protected final Widget widget;

	public SWTBotWidget(Widget widget) {
		this.widget = widget;
	}

	public String getText() {
		return SWTBot.syncExec(() -> ((Text) widget).getText());
	}

	public void click() {
		SWTBot.syncExec(() -> {
			// This sends only a Selection event, where SWTBot's click also sends the mouse events
			// around it.
			widget.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	public void doubleClick() {
		SWTBot.syncExec(() -> {
			TreeItem item = (TreeItem) widget;
			item.getParent().setSelection(item);
			Event event = new Event();
			event.item = item;
			item.getParent().notifyListeners(SWT.DefaultSelection, event);
			return null;
		});
	}
}
