/*
 * Finds an executable named ampl on the plug-in's search path and starts it in the working
 * directory with the plug-in's environment. It wraps the child in a debug RuntimeProcess whose
 * streams proxy carries commands in and output out. It then listens for working-directory changes
 * and sends each one as a cd command. terminate sends the interrupt signal through the C library's
 * kill, while stop ends the process through the superclass.
 */
package com.garrira.launching;

import com.garrira.IWorkingDirChangeListener;
import com.garrira.Plugin;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.IStreamListener;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.RuntimeProcess;

/**
 * An AMPL interpreter run as a child process: terminate() interrupts the running command, stop()
 * ends the process.
 */
public class AMPLProcess extends RuntimeProcess implements IWorkingDirChangeListener {

	/**
	 * JNA binds this method to the C library's kill function when Native.load is called.
	 */
	private interface CLibrary extends Library {
		int kill(int pid, int sig);
	}

	/**
	 * The POSIX signal number for an interrupt.
	 */
	private static final int SIGINT = 2;

	private final Process process;

	public AMPLProcess(ILaunch launch, Process process, String label) {
		super(launch, process, label, null);
		this.process = process;
	}

	public static AMPLProcess start(Plugin plugin, IStreamListener listener) throws IOException {
		Map<String, String> env = plugin.getEnvironment();
		File ampl = null;
		// Directories are tried in path order and the first executable ampl wins; since
		// getEnvironment puts the plug-in directory first, a copy there takes precedence.
		for (String dir : env.get(Plugin.PATH_ENV).split(File.pathSeparator)) {
			File f = new File(dir, "ampl");
			if (f.canExecute()) {
				ampl = f;
				break;
			}
		}
		if (ampl == null)
			throw new IOException("Cannot find ampl on " + Plugin.PATH_ENV);
		// Merging stderr into stdout lets one output monitor and listener see all of AMPL's text.
		ProcessBuilder pb = new ProcessBuilder(ampl.getPath()).redirectErrorStream(true);
		// Clearing first makes the child's environment exactly the plug-in's, not an inherited
		// mix.
		pb.environment().clear();
		pb.environment().putAll(env);
		if (plugin.workingDir() != null)
			pb.directory(new File(plugin.workingDir()));
		AMPLProcess p = new AMPLProcess(new Launch(null, ILaunchManager.RUN_MODE, null), pb.start(), "AMPL");
		if (listener != null)
			p.getStreamsProxy().getOutputStreamMonitor().addListener(listener);
		// From here on every setWorkingDir also changes AMPL's directory.
		plugin.addWorkingDirChangeListener(p);
		// The include runs first, before any user command, and the path is placed inside single
		// quotes.
		p.getStreamsProxy().write("include '" + new File(plugin.pluginDir(), "include/prelaunch.ampl") + "';\n");
		return p;
	}

	/**
	 * AMPL takes interrupts once it has shown its first prompt.
	 */
	@Override
	public boolean canTerminate() {
		// Any output collected so far counts as having shown a prompt.
		return super.canTerminate() && !getStreamsProxy().getOutputStreamMonitor().getContents().isEmpty();
	}

	@Override
	public void terminate() throws DebugException {
		// kill returns 0 on success; any other result is reported as a DebugException. The library
		// is loaded again on each call.
		if (Native.load("c", CLibrary.class).kill((int) process.pid(), SIGINT) != 0)
			throw new DebugException(Status.error("Cannot interrupt AMPL"));
	}

	public void stop() throws DebugException {
		// The superclass's terminate ends the child process itself, unlike the override above.
		super.terminate();
	}

	@Override
	public void workingDirChanged(String dir) {
		try {
			// Nothing is sent once the process has ended. For example, dir "/home/u/m" sends cd
			// '/home/u/m'; followed by a newline.
			if (!isTerminated())
				getStreamsProxy().write("cd '" + dir + "';\n");
		} catch (IOException e) {
		}
	}
}
