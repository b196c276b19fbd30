package cryptography;

import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import sun.misc.BASE64Decoder;

/**
 * Same round trip as GenerateKeyPair, but it reads existing encoded key files through getKey
 * instead of generating them.
 */
public class GenerateKeyPair1 {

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
			// addProvider appends at the lowest priority. "RSA" lookups still go to an earlier
			// provider that supports it, so Bouncy Castle serves only what the others lack.
			Security.addProvider(new BouncyCastleProvider());

			/*
			 * Below are the way to get the key pair required for below test to
			 * pass
			 */
			PublicKey em_pub_key = (PublicKey) getKey(EM_PUB_FILE, true);
			System.out.println("111111");
			// Decryption succeeds only if this private key belongs to the same pair as the public
			// key in EM_PUB_FILE.
			PrivateKey supp_pvt_key = (PrivateKey) getKey(SUPP_PVT_FILE, false);
			System.out.println("222222");

			// The plaintext must fit one RSA block: with 2048-bit keys and PKCS#1 v1.5 padding, at
			// most 245 bytes.
			cipherText = encrypt(supportkey, em_pub_key);

			String en = com.sun.org.apache.xml.internal.security.utils.Base64
					.encode(cipherText);
			System.out.println("ENCRYPTED::" + en + "Decoded64:" + com.sun.org.apache.xml.internal.security.utils.Base64.decode(en.getBytes()));
			
			String dec = decrypt(Base64.decode(en.getBytes()), supp_pvt_key);

			System.out.println("*****************************************************8");
			System.out.println("Encrupted String:" + en + ": Decrypted:" + dec);

		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public key files must hold Base64 text of an X.509 SubjectPublicKeyInfo. Private key files
	 * must hold raw PKCS#8 DER bytes. Any other content makes the KeyFactory throw
	 * InvalidKeySpecException.
	 */
	private static Key getKey(String filePath, boolean isPublic) throws Exception {
		byte[] keyBytes;
		FileInputStream in = new FileInputStream(filePath);
		keyBytes = new byte[in.available()];
		in.read(keyBytes);
		in.close();

		KeyFactory kf = KeyFactory.getInstance(RSA);
		
		BASE64Decoder base64Decoder = new sun.misc.BASE64Decoder();

		String exponentBase64 = "65537";
		
		Key key = null;

		// private key files hold raw PKCS#8 bytes, public key files Base64 X.509
		if(!isPublic) {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			key = kf.generatePrivate(keySpec);
		}
		else {
			// The file content is Base64 text and is decoded to DER before parsing.
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(keyBytes));
			key = kf.generatePublic(keySpec);
		}
		return key;
	}

	/**
	 * Returns null on failure, after printing the exception.
	 */
	public static byte[] encrypt(String text, PublicKey key) {
		byte[] cipherText = null;

		try {

			final Cipher cipher = Cipher.getInstance(RSA);
			// encrypt the plain text using the public key

			cipher.init(Cipher.ENCRYPT_MODE, key);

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
	 * These readers accept only Java-serialized keys as written by saveToFile, not the encoded
	 * forms getKey parses.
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
		// Files are cross-written as in GenerateKeyPair: EM_PUB_FILE with SUPP_PVT_FILE, and
		// SUPP_PUB_FILE with EM_PVT_FILE. Existing files are overwritten.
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
	 * @throws IOException
	 */
	private static void saveToFile(String fileName, Key key)
			throws IOException {
		ObjectOutputStream oout = new ObjectOutputStream(
				new BufferedOutputStream(new FileOutputStream(fileName)));
		try {

			oout.writeObject(key);

		} catch (Exception e) {
			throw new IOException("Unexpected error", e);
		} finally {
			// Closing in finally flushes the buffer even when writeObject throws.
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
		kpg.initialize(2048);
		return kpg.genKeyPair();
	}

}
