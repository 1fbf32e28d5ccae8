/*
 * Stand-in for SWTBot, which no package registry that this project reaches serves: the few members
 * that the integration tests call, working on the running workbench's widgets.
 */
package org.eclipse.swtbot.swt.finder;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;
import org.eclipse.swtbot.swt.finder.utils.SWTBotPreferences;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTree;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotWidget;

/**
 * Finds widgets below a composite, waiting up to SWTBotPreferences.TIMEOUT for them.
 */
public class SWTBot {

	private final Composite root;

	public SWTBot(Composite root) {
		this.root = root;
	}

	public SWTBotTree tree() {
		return new SWTBotTree(waitFor(() -> find(root, Tree.class), "tree"));
	}

	public SWTBotWidget text() {
		return new SWTBotWidget(waitFor(() -> find(root, Text.class), "text"));
	}

	private static <T extends Control> T find(Control control, Class<T> type) {
		if (type.isInstance(control))
			return type.cast(control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Runs the lookup on the UI thread until it finds something or the timeout passes.
	 */
	public static <T> T waitFor(Supplier<T> lookup, String what) {
		long end = System.currentTimeMillis() + SWTBotPreferences.TIMEOUT;
		while (true) {
			T found = syncExec(lookup);
			if (found != null)
				return found;
			if (System.currentTimeMillis() >= end)
				throw new WidgetNotFoundException("Could not find " + what);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new WidgetNotFoundException(e.toString());
			}
		}
	}

	public static <T> T syncExec(Supplier<T> call) {
		Object[] result = new Object[1];
		Display.getDefault().syncExec(() -> result[0] = call.get());
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * A label as it is shown: without its mnemonic marks and its accelerator.
	 */
	public static String label(String text) {
		int tab = text.indexOf('\t');
		return (tab < 0 ? text : text.substring(0, tab)).replace("&", "");
	}
}
