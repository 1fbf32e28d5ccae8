package org.eclipse.swtbot.swt.finder.junit;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

public class SWTBotJunit4ClassRunner extends BlockJUnit4ClassRunner {

	public SWTBotJunit4ClassRunner(Class<?> test) throws InitializationError {
		// This adds nothing to JUnit's runner, whereas SWTBot's runner also captures screenshots
		// when a test fails.
		super(test);
	}
}
