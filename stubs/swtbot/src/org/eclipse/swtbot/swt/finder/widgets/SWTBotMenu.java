package org.eclipse.swtbot.swt.finder.widgets;

import java.util.Arrays;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swtbot.swt.finder.SWTBot;

/**
 * A menu item, whose own menu holds further items.
 */
public class SWTBotMenu extends SWTBotWidget {

	public SWTBotMenu(MenuItem item) {
		super(item);
	}

	public SWTBotMenu menu(String text) {
		return item(() -> ((MenuItem) widget).getMenu(), text);
	}

	/**
	 * Finds the item of the menu, shown first so that its items are filled in.
	 */
	public static SWTBotMenu item(Supplier<Menu> menu, String text) {
		return new SWTBotMenu(SWTBot.waitFor(() -> {
			Menu m = menu.get();
			if (m == null)
				return null;
			m.notifyListeners(SWT.Show, new Event());
			m.notifyListeners(SWT.Hide, new Event());
			return Arrays.stream(m.getItems()).filter(i -> SWTBot.label(i.getText()).equals(text)).findFirst()
					.orElse(null);
		}, "menu " + text));
	}
}
