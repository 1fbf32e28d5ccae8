/*
 * Checks, inside a running workbench, that the first workbench window has an active page showing
 * the perspective with id com.garrira.Perspective.
 */
package com.garrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class ApplicationTest {

	@Test
	public void initPerspTest() {
		IWorkbench wb = PlatformUI.getWorkbench();
		assertNotNull(wb);
		// Index 0 needs at least one open window; with none, this line throws before the null
		// check runs.
		IWorkbenchWindow window = wb.getWorkbenchWindows()[0];
		assertNotNull(window);
		IWorkbenchPage page = window.getActivePage();
		assertNotNull(page);
		assertEquals("com.garrira.Perspective", page.getPerspective().getId());
	}

}
