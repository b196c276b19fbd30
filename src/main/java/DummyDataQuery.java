/*
 * Generates test data and date values and prints them to standard output and the log. Random
 * helpers feed two statement builders. updateMotionBitsRandomdata60bits prints one UPDATE per id
 * with a random long. printDataForSpace30Min collects guarded INSERT statements per profile,
 * taking capture times from truncateToPrevSlotsXmin, which in turn draws from
 * generateRandomDateBetween2Dates. The static lists dates and prevDatesTrunc live for the whole
 * JVM run and only grow, so each instant they hand out is unique across calls, while main itself
 * only prints today's date cut to midnight.
 */
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class DummyDataQuery {

	/**
	 * Shared by the static methods; generated statements are logged at debug or error level, and
	 * caught exceptions at error level.
	 */
	protected final static Logger logger = Logger.getLogger(DummyDataQuery.class);

	public static void main(String[] args) {

		// Only date fields survive the format-and-reparse, so this prints midnight of today in the
		// JVM's default time zone.
		Date d1 = getDateFromPattern(new Date(), "yyyy-MM-dd");
		System.out.println(d1);

	}

	/**
	 * Expects text in the form yyyy-MM-dd HH:mm:ss followed by an offset such as +0530; the Z
	 * field fixes the instant, and a string without an offset, or any other failure, is logged and
	 * gives null.
	 */
	private static Date convertDateToTimeZone(String dateSource, String zoneTarget) {
		try {

			TimeZone timeZoneTarget = TimeZone.getTimeZone(zoneTarget);
			DateFormat formatterSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

			Date d = formatterSource.parse(dateSource);

			logger.debug(new StringBuilder("Source:").append(formatterSource.format(d)).toString());

			// Only the rendering zone changes here; d keeps the same millisecond value, and that
			// unchanged Date is what gets returned.
			formatterSource.setTimeZone(timeZoneTarget);

			logger.debug(new StringBuilder("Target:").append(formatterSource.format(d)).toString());

			return d;
		} catch (Exception e) {
			logger.error("", e);
		}

		return null;
	}

	/**
	 * Formats d with the pattern and parses it back, so any field the pattern omits is reset: with
	 * "yyyy-MM-dd", 14:27 on some day becomes 00:00 that day in the default zone. A ParseException
	 * is logged and gives null.
	 */
	private static Date getDateFromPattern(Date d, String pattern) {

		try {

			DateFormat f = new SimpleDateFormat(pattern);

			return f.parse(f.format(d));
		} catch (ParseException e) {
			logger.error("Exception", e);
		}

		return null;
	}

	/**
	 * Each comma-separated entry is read as a base-2 long and its 1 bits are counted into one
	 * total: "101, 11" gives 2 + 2 = 4, the trim letting spaces follow commas.
	 */
	private static int countSetBits(String motionBitsMain) {
		int count = 0;
		String[] motionBitsMainArr = motionBitsMain.split(",");

		for (String motionBits : motionBitsMainArr) {

			// A non-binary digit throws NumberFormatException out of the method; a leading minus
			// sign parses to a negative n, which the loop below skips, adding 0.
			long n = Long.parseLong(motionBits.trim(), 2);

			// Shifts right one bit at a time, adding the low bit each round, until no set bits
			// remain.
			while (n > 0) {
				count += n & 1;
				n >>= 1;
			}
		}

		return count;
	}

	/**
	 * Logs 59 draws from [1, 60] at error level, one per pass with i from 1 to 59.
	 */
	private static void testGenerateNumBetn2() {
		for (int i = 1; i < 60; i++) {
			int totalBits = generateRamdomNumberBetween2Int(1, 60);
			logger.error(totalBits);

		}
	}

	/**
	 * Show how to show original time and converted time 
	 */
	private static void dateTimeZone() {

		try {
			// Both formatters render the same Date; defaultFormat uses the JVM's default zone and
			// inputFormat the zone set below, so the printed pair shows one instant in two zones.
			SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

			inputFormat.setTimeZone(TimeZone.getTimeZone("ETC/UTC"));

			Date d = new Date();

			String dtstr = inputFormat.format(d);
			String dstr = defaultFormat.format(d);

			System.out.println(new StringBuilder("Original:").append(dstr).append(":Converted:").append(dtstr).toString());

			// The returned Date prints through Date.toString, which renders in the default zone
			// whatever zone the Calendar held.
			System.out.println(convertDateToTimeZoneSpecific(d, "ETC/UTC"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formatting to whole seconds and parsing back in the default zone cuts off the milliseconds;
	 * setTimeZone after setTime changes only the Calendar's field view, so getTime returns d
	 * truncated to the second. A ParseException goes to the caller.
	 */
	private static Date convertDateToTimeZoneSpecific(Date d, String zone) throws ParseException {

		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");

		Calendar c = Calendar.getInstance();

		c.setTime(f.parse(f.format(d)));

		c.setTimeZone(TimeZone.getTimeZone(zone));
		return c.getTime();
	}

	/**
	 * Encodes a fixed long as eight bytes, most significant first, and prints them decoded with
	 * the platform charset.
	 */
	private static void byteToLong() {
		Long l = 71138852780922338L;
		byte[] b = longToByteArray(l);

		System.out.println(new String(b));
	}

	/**
	 * Each unsigned shift brings one byte to the bottom and the cast keeps its low 8 bits, so
	 * 0x0102030405060708L gives {1, 2, 3, 4, 5, 6, 7, 8}; extractLongFromByteArray reverses it.
	 */
	public static final byte[] longToByteArray(long value) {

		byte[] buff = new byte[8];

		buff[0] = (byte) (value >>> 56);
		buff[1] = (byte) (value >>> 48);
		buff[2] = (byte) (value >>> 40);

		buff[3] = (byte) (value >>> 32);

		buff[4] = (byte) (value >>> 24);
		buff[5] = (byte) (value >>> 16);

		buff[6] = (byte) (value >>> 8);
		buff[7] = (byte) (value >>> 0);

		return buff;
	}

	/**
	 * Separate generators serve the long and the int helpers; being static, their sequences
	 * continue across calls.
	 */
	private static final Random randGenLong = new Random();
	private static final Random randGen = new Random();

	/**
	 * Prints update statements that fill motion_bits with random values.
	 */
	public static void updateMotionBitsRandomdata60bits() {
		byte[] b = new byte[8];

		for (int i = 0; i < 8; i++) {
			b[i] = 0;
		}

		// Eight zero bytes read most significant first give 0, the lower bound.
		long minVal = extractLongFromByteArray(b, 0);

		for (int i = 0; i < 8; i++) {
			b[i] = 1;
		}

		// Eight bytes of 1 give 0x0101010101010101, that is 72,340,172,838,076,673, the upper
		// bound.
		long maxVal = extractLongFromByteArray(b, 0);

		System.out.println(new StringBuilder().append(minVal).append(":").append(maxVal).toString());

		long idTableMax = 30731;
		// One statement per id from 1 to 30,730, since the bound is exclusive.
		for (long id = 1; id < idTableMax; id++) {
			// The value is drawn in [0, maxVal] by rejection sampling in
			// generateRamdomNumberBetween2Long.
			String q = new StringBuilder("update energy_consumption set motion_bits=")
					.append(generateRamdomNumberBetween2Long(minVal, maxVal)).append(" where id=").append(id).append(";")
					.toString();

			System.out.println(q);

			logger.debug(q);
		}
	}

	/**
	 * Reads bytes startPos to startPos + 7, most significant first. Masking with 0xFF stops a
	 * negative byte's sign extension from overwriting higher bits, so seven zeros then (byte) 0xFF
	 * give 255, not -1. The array needs at least startPos + 8 bytes.
	 */
	public static final long extractLongFromByteArray(byte[] b, int startPos) {

		long l = 0;

		l |= b[startPos] & 0xFF;
		l <<= 8;
		l |= b[startPos + 1] & 0xFF;
		l <<= 8;
		l |= b[startPos + 2] & 0xFF;
		l <<= 8;
		l |= b[startPos + 3] & 0xFF;
		l <<= 8;
		l |= b[startPos + 4] & 0xFF;
		l <<= 8;
		l |= b[startPos + 5] & 0xFF;
		l <<= 8;
		l |= b[startPos + 6] & 0xFF;
		l <<= 8;
		l |= b[startPos + 7] & 0xFF;

		return l;
	}

	/**
	 * Draws from the full 64-bit range and retries, by a recursive call, until the value lies in
	 * [min, max] inclusive. With min 0 and the upper bound used above, about one draw in 255 is
	 * accepted, so call depth averages around 255 and grows as the range narrows; min must not
	 * exceed max.
	 */
	public static long generateRamdomNumberBetween2Long(long min, long max) {

		long val = randGenLong.nextLong();

		if (val >= min && val <= max) {
			return val;
		}

		return generateRamdomNumberBetween2Long(min, max);

	}

	/**
	 * Generates random values between min (inclusive) and max (inclusive)
	 */

	public static int generateRamdomNumberBetween2Int(int min, int max) {
		// nextInt(bound) yields 0 to bound - 1, and adding min shifts that to [min, max]: for (1,
		// 60), 0..59 becomes 1..60. A max below min makes the bound zero or negative, which
		// nextInt rejects with IllegalArgumentException.
		return randGen.nextInt((max - min) + 1) + min;
	}

	/**
	 * Insert statements grouped by profile id; being a HashMap, the print loop's profile order
	 * need not follow insertion order.
	 */
	private static final Map<Integer, List<String>> map = new HashMap<Integer, List<String>>();

	/**
	 * For each profile id, the offsets already handed out by getIntervalAgainstProfile.
	 */
	private static final Map<Integer, List<Long>> profileTimeIntervalMap = new HashMap<Integer, List<Long>>();

	/**
	 * Returns and records the first multiple of 30 from 30 * i upward not yet given to this
	 * profile. With 60 and 90 recorded, i = 2 recurses to 3, then 4, and 120 is returned; only the
	 * innermost call adds to the list.
	 */
	private static long getIntervalAgainstProfile(int i, int profileId) {
		long val = 30 * (i);

		if (profileTimeIntervalMap.containsKey(profileId)) {
			if (profileTimeIntervalMap.get(profileId).contains(val)) {
				val = getIntervalAgainstProfile(i + 1, profileId);
			} else {
				List<Long> l = profileTimeIntervalMap.get(profileId);
				l.add(val);
			}
		} else {
			List<Long> l = new ArrayList<Long>();
			l.add(val);
			profileTimeIntervalMap.put(profileId, l);
		}

		return val;
	}

	/**
	 * Slot start times in milliseconds already returned by truncateToPrevSlotsXmin(int, String,
	 * String), kept for the whole run.
	 */
	final static List<Long> prevDatesTrunc = new ArrayList<Long>();

	/**
	 * Picks a random instant and floors it to an interval slot, then steps by interval minutes
	 * until it finds an unused slot. It turns back at or past eDate and forward again at or before
	 * sDate. Dates use Timestamp format "yyyy-mm-dd hh:mm:ss". An interval of 30 gives a step of
	 * 1,800,000 ms.
	 */
	public static Date truncateToPrevSlotsXmin(int interval, String sDate, String eDate) {
		Date d = generateRandomDateBetween2Dates(sDate, eDate);

		// Floors the random instant to the start of its slot in the default zone.
		d = truncateToPrevSlotsXmin(d, interval);

		long beginTime = Timestamp.valueOf(sDate).getTime();
		long endTime = Timestamp.valueOf(eDate).getTime();

		long l = d.getTime();
		// Step in milliseconds, computed in int arithmetic; it starts forward.
		long step = interval * 60 * 1000;

		// The step keeps its direction between the bounds: at or before sDate it turns forward, at
		// or past eDate backward. The loop ends only on a slot not yet in prevDatesTrunc.
		while (prevDatesTrunc.contains(l)) {

			if (l <= beginTime) {
				step = interval * 60 * 1000;
			} else if (l >= endTime) {
				step = -(interval * 60 * 1000);
			}
			l = l + step;
		}

		// Recording the slot keeps later calls from returning it.
		prevDatesTrunc.add(l);

		return new Date(l);
	}

	/**
	 * Zeroes seconds and milliseconds, then subtracts minute % interval: 10:47:33 with 30 gives 47
	 * % 30 = 17, so 10:30:00. Only the minute within the hour counts, and an interval of 0 throws
	 * ArithmeticException.
	 */
	public static Date truncateToPrevSlotsXmin(Date truncateDate, int interval) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(truncateDate);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		int unroundedMinutes = calendar.get(Calendar.MINUTE);

		int mod = unroundedMinutes % interval;

		calendar.add(Calendar.MINUTE, -mod);

		return calendar.getTime();
	}

	/**
	 * Returns the date moved forward to the next slot of the given minute interval.
	 * 
	 * @param truncateDate
	 *            Date to be moved.
	 * @param interval
	 *            Interval in minutes.
	 * @return Start of the next slot.
	 */

	public static Date truncateToFutureSlotsXmin(Date truncateDate, int interval) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(truncateDate);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		int unroundedMinutes = calendar.get(Calendar.MINUTE);
		int mod = unroundedMinutes % interval;
		// Adds interval - mod even when mod is 0, so a time already on a slot moves a whole slot:
		// 10:30:15 with 30 becomes 11:00:00, as does 10:47.
		calendar.add(Calendar.MINUTE, interval - mod);
		return calendar.getTime();
	}

	/**
	 * Raw millisecond instants already returned by generateRandomDateBetween2Dates, kept for the
	 * whole run.
	 */
	final static List<Long> dates = new ArrayList<Long>();

	private static Date generateRandomDateBetween2Dates(String startDate, String endDate) {

		// Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
		// IllegalArgumentException otherwise; both ends are read in the default zone.
		long beginTime = Timestamp.valueOf(startDate).getTime();

		long endTime = Timestamp.valueOf(endDate).getTime();

		// The +1 makes the end inclusive: Math.random() is in [0, 1), so the floored product runs
		// 0 to diff - 1, covering beginTime through endTime.
		long diff = endTime - beginTime + 1;

		long l = beginTime + ((long) (Math.random() * diff));

		// Redraws until the instant has not been returned before.
		while (dates.contains(l)) {
			l = beginTime + ((long) (Math.random() * diff));
		}

		dates.add(l);

		return new Date(l);
	}

	/**
	 * For each of two profiles, builds 300 insert statements with random counts, stores them in
	 * map, then prints and logs them all.
	 */
	private static void printDataForSpace30Min() {

		int custId = 50;
		int levelId = 8;
		int[] profiles = { 16, 2 };

		for (int z = 0; z < profiles.length; z++) {

			int profileId = profiles[z];

			for (int i = 0; i < 300; i++) {
				int totalSensors = generateRamdomNumberBetween2Int(1, 4);
				// noOfSensors never exceeds totalSensors, because its bound is the value just
				// drawn.
				int noOfSensors = generateRamdomNumberBetween2Int(1, totalSensors);

				int totalBits = generateRamdomNumberBetween2Int(1, 720);
				// Above 10 total bits the 1-bit count is capped at a third: 300 gives 1..100,
				// while 7 gives 1..7.
				int total1Bits = generateRamdomNumberBetween2Int(1, (totalBits > 10 ? totalBits / 3 : totalBits));

				// prevDatesTrunc is shared, so capture times are unique across both profiles, not
				// only within one.
				Date captureAt = truncateToPrevSlotsXmin(30, "2014-03-01 00:00:00", "2014-08-08 00:00:00");

				// The SELECT yields a row only when no row with the same cust_id, level_id,
				// profile_id and capture_at exists, so rerunning the output adds no duplicates;
				// captureAt enters the SQL through Date.toString.
				String select = new StringBuilder("SELECT ").append(custId).append(",").append(levelId).append(",").append(profileId).append(",'").append(captureAt).append("'").append(",")
						.append(noOfSensors).append(",").append(totalSensors).append(",").append(total1Bits).append(",").append(totalBits).append(" ").append("WHERE NOT EXISTS  ")
						.append(" (SELECT * FROM floor_space_occupancy_30min WHERE cust_id = ").append(custId).append(" and level_id = ").append(levelId)

								.append(" and profile_id in (").append(profileId).append(") and capture_at='").append(captureAt).append("' ); ").toString();

				// Column order matches the order of values in the SELECT list.
				String insert = " insert into floor_space_occupancy_30min(cust_id,level_id,profile_id,capture_at,no_of_sensors,total_sensors,no_of_1bits,total_bits)";

				// The first statement for a profile creates its list; later ones append to it.
				if (!map.containsKey(profileId)) {
					List<String> l = new ArrayList<String>();
					l.add(new StringBuilder(insert)
							.append(select).toString());

					map.put(profileId, l);

				} else {
					List<String> l = map.get(profileId);

					l.add(new StringBuilder(insert)
							.append(select).toString());
				}
			}

		}

		// Every statement is printed and also logged at error level, grouped by profile.
		Set<Integer> set = map.keySet();

		for (Integer pId : set) {
			for (String print : map.get(pId)) {
				System.out.println(print);
				logger.error(print);
			}
		}

	}

}
