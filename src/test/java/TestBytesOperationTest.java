/*
 * Checks TestBytesOperation by the fragments its main prints and by direct calls to its conversion
 * helpers, which do not all use the same byte order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.contrib.java.lang.system.SystemOutRule;

public class TestBytesOperationTest {

	@Rule
	public final SystemOutRule out = new SystemOutRule().enableLog().muteForSuccessfulTests();

	@Test
	public void mainPrintsTheBitAndByteChecks() {
		TestBytesOperation.main(new String[0]);

		String n = System.lineSeparator();
		String log = out.getLog();
		assertTrue(log, log.startsWith("2" + n + "2" + n + "1111111" + n + "01111111" + n + "1" + n + "10101" + n));
		assertTrue(log, log.contains(n + "768" + n + "2" + n));
		assertTrue(log, log.contains("0x00000001::BYTE VAL::1::BINARY::1" + n + "0x0000001f" + n));
		assertTrue(log, log.contains(" 68 c0 80 0 "));
		assertTrue(log, log.endsWith("0x00000003" + n + "11" + n + "1" + n + "1" + n));
	}

	@Test
	public void conversionHelpers() throws Exception {
		assertEquals("0x0000001f", TestBytesOperation.hex(31));
		// hex prints the full 32-bit value, so a negative argument shows its sign extension: -128
		// gives 0xffffff80.
		assertEquals("0xffffff80", TestBytesOperation.hex(-128));
		// getLogPacket writes each byte as unsigned hex without zero padding, each followed by a
		// space.
		assertEquals("80 5 ", TestBytesOperation.getLogPacket(new byte[] { -128, 5 }));
		assertArrayEquals(new byte[] { 0, (byte) 0xD5 }, TestBytesOperation.convertToByteArray((short) 213));
		// shortToBytes puts the low byte first, while shortToByteArray and convertToByteArray put
		// the high byte first.
		assertArrayEquals(new byte[] { 2, 1 }, TestBytesOperation.shortToBytes((short) 0x0102));
		assertArrayEquals(new byte[] { 1, 2 }, TestBytesOperation.shortToByteArray((short) 0x0102));
		assertEquals(-2L, TestBytesOperation.byteArrayToLong(TestBytesOperation.longToByteArray(-2L)));
		assertEquals(-1, TestBytesOperation.getVal((byte) -2));
		assertEquals(5, TestBytesOperation.fromIntToByte(5));
		// Values from 128 to 255 wrap into negative bytes: 200 becomes 200 - 256 = -56.
		assertEquals(-56, TestBytesOperation.fromIntToByte(200));
		assertEquals(-128, TestBytesOperation.fromIntToByte(128));
	}

	@Test
	public void fromIntToByteRefusesValuesOutsideAByte() {
		// Both a negative value and one above 255 must be refused, each with the same message.
		for (int value : new int[] { -5, 300 }) {
			Exception e = assertThrows(Exception.class, () -> TestBytesOperation.fromIntToByte(value));
			assertEquals("Must be from 0<=value<=255", e.getMessage());
		}
	}
}
