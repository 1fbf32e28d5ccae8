/*
 * Shows a read-only path above a tree of the working directory's files, built lazily from File
 * listings. The view registers as a working-directory listener and redraws when Plugin reports a
 * change. Double-clicking a folder or choosing Go up one directory calls Plugin.setWorkingDir, and
 * that same notification reaches any running AMPL process. Double-clicking a file opens it in the
 * AMPL editor.
 */
package com.garrira.directory;

import com.garrira.IWorkingDirChangeListener;
import com.garrira.Plugin;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows the working directory and its files; entering a folder makes it the working directory.
 */
public class CurrentDirectoryView extends ViewPart implements IWorkingDirChangeListener {

	/**
	 * Read at construction, so the plug-in must already be started when the view is made.
	 */
	private final Plugin plugin = Plugin.getDefault();
	private Text path;
	private TreeViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout());
		path = new Text(parent, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		path.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		viewer = new TreeViewer(parent);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object dir) {
				return getChildren(dir);
			}

			@Override
			public Object[] getChildren(Object dir) {
				File[] files = ((File) dir).listFiles();
				// listFiles gives null for a path it cannot list, such as a missing or unreadable
				// directory, which is shown as empty.
				if (files == null)
					return new Object[0];
				// Files are sorted by their abstract pathnames, whose comparison depends on the
				// platform.
				Arrays.sort(files);
				return files;
			}

			@Override
			public Object getParent(Object file) {
				return ((File) file).getParentFile();
			}

			@Override
			public boolean hasChildren(Object file) {
				// Any directory gets an expand arrow, even an empty one, to avoid listing it just
				// to decide.
				return ((File) file).isDirectory();
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object file) {
				return ((File) file).getName();
			}
		});
		viewer.addDoubleClickListener(e -> {
			File file = (File) ((IStructuredSelection) e.getSelection()).getFirstElement();
			// A directory becomes the working directory, and the view changes through its own
			// listener call, not directly here.
			if (file.isDirectory())
				plugin.setWorkingDir(file.getPath());
			else
				try {
					getSite().getPage().openEditor(new FileStoreEditorInput(EFS.getLocalFileSystem().fromLocalFile(file)),
							"com.garrira.editors.AMPLEditor");
				} catch (PartInitException ex) {
					// The error is shown where the path is, until the next show replaces it.
					path.setText(ex.getMessage());
				}
		});
		IAction refresh = new Action("Refresh") {
			@Override
			public void run() {
				viewer.refresh();
			}
		};
		IAction up = new Action("Go up one directory") {
			@Override
			public void run() {
				String parentDir = new File(plugin.workingDir()).getParent();
				// getParent is null at a filesystem root, so the action then does nothing.
				if (parentDir != null)
					plugin.setWorkingDir(parentDir);
			}
		};
		MenuManager menu = new MenuManager();
		menu.add(refresh);
		menu.add(up);
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
		getViewSite().getActionBars().getToolBarManager().add(refresh);
		getViewSite().getActionBars().getToolBarManager().add(up);
		// Registration comes before the first show, and dispose removes it, so no notifications
		// reach a disposed view.
		plugin.addWorkingDirChangeListener(this);
		show(plugin.workingDir());
	}

	private void show(String dir) {
		path.setText(dir);
		viewer.setInput(new File(dir));
	}

	@Override
	public void workingDirChanged(String dir) {
		// Notifications can come from any thread, and the widgets may be touched only on the UI
		// thread.
		path.getDisplay().asyncExec(() -> show(dir));
	}

	@Override
	public void dispose() {
		plugin.removeWorkingDirChangeListener(this);
		super.dispose();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
