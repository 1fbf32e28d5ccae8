package org.eclipse.swtbot.eclipse.finder.widgets;

import java.util.Arrays;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotWidget;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;

public class SWTBotView {

	private final IViewReference reference;

	public SWTBotView(IViewReference reference) {
		this.reference = reference;
	}

	private IViewPart view() {
		return reference.getView(true);
	}

	public SWTBot bot() {
		return new SWTBot(SWTBot.syncExec(() -> (Composite) view().getSite().getWorkbenchWindow().getService(EPartService.class)
				.findPart(reference.getId()).getWidget()));
	}

	/**
	 * Also matches the shown text and gives a plain widget, where SWTBot matches the tooltip only
	 * and gives a toolbar button.
	 */
	public SWTBotWidget toolbarButton(String text) {
		return new SWTBotWidget(SWTBot.waitFor(() -> Arrays
				.stream(((ToolBarManager) view().getViewSite().getActionBars().getToolBarManager()).getControl().getItems())
				.filter(i -> text.equals(i.getToolTipText()) || SWTBot.label(i.getText()).equals(text)).findFirst()
				.orElse(null), "toolbar button " + text));
	}
}
