package cryptography;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Demo of an RSA round trip through key files. Every run regenerates all four key files before
 * reading them back.
 */
public class GenerateKeyPair {

	private static final String RSA = "RSA";
	private final static String EM_PUB_FILE = "D:\\appkeys\\em_public.key";
	private final static String EM_PVT_FILE = "D:\\appkeys\\em_private.key";
	private final static String SUPP_PUB_FILE = "D:\\appkeys\\supp_public.key";
	private final static String SUPP_PVT_FILE = "D:\\appkeys\\supp_private.key";

	private static KeyPair kp_em = null;
	private static KeyPair kp_supp = null;
	
	private static final String supportkey = "SUPPORT_KEY_PLACEHOLDER";


	public static void main(String[] args) {

		byte[] cipherText;
		try {
			// This must run first. It overwrites the key files and sets kp_em and kp_supp, which
			// are dereferenced below.
			testGenerateKeyFilesRequired();

			/*
			 * Below are the way to get the key pair required for below test to
			 * pass
			 */
			PublicKey em_pub_key = readPubKeyFromFile(EM_PUB_FILE);
			// SUPP_PVT_FILE holds the private half of kp_em (see testGenerateKeyFilesRequired).
			// That is why it decrypts what em_pub_key encrypts.
			PrivateKey supp_pvt_key = readPvtKeyFromFile(SUPP_PVT_FILE);
			PrivateKey em_pvt_key = readPvtKeyFromFile(EM_PVT_FILE);

			KeyFactory fact = KeyFactory.getInstance(RSA);
			RSAPublicKeySpec pub = fact.getKeySpec(kp_em.getPublic(),
					RSAPublicKeySpec.class);

			BigInteger publicE = pub.getPublicExponent();
			String tempPublicKey = supportkey + publicE.toString();

			// "RSA" alone takes the provider's default padding, which is PKCS#1 v1.5 in the
			// standard JDK provider. With 2048-bit keys the plaintext may be at most 256 - 11 =
			// 245 bytes, and the result is always 256 bytes, or 344 Base64 characters.
			cipherText = encrypt(supportkey, em_pub_key);

			String en = com.sun.org.apache.xml.internal.security.utils.Base64
					.encode(cipherText);
			System.out.println("ENCRYPTED::" + en + "Decoded64:" + com.sun.org.apache.xml.internal.security.utils.Base64.decode(en.getBytes()));

			RSAPrivateKeySpec priv = fact.getKeySpec(kp_supp.getPrivate(),
					RSAPrivateKeySpec.class);

			String dec = decrypt(Base64.decode(en.getBytes()), supp_pvt_key);

			System.out.println("*****************************************************8");
			System.out.println("Encrupted String:" + en + ": Decrypted:" + dec);

		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when any step fails; the exception is only printed.
	 */
	public static byte[] encrypt(String text, PublicKey key) {
		byte[] cipherText = null;

		try {

			final Cipher cipher = Cipher.getInstance(RSA);
			// encrypt the plain text using the public key

			cipher.init(Cipher.ENCRYPT_MODE, key);

			// Encodes with the platform charset. Decrypt decodes with the same default, so both
			// sides must run under one charset.
			cipherText = cipher.doFinal(text.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipherText;
	}

	public static String decrypt(byte[] text, PrivateKey key) {
		byte[] dectyptedText = null;
		try {
			// get an RSA cipher object
			final Cipher cipher = Cipher.getInstance(RSA);

			// decrypt the text using the private key
			cipher.init(Cipher.DECRYPT_MODE, key);
			dectyptedText = cipher.doFinal(text);
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return new String(dectyptedText);
	}

	/**
	 * These readers expect keys written by saveToFile through Java serialization. Any other object
	 * in the file makes the cast throw ClassCastException.
	 */
	private static Key readKeyFromFile(String filePath) throws Exception {

		ObjectInputStream inputStream = null;

		// Read Key.
		inputStream = new ObjectInputStream(new FileInputStream(filePath));
		Key key = (Key) inputStream.readObject();
		inputStream.close();

		return key;

	}

	private static PublicKey readPubKeyFromFile(String filePath)
			throws Exception {

		ObjectInputStream inputStream = null;

		// Read Public Key.
		inputStream = new ObjectInputStream(new FileInputStream(filePath));
		PublicKey key = (PublicKey) inputStream.readObject();
		inputStream.close();

		return key;

	}

	private static PrivateKey readPvtKeyFromFile(String filePath)
			throws Exception {

		ObjectInputStream inputStream = null;

		// Read Private Key.
		inputStream = new ObjectInputStream(new FileInputStream(filePath));
		PrivateKey key = (PrivateKey) inputStream.readObject();
		inputStream.close();

		return key;

	}

	/**
	 * 
	 * Generates two new key pairs and writes their keys to the key files.
	 * 
	 * @throws Exception
	 */
	private static void testGenerateKeyFilesRequired() throws Exception {

		System.out.println("Generating KEY PAIR Files");
		// The files are cross-paired. EM_PUB_FILE and SUPP_PVT_FILE get the two halves of one
		// pair, and SUPP_PUB_FILE and EM_PVT_FILE get the halves of the other.
		kp_em = generateNewPubPrivateKeyFile(EM_PUB_FILE, SUPP_PVT_FILE );
		kp_supp = generateNewPubPrivateKeyFile(SUPP_PUB_FILE, EM_PVT_FILE);

		System.out.println("SUCCESS:::: Generating KEY PAIR Files");

	}

	/**
	 * This will generate a new key pair and save the public key and the
	 * private key into the two given files.
	 * 
	 * @param pubFilePath
	 * @param pvtFilePath
	 * @return the generated key pair
	 * @throws Exception
	 */
	private static KeyPair generateNewPubPrivateKeyFile(String pubFilePath, String pvtFilePath)
			throws Exception {

		KeyPair kp = getNewKeyPair();
		
		saveToFile(pubFilePath, kp.getPublic());
		saveToFile(pvtFilePath, kp.getPrivate());

		return kp;

	}

	/**
	 * Serializes the key into the given file.
	 * 
	 * @param fileName
	 * @param key
	 * @throws Exception
	 */
	private static void saveToFile(String fileName, Key key)
			throws Exception {
		ObjectOutputStream oout = new ObjectOutputStream(
				new BufferedOutputStream(new FileOutputStream(fileName)));
		try {

			oout.writeObject(key);

		} catch (Exception e) {
			throw new IOException("Unexpected error", e);
		} finally {
			// Closing flushes the buffered stream. Without it the key file could be left empty or
			// truncated.
			oout.close();
		}
	}

	/**
	 * Generate key which contains a pair of private and public key.
	 * 
	 * @return the generated key pair
	 * @throws Exception
	 */
	private static KeyPair getNewKeyPair() throws Exception {

		final KeyPairGenerator kpg = KeyPairGenerator
				.getInstance(RSA);
		// The modulus size in bits, which fixes every ciphertext block at 256 bytes.
		kpg.initialize(2048);
		return kpg.genKeyPair();
	}

}
