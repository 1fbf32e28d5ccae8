/*
 * Starts AMPL sessions through AMPLProcess and checks starting, stopping, interrupting a running
 * command and following the working directory. Output goes to a StreamListener, and the tests poll
 * its text every SLEEP_MILLIS until an expected string appears. Each test stops its process in a
 * finally block, so a failed assertion does not leave a session running.
 */
package com.garrira.launching;

import com.garrira.Plugin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IStreamsProxy;
import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;

import sampl.Util;

/**
 * AMPL process tests
 */
public class AMPLProcessTest
{
	/**
	 * Serves both as the JUnit timeout and as the limit of the counted polling loops; with
	 * SLEEP_MILLIS at 100, a loop gets at most 250 rounds.
	 */
	final static int TIMEOUT = 25000; // milliseconds

	final static int SLEEP_MILLIS = 100;

	private static Plugin newPlugin()
	{
		return new Plugin(Plugin.getDefault().pluginDir());
	}

	@Ignore
	@Test(timeout = TIMEOUT)
	public void testCtor() throws Exception
	{
		ILaunchManager launchMgr = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationType configType = launchMgr
			.getLaunchConfigurationType("com.garrira.launching.ampl");
		ILaunchConfigurationWorkingCopy config = configType.newInstance(null,
			"TestConfig");
		Launch launch = new Launch(config, "run", null);
		ProcessBuilder pb = new ProcessBuilder("hostname");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		AMPLProcess amplProcess = new AMPLProcess(launch, p, "TestProcess");
		Assert.assertSame(launch, amplProcess.getLaunch());
		Assert.assertSame("TestProcess", amplProcess.getLabel());

		InetAddress localhost = InetAddress.getLocalHost();
		String s = localhost.getHostName() + Util.NEWLINE;
		while (!(amplProcess.getStreamsProxy().getOutputStreamMonitor()
			.getContents().equals(s)))
		{
			Thread.sleep(SLEEP_MILLIS);
		}
	}

	@Test
	public void testStart() throws Exception
	{
		StreamListener sl = new StreamListener();
		AMPLProcess p = AMPLProcess.start(newPlugin(), sl);
		try
		{
			Assert.assertFalse(p.isTerminated());
			int count = 0;
			// Waits for the ampl: prompt to show that the session accepts input.
			while (!sl.toString().contains("ampl: "))
			{
				Assert.assertTrue(count * SLEEP_MILLIS < TIMEOUT);
				Thread.sleep(SLEEP_MILLIS);
				count += 1;
			}
		}
		finally
		{
			p.stop();
		}
	}

	@Test(timeout = TIMEOUT)
	public void testStop() throws Exception
	{
		AMPLProcess p = AMPLProcess.start(newPlugin(), null);
		try
		{
			Assert.assertFalse(p.isTerminated());
		}
		finally
		{
			p.stop();
		}
		// isTerminated is polled after stop; only the JUnit timeout bounds this loop.
		while (!p.isTerminated())
		{
			Thread.sleep(SLEEP_MILLIS);
		}
	}

	@Test
	public void testTerminate() throws Exception
	{
		StreamListener sl = new StreamListener();
		AMPLProcess p = AMPLProcess.start(newPlugin(), sl);
		try
		{
			int count = 0;
			while (!p.canTerminate())
			{
				Assert.assertTrue(count * SLEEP_MILLIS < TIMEOUT);
				Thread.sleep(SLEEP_MILLIS);
				count += 1;
			}
			IStreamsProxy sp = p.getStreamsProxy();
			// Starts an endless loop so terminate has a running command to interrupt.
			sp.write("repeat {} while 1;\n");
			p.terminate();
			// The literal is split and joined with &, so only evaluated output contains test
			// succeeded, not an echo of the command. The test passes only if the session still
			// accepts input after terminate.
			sp.write("print 'test ' & 'succeeded';\n");
			count = 0;
			while (!sl.toString().contains("test succeeded"))
			{
				Assert.assertTrue(count * SLEEP_MILLIS < TIMEOUT);
				Thread.sleep(SLEEP_MILLIS);
				count += 1;
			}
		}
		finally
		{
			p.stop();
		}
	}

	@Test(timeout = TIMEOUT)
	public void testWorkingDirChange() throws Exception
	{
		Plugin plugin = newPlugin();
		StreamListener sl = new StreamListener();
		AMPLProcess p = AMPLProcess.start(plugin, sl);
		try
		{
			// AMPL follows the plug-in's working directory.
			plugin.setWorkingDir(plugin.pluginDir());
			p.getStreamsProxy().write("cd;\n");
			// Waits for the plug-in directory, ended by a newline, in the output after the cd
			// command; only the JUnit timeout bounds the loop.
			while (!sl.toString().contains(plugin.pluginDir() + "\n"))
			{
				Thread.sleep(SLEEP_MILLIS);
			}
		}
		finally
		{
			p.stop();
		}
	}

	@Ignore
	@Test(expected = IOException.class)
	public void testNoAMPL() throws Exception
	{
		class TestPlugin extends Plugin
		{
			TestPlugin() throws Exception
			{
				// The plug-in directory is the path of a newly created empty temp file, and start
				// is expected to throw IOException for it.
				super(File.createTempFile("garrira", "").toString());
			}
		}
		AMPLProcess.start(new TestPlugin(), null);
	}
}
