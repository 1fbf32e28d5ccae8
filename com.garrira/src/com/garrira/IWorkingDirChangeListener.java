/*
 * Callback interface for objects notified with the new directory path whenever it changes.
 */
package com.garrira;

/**
 * Told of each change of the plug-in's working directory.
 */
public interface IWorkingDirChangeListener {
	void workingDirChanged(String dir);
}
