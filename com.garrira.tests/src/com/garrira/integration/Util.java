/*
 * Helpers for the UI tests: creating a workbench bot and switching perspective on the display
 * thread.
 */
package com.garrira.integration;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swtbot.eclipse.finder.SWTWorkbenchBot;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class Util
{
	public static SWTWorkbenchBot newWorkbenchBot()
	{
		// Set before the bot is built so its keyboard uses this layout.
		System.setProperty("org.eclipse.swtbot.keyboard.layout", "EN_US");
		return new SWTWorkbenchBot();
	}

	public static void showPerspective(final String perspectiveID)
	{
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				IWorkbench wb = PlatformUI.getWorkbench();
				try
				{
					wb.showPerspective(perspectiveID,
					wb.getActiveWorkbenchWindow());
				}
				catch (WorkbenchException e)
				{
					// Rethrown as an assertion so the calling test fails without declaring a
					// checked exception.
					throw new AssertionError(e);
				}
			}
		});
	}
}
