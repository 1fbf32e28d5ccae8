/*
 * Starts the workbench on a new display, blocks until it ends, and reports whether the platform
 * should restart. The same object is the workbench advisor: it picks the first perspective and
 * gives each window an advisor whose menus come from ApplicationActionBarAdvisor.
 */
package com.garrira;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Runs the workbench, opening its windows in the AMPL perspective.
 */
public class Application extends WorkbenchAdvisor implements IApplication {

	@Override
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			// createAndRunWorkbench returns only when the workbench closes, so its result decides
			// between a restart and a normal exit.
			if (PlatformUI.createAndRunWorkbench(display, this) == PlatformUI.RETURN_RESTART)
				return IApplication.EXIT_RESTART;
			return IApplication.EXIT_OK;
		} finally {
			// The display is disposed in finally, so it goes away even when the workbench throws.
			display.dispose();
		}
	}

	@Override
	public void stop() {
		// stop may be called when no workbench was ever created, and getWorkbench would then fail.
		if (!PlatformUI.isWorkbenchRunning())
			return;
		IWorkbench workbench = PlatformUI.getWorkbench();
		Display display = workbench.getDisplay();
		// Closing must happen on the UI thread, and the display can be disposed between the check
		// above and this runnable.
		display.syncExec(() -> {
			if (!display.isDisposed())
				workbench.close();
		});
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		// New windows open in the perspective with this id.
		return "com.garrira.Perspective";
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			@Override
			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBarConfigurer) {
				return new ApplicationActionBarAdvisor(actionBarConfigurer);
			}
		};
	}
}
