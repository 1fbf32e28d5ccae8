/*
 * Activates the plug-in and holds the state its views share: the plug-in directory, the working
 * directory and the AMPL process. start must run before the other methods are useful, because it
 * sets the singleton, the bundle, the directory and the home-based working directory.
 * getEnvironment feeds startAMPL, which keeps the process so stop can end it. setWorkingDir tells
 * every registered listener, including each started AMPL process and the directory view, about the
 * new directory.
 */
package com.garrira;

import com.garrira.launching.AMPLProcess;
import com.sun.jna.Platform;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.IStreamListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator: it knows the plug-in directory, the environment AMPL runs in, the
 * running AMPL process and the working directory.
 */
public class Plugin implements BundleActivator {

	/**
	 * Windows spells the variable "Path" and other systems "PATH", so both the lookup and the
	 * override use this name.
	 */
	public static final String PATH_ENV = Platform.isWindows() ? "Path" : "PATH";

	/**
	 * Set in start(BundleContext) and cleared in stop(BundleContext), so getDefault returns null
	 * outside that span.
	 */
	private static Plugin plugin;

	private Bundle bundle;
	private String pluginDir;
	private String workingDir;
	private AMPLProcess amplProcess;
	/**
	 * Copy-on-write lets a listener add or remove listeners while setWorkingDir is iterating,
	 * since the loop walks a snapshot.
	 */
	private final List<IWorkingDirChangeListener> listeners = new CopyOnWriteArrayList<IWorkingDirChangeListener>();

	public Plugin() {
	}

	/**
	 * A directory given here is kept by start(Bundle), so FileLocator is never asked for the
	 * bundle's location.
	 */
	public Plugin(String dir) {
		pluginDir = dir;
	}

	public static Plugin getDefault() {
		return plugin;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void start(BundleContext context) throws Exception {
		// The singleton is published before start(Bundle), so getDefault works as soon as the
		// bundle is known.
		plugin = this;
		start(context.getBundle());
	}

	public void stop(BundleContext context) throws Exception {
		try {
			stop();
		} finally {
			// Cleared in finally, so a failure stopping AMPL still leaves no stale singleton.
			plugin = null;
		}
	}

	void start(Bundle b) throws Exception {
		bundle = b;
		if (pluginDir == null)
			pluginDir = FileLocator.getBundleFile(b).getPath();
		// Every start resets the working directory to the user's home.
		workingDir = System.getProperty("user.home");
	}

	void stop() throws DebugException {
		if (amplProcess != null)
			amplProcess.stop();
	}

	public String pluginDir() {
		return pluginDir;
	}

	public Map<String, String> getEnvironment() {
		// The copy lets the child's variables be changed without touching this JVM's environment.
		Map<String, String> env = new HashMap<String, String>(System.getenv());
		env.put("prompt1", "");
		String path = env.get(PATH_ENV);
		// The plug-in directory goes first, so its programs win over ones of the same name. For
		// example, PATH "/usr/bin" becomes pluginDir + ":/usr/bin" on Unix, and a missing PATH
		// becomes just pluginDir.
		env.put(PATH_ENV, path == null ? pluginDir : pluginDir + File.pathSeparator + path);
		return env;
	}

	public AMPLProcess amplProcess() {
		return amplProcess;
	}

	public AMPLProcess startAMPL(IStreamListener listener) throws IOException {
		// The new process is kept so amplProcess() and stop() refer to it.
		return amplProcess = AMPLProcess.start(this, listener);
	}

	public String workingDir() {
		return workingDir;
	}

	public void setWorkingDir(String dir) {
		// The field is set before listeners are told, so a listener that calls workingDir() sees
		// the new value; setting the same directory again still notifies everyone.
		workingDir = dir;
		for (IWorkingDirChangeListener l : listeners)
			l.workingDirChanged(dir);
	}

	public void addWorkingDirChangeListener(IWorkingDirChangeListener listener) {
		listeners.add(listener);
	}

	public void removeWorkingDirChangeListener(IWorkingDirChangeListener listener) {
		listeners.remove(listener);
	}
}
