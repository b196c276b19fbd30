/*
 * Checks TestDate's zone conversion and comparison with the same wall-clock times seen from two
 * zones.
 */
package date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

public class TestDateTest {

	private static final String PATTERN = "yyyy-MM-dd:HH:mm:ss";

	@Test
	public void convertsWallClockTimeBetweenZonesAndRestoresTheDefault() {
		TimeZone before = TimeZone.getDefault();

		// In April PST resolves to Pacific daylight time, UTC-7, and IST to UTC+5:30, so 22:37:13
		// moves 12.5 hours ahead, to 11:07:13 the next day.
		assertEquals("2015-04-17:11:07:13", TestDate.getTimeInSpecifiedTimeZone("2015-04-16:22:37:13", "PST", "IST", PATTERN));
		// An empty or null pattern falls back to the same yyyy-MM-dd:HH:mm:ss layout, and text
		// that does not parse gives null.
		assertEquals("2015-04-16:10:07:13", TestDate.getTimeInSpecifiedTimeZone("2015-04-16:22:37:13", "IST", "PST", ""));
		assertEquals("2015-04-16:22:37:13", TestDate.getTimeInSpecifiedTimeZone("2015-04-16:22:37:13", "PST", "PST", null));
		assertNull(TestDate.getTimeInSpecifiedTimeZone("not a date", "PST", "IST", null));
		// Any change the method makes to the JVM default time zone must be undone before it
		// returns.
		assertEquals(before, TimeZone.getDefault());
	}

	@Test
	public void comparesInstantsParsedInTheirOwnZones() throws Exception {
		assertEquals(0, TestDate.compareDate("2015-04-16:22:37:13", "PST", "2015-04-17:11:07:13", "IST", PATTERN));
		assertEquals(1, TestDate.compareDate("2015-04-16:22:37:14", "PST", "2015-04-17:11:07:13", "IST", null));
		assertEquals(-1, TestDate.compareDate("2015-04-16:22:37:12", "PST", "2015-04-17:11:07:13", "IST", PATTERN));

		Exception e = assertThrows(Exception.class,
				() -> TestDate.compareDate("2015-04-16", "PST", "2015-04-17:11:07:13", "IST", PATTERN));
		assertTrue(e.getMessage(), e.getMessage().contains("2015-04-16 and 2015-04-17:11:07:13"));
	}
}
