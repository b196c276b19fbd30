/*
 * Prints a run of bit and byte experiments: shifts and masks, padded binary and hex strings, a
 * two-byte little-endian read, and a 53-byte packet whose byte 36 is rewritten and dumped in hex.
 * Static helpers convert between shorts, ints, longs and byte arrays, most
 * first-byte-most-significant and shortToBytes least-significant first. Any exception in main is
 * printed.
 */
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TestBytesOperation {

	public static void main(String[] args) {
		try {
			short s = 2;
			int i = s & 2;

			System.out.println(i);

			// 0 << 8 is 0, so this shifts by zero and s stays 2.
			s = (short) (s >> (0 << 8));

			System.out.println(s);

			s = 127;
			System.out.println(Integer.toBinaryString(s));

			// Pads to eight digits with leading zeros: 127 gives "01111111".
			String s1 = String.format("%8s", Integer.toBinaryString(s)).replace(' ', '0');
			System.out.println(s1);

			// >> binds tighter than &, so this is the lowest bit of s, 1 for 127.
			int c = s >> (0 << 8) & 1;
			System.out.println(c);

			System.out.println(Integer.toBinaryString(21));

			// println has no byte[] overload, so this prints the array's type and hash, not its
			// bytes.
			System.out.println(convertToByteArray((short) 213));

			ByteBuffer bb = ByteBuffer.allocate(2);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.put((byte) 0);
			bb.put((byte) 3);
			// Little-endian makes the first byte low: 0 + 3 × 256 = 768.
			short shortVal = bb.getShort(0);

			System.out.println(shortVal);

			System.out.println(Short.SIZE / Byte.SIZE);

			System.out
					.println("********************************************************************************************************");

			byte[] bs = new byte[53];
			bs[0] = 1;
			bs[1] = 104;
			bs[2] = 2;
			bs[3] = 28;
			bs[4] = 4;
			bs[5] = 56;
			bs[6] = 4;
			bs[7] = (byte) 236;// EC
			bs[9] = 20;
			bs[11] = (byte) 200;// C8
			bs[13] = 50;
			bs[14] = 10;
			bs[15] = 20;
			bs[16] = 1;
			bs[17] = 10;
			bs[19] = 10;
			bs[20] = 20;
			bs[24] = 10;
			bs[25] = 4;
			bs[26] = 50;
			bs[27] = 30;
			bs[30] = 5;
			bs[34] = 104;// 0x68
			bs[35] = (byte) 192;// C0

			// bt is the same array as bs, so the writes to bt[36] below change bs too.
			byte[] bt = bs;

			byte sr = 127;
			byte daylightHarvesting = 0x00;
			// Math.pow(2, 0) is 1, so this ORs in bit 0 of 127, which is 1; the compound
			// assignment narrows back to byte.
			daylightHarvesting |= sr >> 0 & (int) Math.pow(2, 0);
			System.out.println(hex(daylightHarvesting) + "::BYTE VAL::" + daylightHarvesting + "::BINARY::" + Integer.toBinaryString(daylightHarvesting));

			System.out.println(hex(31));

			bt[36] = daylightHarvesting;
			// Unset entries print as 0, and (byte) 236 prints as "ec".
			System.out.println(getLogPacket(bt));

			System.out.println("1st bit in daylight Harvesting is:" + (sr >> 0 & 1));
			System.out.println("2nd bit in daylight Harvesting is:" + (sr >> 1 & 1));
			System.out.println("3rd bit in daylight Harvesting is:" + (sr >> 2 & 1));
			System.out.println("4th bit in daylight Harvesting is:" + (sr >> 3 & 1));
			System.out.println("5th bit in daylight Harvesting is:" + (sr >> 4 & 1));
			System.out.println("6th bit in daylight Harvesting is:" + (sr >> 5 & 1));
			System.out.println("7th bit in daylight Harvesting is:" + (sr >> 6 & 1));
			System.out.println("8th bit in daylight Harvesting is:" + (sr >> 7 & 1));

			System.out.println(getLogPacket(bt));

			System.out.println("********************************************************************************************");

			daylightHarvesting = 0x00;

			// 127 << 7 is 16256 (0x3F80); narrowing keeps 0x80, so byte 36 becomes -128.
			daylightHarvesting |= sr << 7;
			bt[36] = daylightHarvesting;
			System.out.println(getLogPacket(bt));

			daylightHarvesting = 0x00;
			// ORing 1 and 2 gives 3; the zero ORs below leave it unchanged.
			daylightHarvesting |= 1;
			daylightHarvesting |= 2;
			daylightHarvesting |= 0;
			daylightHarvesting |= 0;
			daylightHarvesting |= 0;
			daylightHarvesting |= 0;
			daylightHarvesting |= 0x00;
			daylightHarvesting |= 0;

			System.out.println(hex(daylightHarvesting));

			daylightHarvesting = 0x03;
			System.out.println(Integer.toBinaryString(daylightHarvesting));

			new Byte(daylightHarvesting);

			System.out.println((byte) ((daylightHarvesting >> 0) & 1));
			System.out.println((byte) ((daylightHarvesting >> 1) & 1));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Negative values show as eight hex digits of two's complement: a byte of -128 widens to
	 * "0xffffff80"; shorter strings are zero-padded to eight.
	 */
	public static String hex(int n) {
		// call toUpperCase() if that's required
		return String.format("0x%8s", Integer.toHexString(n)).replace(' ', '0');
	}

	/**
	 * Each byte in hex without zero padding, so 5 prints "5", each followed by a space, the last
	 * included.
	 */
	public static String getLogPacket(byte[] packet) {
		int noOfBytes = packet.length;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < noOfBytes; i++) {
			sb.append(String.format("%x", packet[i]));
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * ByteBuffer defaults to big-endian: 213 gives {0x00, 0xD5}; the returned array is the
	 * buffer's backing array.
	 */
	public static byte[] convertToByteArray(short value) {
		byte[] bytes = new byte[2];
		ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
		buffer.putShort(value);
		return buffer.array();
	}

	/**
	 * Converts an integer to a byte by building its binary string; values
	 * above 127 give a negative byte.
	 * 
	 * @param value
	 *            to convert
	 * @return converted byte value
	 */
	public static byte fromIntToByte(int value) throws Exception {
		String stringByte = "";

		if (value < 0 || value > 255) {
			throw new Exception("Must be from 0<=value<=255");

		}

		// Prepends one binary digit per pass, least significant first: 5 gives "00000101".
		if (value <= 127) {
			for (int i = 0; i < 8; i++) {
				stringByte = value % 2 + stringByte;
				;
				value = value / 2;
			}
		} else
		// Values above 127 become negative
		{
			// 200 becomes 56, "00111000", then "-00111000", parsed as -56; 128 gives "-10000000",
			// the byte minimum.
			value = 256 - value;
			for (int i = 0; i < 8; i++) {
				stringByte = value % 2 + stringByte;
				;
				value = value / 2;
			}
			stringByte = "-" + stringByte;
		}

		System.out.println(stringByte);

		return Byte.parseByte(stringByte, 2);

	}

	/**
	 * Splits value into eight bytes, most significant first; byteArrayToLong reverses it.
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
	 * Reads b[0] to b[7] most significant first, masking each with 0xFF against sign extension;
	 * the array needs at least eight bytes.
	 */
	public static final long byteArrayToLong(byte[] b) {

		long l = 0;

		l |= b[0] & 0xFF;
		l <<= 8;
		l |= b[1] & 0xFF;
		l <<= 8;
		l |= b[2] & 0xFF;
		l <<= 8;
		l |= b[3] & 0xFF;
		l <<= 8;
		l |= b[4] & 0xFF;
		l <<= 8;
		l |= b[5] & 0xFF;
		l <<= 8;
		l |= b[6] & 0xFF;
		l <<= 8;
		l |= b[7] & 0xFF;

		return l;
	}

	/**
	 * Sets the lowest bit of b, widened with its sign to int: 4 gives 5, -2 gives -1.
	 */
	public static int getVal(byte b) {
		byte c = 1;

		return b | c;
	}

	/**
	 * Least significant byte first: 0x1234 gives {0x34, 0x12}.
	 */
	public static byte[] shortToBytes(short value) {
		byte[] returnByteArray = new byte[2];
		returnByteArray[0] = (byte) (value & 0xff);
		returnByteArray[1] = (byte) ((value >>> 8) & 0xff);
		return returnByteArray;
	}

	/**
	 * Most significant byte first: 0x1234 gives {0x12, 0x34}.
	 */
	public static final byte[] shortToByteArray(short value) {
		return new byte[] { (byte) ((value & 0xFF00) >> 8), (byte) (value & 0x00FF), };
	}

}
