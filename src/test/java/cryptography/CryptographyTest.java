/*
 * Runs the mains of the cryptography classes against captured output and fixed Windows key file
 * paths, and checks the RSA and AES helpers directly with fresh keys.
 */
package cryptography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.contrib.java.lang.system.SystemOutRule;

public class CryptographyTest {

	@Rule
	public final SystemOutRule out = new SystemOutRule().enableLog().muteForSuccessfulTests();

	/**
	 * Each call makes a new 2048-bit RSA pair, so no two tests share keys.
	 */
	private static KeyPair newKeyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		return kpg.genKeyPair();
	}

	@Test
	public void base64MainDecodesAndEncodesAgain() {
		Base64EncodeDecode.main(new String[0]);

		String n = System.lineSeparator();
		assertEquals("[74, 97, 118, 97, 99, 111, 100, 101, 103, 101, 101, 107, 115]" + n + "Javacodegeeks" + n
				+ "SmF2YWNvZGVnZWVrcw==" + n, out.getLog());
	}

	@Test
	public void generateKeyPairMainWritesKeyFilesAndDecryptsItsCipherText() {
		GenerateKeyPair.main(new String[0]);

		assertTrue(out.getLog(), out.getLog().endsWith(": Decrypted:SUPPORT_KEY_PLACEHOLDER" + System.lineSeparator()));
		assertTrue(Files.exists(Paths.get("D:\\appkeys\\supp_public.key")));
		assertTrue(Files.exists(Paths.get("D:\\appkeys\\em_private.key")));
	}

	@Test
	public void rsaRoundTripAndFailedEncryption() throws Exception {
		KeyPair kp = newKeyPair();

		byte[] cipherText = GenerateKeyPair.encrypt("SUPPORT_KEY", kp.getPublic());
		// A 2048-bit RSA key always gives 256 bytes of cipher text, whatever the message length; a
		// null key makes encrypt return null rather than throw.
		assertEquals(256, cipherText.length);
		assertEquals("SUPPORT_KEY", GenerateKeyPair.decrypt(cipherText, kp.getPrivate()));
		assertNull(GenerateKeyPair.encrypt("SUPPORT_KEY", null));
	}

	@Test
	public void generateKeyPair1MainReadsEncodedKeyFiles() throws Exception {
		KeyPair kp = newKeyPair();
		// GenerateKeyPair1 expects the public key as Base64 text and the private key as raw
		// encoded bytes, so the two files are written differently.
		Files.writeString(Paths.get("D:\\appkeys\\em_public.key"), Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
		Files.write(Paths.get("D:\\appkeys\\supp_private.key"), kp.getPrivate().getEncoded());

		GenerateKeyPair1.main(new String[0]);

		assertTrue(out.getLog(), out.getLog().startsWith("111111" + System.lineSeparator() + "222222"));
		assertTrue(out.getLog(), out.getLog().endsWith(": Decrypted:SUPPORT_KEY_PLACEHOLDER" + System.lineSeparator()));
	}

	@Test
	public void simpleCryptHandlerEncodesAndEncrypts() throws Exception {
		SimpleCryptHandler.main(new String[0]);
		assertEquals("I01hci0yMDE0" + System.lineSeparator() + "#Mar-2014" + System.lineSeparator(), out.getLog());

		SimpleCryptHandler aes = new SimpleCryptHandler("AES");
		String encrypted = aes.encrypt("#Mar-2014");
		assertEquals("#Mar-2014", aes.decrypt(encrypted));
		// The AES output must differ from the plain Base64 encoding, which shows the handler
		// really encrypts.
		assertTrue(encrypted, !encrypted.equals(SimpleCryptHandler.getSimpleBase64EncryptedString("#Mar-2014")));
		assertEquals("\u00e9t\u00e9", aes.decrypt(aes.encrypt("\u00e9t\u00e9")));

		byte[] c = org.apache.commons.codec.binary.Base64.decodeBase64(aes.encrypt("0123456789abcdef0123456789abcdef"));
		// The plaintext is two identical 16-byte blocks; if the cipher text ends with one full
		// padding block, the two compared ranges are their cipher blocks, which a mode without
		// chaining, such as ECB, would make equal.
		assertFalse(Arrays.equals(Arrays.copyOfRange(c, c.length - 48, c.length - 32), Arrays.copyOfRange(c, c.length - 32, c.length - 16)));
	}
}
