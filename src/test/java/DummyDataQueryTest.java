/*
 * Exercises DummyDataQuery through its static helpers and through its printed output, which the
 * SystemOutRule captures. The slot tests show that a slot size in minutes splits each hour from
 * its start, and that the random slot picker checks a shared static set of taken slot times.
 * Entries added to prevDatesTrunc stay there for later tests in the same JVM.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.contrib.java.lang.system.SystemOutRule;

public class DummyDataQueryTest {

	@Rule
	public final SystemOutRule out = new SystemOutRule().enableLog().muteForSuccessfulTests();

	@Test
	public void mainPrintsTodayAtLocalMidnight() {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);

		DummyDataQuery.main(new String[0]);

		// The expected text is Date.toString of today's local midnight and one line separator, so
		// main must print exactly that one line.
		assertEquals(midnight.getTime() + System.lineSeparator(), out.getLog());
	}

	@Test
	public void updatesEveryIdWithAValueInTheRange() {
		DummyDataQuery.updateMotionBitsRandomdata60bits();

		// The log holds one header line and then 30730 update statements; the nth must carry id n,
		// and every motion_bits value is at most the number in the header.
		String[] lines = out.getLog().split(System.lineSeparator());
		assertEquals("0:72340172838076673", lines[0]);
		assertEquals(30731, lines.length);
		Pattern update = Pattern.compile("update energy_consumption set motion_bits=(\\d+) where id=(\\d+);");
		for (int id = 1; id < lines.length; id++) {
			Matcher m = update.matcher(lines[id]);
			assertTrue(lines[id], m.matches());
			assertTrue(lines[id], Long.parseLong(m.group(1)) <= 72340172838076673L);
			assertEquals(id, Integer.parseInt(m.group(2)));
		}
	}

	private static Date at(String time) {
		// Timestamp.valueOf reads the time in the local zone and accepts fractional seconds, so
		// at("10:47:31.25") is 31.25 s past 10:47.
		return new Date(Timestamp.valueOf("2014-03-01 " + time).getTime());
	}

	@Test
	public void slotsFloorAndAdvanceWithinTheHour() {
		assertEquals(at("10:30:00"), DummyDataQuery.truncateToPrevSlotsXmin(at("10:47:31.25"), 30));
		// With 45-minute slots each hour holds only :00 and :45, so 11:10 floors to 11:00.
		assertEquals(at("11:00:00"), DummyDataQuery.truncateToPrevSlotsXmin(at("11:10:00"), 45));
		assertEquals(at("11:00:00"), DummyDataQuery.truncateToFutureSlotsXmin(at("10:47:31.25"), 30));
		// An already aligned 10:30 still moves on to 11:00, so the future variant always advances;
		// a slot size of 0 divides by zero.
		assertEquals(at("11:00:00"), DummyDataQuery.truncateToFutureSlotsXmin(at("10:30:00"), 30));
		assertThrows(ArithmeticException.class, () -> DummyDataQuery.truncateToPrevSlotsXmin(new Date(), 0));
	}

	@Test
	public void randomSlotsAreDistinctSlotStartsInTheRange() {
		long begin = Timestamp.valueOf("2014-03-01 00:00:00").getTime();
		long end = Timestamp.valueOf("2014-08-08 00:00:00").getTime();
		Set<Date> slots = new HashSet<Date>();
		for (int i = 0; i < 50; i++) {
			Date slot = DummyDataQuery.truncateToPrevSlotsXmin(30, "2014-03-01 00:00:00", "2014-08-08 00:00:00");
			assertTrue(slot.toString(), slot.getTime() >= begin && slot.getTime() <= end);
			// Truncating a returned slot again leaves it unchanged, so it is a slot start; a
			// failing Set.add would mean a slot was handed out twice.
			assertEquals(slot, DummyDataQuery.truncateToPrevSlotsXmin(slot, 30));
			assertTrue(slot.toString(), slots.add(slot));
		}
	}

	@Test(timeout = 10000)
	public void aTakenEndSlotTurnsTheSearchBackPastTakenSlots() {
		// Only 00:30 and 01:00 are slot starts in the range and both are taken, so the picker must
		// step back to 00:00, before the range start; the timeout ends the test if that search
		// never stops.
		DummyDataQuery.prevDatesTrunc.add(Timestamp.valueOf("2013-01-01 00:30:00").getTime());
		DummyDataQuery.prevDatesTrunc.add(Timestamp.valueOf("2013-01-01 01:00:00").getTime());

		assertEquals(Timestamp.valueOf("2013-01-01 00:00:00").getTime(),
				DummyDataQuery.truncateToPrevSlotsXmin(30, "2013-01-01 00:29:59", "2013-01-01 01:00:00").getTime());
	}

	@Test
	public void longBytesAreBigEndianAndReadBackFromAnOffset() {
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 1, 2 }, DummyDataQuery.longToByteArray(0x0102L));
		byte[] b = new byte[11];
		// Copying into offset 3 of an 11-byte array checks that the reader honours the offset and
		// keeps the sign of -2.
		System.arraycopy(DummyDataQuery.longToByteArray(-2L), 0, b, 3, 8);
		assertEquals(-2L, DummyDataQuery.extractLongFromByteArray(b, 3));
	}

	@Test
	public void randomIntsReachBothBounds() {
		Set<Integer> seen = new HashSet<Integer>();
		// A thousand draws between 1 and 3 should hit every value, showing that both bounds are
		// inclusive.
		for (int i = 0; i < 1000; i++) {
			seen.add(DummyDataQuery.generateRamdomNumberBetween2Int(1, 3));
		}
		assertEquals(Set.of(1, 2, 3), seen);
	}
}
