/*
 * Runs MatchPattern as its own JUnit class and expects exactly two tests, both passing.
 */
package validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class MatchPatternTest {

	@Test
	public void junitRunsBothChecksOfMatchPattern() {
		Result result = JUnitCore.runClasses(MatchPattern.class);

		assertEquals(2, result.getRunCount());
		assertTrue(result.getFailures().toString(), result.wasSuccessful());
	}
}
