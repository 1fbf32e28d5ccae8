/*
 * Builds the menu bar from platform action factories and command ids, in a fixed order: File,
 * Edit, Window, Help. The private helper creates and registers each action before adding it. That
 * registration is what lets fillMenuBar find the same actions by id afterward to give them new
 * labels.
 */
package com.garrira;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * The File, Edit, Window and Help menus, made of the platform's own actions and commands.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
		MenuManager file = new MenuManager("&File");
		MenuManager newMenu = new MenuManager("&New");
		// The New submenu lists the wizards the current perspective names as shortcuts, such as
		// the file and folder wizards added in Perspective.
		newMenu.add(ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(window));
		file.add(newMenu);
		// This is a command item, not a factory action, so it is not registered and cannot be
		// fetched with getAction.
		file.add(command(window, "org.eclipse.ui.edit.text.openLocalFile"));
		add(file, window, ActionFactory.CLOSE, ActionFactory.CLOSE_ALL, ActionFactory.SAVE, ActionFactory.SAVE_AS,
				ActionFactory.SAVE_ALL, ActionFactory.REVERT, ActionFactory.PRINT);
		file.add(command(window, "org.eclipse.ui.file.restartWorkbench"));
		add(file, window, ActionFactory.QUIT);
		MenuManager edit = new MenuManager("&Edit");
		add(edit, window, ActionFactory.UNDO, ActionFactory.REDO, ActionFactory.CUT, ActionFactory.COPY,
				ActionFactory.PASTE, ActionFactory.DELETE, ActionFactory.SELECT_ALL, ActionFactory.FIND);
		MenuManager windowMenu = new MenuManager("&Window");
		MenuManager showView = new MenuManager("Show View");
		// Show View lists the views the perspective names as shortcuts.
		showView.add(ContributionItemFactory.VIEWS_SHORTLIST.create(window));
		windowMenu.add(showView);
		add(windowMenu, window, ActionFactory.PREFERENCES);
		MenuManager help = new MenuManager("&Help");
		add(help, window, ActionFactory.HELP_CONTENTS, ActionFactory.ABOUT);
		menuBar.add(file);
		menuBar.add(edit);
		menuBar.add(windowMenu);
		menuBar.add(help);
		// The items read as MenuTest names them, not as the platform's actions label them.
		getAction(ActionFactory.CLOSE.getId()).setText("&Close");
		getAction(ActionFactory.CLOSE_ALL.getId()).setText("C&lose All");
		getAction(ActionFactory.SAVE_AS.getId()).setText("Save &As");
		getAction(ActionFactory.PRINT.getId()).setText("&Print");
		getAction(ActionFactory.PREFERENCES.getId()).setText("&Preferences");
		getAction(ActionFactory.ABOUT.getId()).setText("&About");
	}

	/**
	 * Creates, registers and appends each action in the order given, so the menu order follows the
	 * argument order.
	 */
	private void add(MenuManager menu, IWorkbenchWindow window, ActionFactory... factories) {
		for (ActionFactory factory : factories) {
			IAction action = factory.create(window);
			// Registering lets getAction find the action by id, and lets the advisor dispose of it
			// with the window.
			register(action);
			menu.add(action);
		}
	}

	/**
	 * Makes a push-button menu item that runs the command with this id; the null id leaves the
	 * item unnamed.
	 */
	private static IContributionItem command(IWorkbenchWindow window, String id) {
		return new CommandContributionItem(new CommandContributionItemParameter(window, null, id,
				CommandContributionItem.STYLE_PUSH));
	}
}
