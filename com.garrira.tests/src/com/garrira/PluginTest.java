/*
 * Exercises Plugin both as the bundle's live default instance and as fresh instances built by the
 * tests. testStartStop stops the real bundle, drives a subclass through start and stop with mock
 * contexts, and restarts the bundle in a finally block. The other tests build a new Plugin, which
 * reports null for its directory, working directory and process until start is given the live
 * bundle. Each of those tests calls stop in a finally block. Working-directory listeners are
 * tested on a plugin that is never started.
 */
package com.garrira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.jna.Platform;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import sampl.lang.SAMPL;

public class PluginTest {

	@Rule
	public TemporaryFolder testFolder = new TemporaryFolder();

	@Test
	public void testStartStop() throws Exception {
		// Get bundle and verify active state.
		Bundle bundle = FrameworkUtil.getBundle(Plugin.class);
		// The test runs inside the framework, so the bundle must be active before it is stopped.
		assertEquals(Bundle.ACTIVE, bundle.getState());

		// Temporarily stop the bundle.
		bundle.stop();
		// Everything after the stop sits in this try, so the bundle is restarted for the remaining
		// tests even when an assertion fails.
		try {
			// Verify resolved state.
			assertEquals(Bundle.RESOLVED, bundle.getState());

			// Overrides the package-private start(Bundle) and stop() hooks to record that they
			// ran.
			class TestPlugin extends Plugin {
				boolean started;
				boolean stopped;

				/**
				 * A dedicated type lets the catch below swallow only this hook's exception, while
				 * real assertion failures still propagate.
				 */
				class TestException extends AssertionError {
					private static final long serialVersionUID = 1L;
				}

				@Override
				void start(Bundle b) throws Exception {
					started = true;
				}

				@Override
				void stop() {
					stopped = true;
					// Throwing here lets the test check that stop(context) still clears the
					// default instance when the hook fails.
					throw new TestException();
				}
			}

			TestPlugin plugin = new TestPlugin();
			assertFalse(plugin.started);
			assertFalse(plugin.stopped);
			// start(context) must call the start(Bundle) hook and register this instance as the
			// default, as the next assertions check.
			plugin.start(new MockBundleContext());
			assertTrue(plugin.started);
			assertFalse(plugin.stopped);
			assertSame(plugin, Plugin.getDefault());
			try {
				// The hook's exception is expected; the assertions below check the state it leaves
				// behind.
				plugin.stop(new MockBundleContext());
			} catch (TestPlugin.TestException e) {
			}
			assertTrue(plugin.started);
			assertTrue(plugin.stopped);
			assertNull(Plugin.getDefault());
		} finally {
			bundle.start();
		}
		// Verify again active state.
		assertEquals(Bundle.ACTIVE, bundle.getState());
	}

	/**
	 * Depends on the real bundle having started, since the default instance is read here.
	 */
	private static Bundle getBundle() {
		return Plugin.getDefault().getBundle();
	}

	@Test
	public void testPluginDir() throws Exception {
		// Only the path string of the new temporary file is used, as the directory value.
		String DIR = File.createTempFile("garrira", "").toString();

		// A directory given to the constructor comes back unchanged from pluginDir.
		Plugin p = new Plugin(DIR);
		assertEquals(DIR, p.pluginDir());

		// Default Plugin
		p = new Plugin();
		// Without an argument, the directory stays null until start works it out from the bundle.
		assertNull(p.pluginDir());

		p.start(getBundle());
		try {
			// After start, the directory holds the bundle's installed contents, which must include
			// include/prelaunch.ampl.
			assertTrue(new File(p.pluginDir(), "include/prelaunch.ampl").exists());
		} finally {
			p.stop();
		}
	}

	@Test
	public void testEnvironment() throws Exception {
		Plugin p = new Plugin();
		p.start(getBundle());
		try {
			Map<String, String> env = p.getEnvironment();

			final Map<String, String> systemEnv = System.getenv();
			// symdiff yields keys found in only one of the two maps; only prompt1 and the path
			// variable may appear there.
			final Set<Object> symdiff = SAMPL.symdiff(env.keySet(), systemEnv.keySet());
			// Windows spells the variable Path.
			final String pathEnv = (Platform.isWindows() ? "Path" : "PATH");
			assertTrue(new HashSet<String>(Arrays.asList("prompt1", pathEnv)).containsAll(symdiff));
			// prompt1 is defined but set to an empty string.
			assertEquals("", env.get("prompt1"));
			// LICFORTMP must not be in the plugin environment.
			assertNull(p.getEnvironment()
					.get("LICFORTMP"));
			final String path = env.get(pathEnv);
			final String systemPath = systemEnv.get(pathEnv);
			// Equal strings contain each other, so this branch runs only when they differ, and
			// then the assertion fails and shows both values; in effect the plugin path must
			// contain the system path.
			if (!path.contains(systemPath))
				assertEquals(path, systemPath);
		} finally {
			p.stop();
		}
	}

	@Test
	public void testAMPLProcessNotStarted() throws Exception {
		Plugin p = new Plugin();
		// Neither creating nor starting the plugin launches an AMPL process.
		assertNull(p.amplProcess());
		p.start(getBundle());
		try {
			assertNull(p.amplProcess());
		} finally {
			p.stop();
		}
	}

	@Test
	public void testWorkingDir() throws Exception {
		// Default behavior
		Plugin p = new Plugin();
		// The working directory is null before start and the user's home directory after it.
		assertNull(p.workingDir());
		p.start(getBundle());
		try {
			assertEquals(System.getProperty("user.home"), p.workingDir());
		} finally {
			p.stop();
		}
	}

	@Test
	public void testWorkingDirListener() throws Exception {
		// Never started, so listener registration and notification must work without start.
		Plugin p = new Plugin();

		// Records only the latest directory it was notified of.
		class TestListener implements IWorkingDirChangeListener {
			String dir;

			public void workingDirChanged(String dir) {
				this.dir = dir;
			}
		}
		TestListener listener = new TestListener();
		p.addWorkingDirChangeListener(listener);
		assertNull(listener.dir);

		// The rule deletes these folders after the test.
		File fileA = testFolder.newFolder("a");
		File fileB = testFolder.newFolder("b");
		File fileC = testFolder.newFolder("c");

		// The assertion follows at once, so the notification has to happen inside setWorkingDir.
		p.setWorkingDir(fileA.getPath());
		assertEquals(fileA.getPath(), listener.dir);

		p.setWorkingDir(fileB.getPath());
		assertEquals(fileB.getPath(), listener.dir);

		p.removeWorkingDirChangeListener(listener);

		p.setWorkingDir(fileC.getPath());
		// After removal the listener still holds b, so no notification reached it.
		assertEquals(fileB.getPath(), listener.dir);
	}

}
