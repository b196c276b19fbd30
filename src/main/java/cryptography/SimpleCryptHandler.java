/*
 * Encrypts and decrypts strings with a symmetric block cipher in CBC mode under a key made per
 * instance, and separately offers plain static Base64 conversion of strings. encrypt joins the IV
 * and ciphertext and Base64-encodes them, while decrypt decodes, splits off the first block as IV
 * and decrypts the rest. The private helpers do the same without Base64, using the platform
 * default charset. All instance methods share one Cipher and re-initialise it on each call, so
 * calls from several threads at once would interleave on it.
 */
package cryptography;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;

public class SimpleCryptHandler {

    private Key symKey;
    /**
     * Every method calls init before doFinal, so no mode or IV from an earlier call carries into
     * the next.
     */
    private Cipher cipher;

    /**
     * The name goes to KeyGenerator and, with CBC mode and PKCS5 padding, to Cipher, so it must be
     * a plain block cipher name such as "AES". Each encryption takes a fresh random IV, which leads
     * the ciphertext. Each instance makes a fresh random key, so only that instance can decrypt what
     * it encrypted.
     */
    public SimpleCryptHandler(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException
    {
        symKey = KeyGenerator.getInstance(algorithm).generateKey();
        cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
    }

    private byte[] encryptHelper(String toEncrypt) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException
    {
        cipher.init(Cipher.ENCRYPT_MODE, symKey);
        byte[] inputBytes = toEncrypt.getBytes();
        // After init for encryption, getIV returns the random IV just chosen; with AES a 5-byte
        // input yields 16 IV bytes plus one 16-byte padded block, 32 bytes in all.
        return ArrayUtils.addAll(cipher.getIV(), cipher.doFinal(inputBytes));
    }


    private String decryptHelper(byte[] toDecrypt) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        // The CBC IV is one block long, so the first block-size bytes are read as IV and the
        // remainder as ciphertext.
        int ivLength = cipher.getBlockSize();
        cipher.init(Cipher.DECRYPT_MODE, symKey, new IvParameterSpec(toDecrypt, 0, ivLength));
        byte[] decrypt = cipher.doFinal(toDecrypt, ivLength, toDecrypt.length - ivLength);
        return new String(decrypt);
    }

    public String decrypt(String toDecrypt) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        try
        {
            byte[] bIn = Base64.decodeBase64(toDecrypt);
            // Input shorter than one block makes IvParameterSpec throw before any decryption
            // starts.
            int ivLength = cipher.getBlockSize();
            cipher.init(Cipher.DECRYPT_MODE, symKey, new IvParameterSpec(bIn, 0, ivLength));
            byte[] decrypt = cipher.doFinal(bIn, ivLength, bIn.length - ivLength);
            // Using UTF-8 here and in encrypt lets non-ASCII text round-trip whatever the platform
            // default charset is.
            return new String(decrypt, "UTF8");
        } catch (UnsupportedEncodingException e)
        {
           e.printStackTrace();
           return null;
        }
    }
    public String encrypt(String toEncrypt) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException

    {
        try
        {
            cipher.init(Cipher.ENCRYPT_MODE, symKey);
            byte[] inputBytes = toEncrypt.getBytes("UTF8");
            inputBytes = ArrayUtils.addAll(cipher.getIV(), cipher.doFinal(inputBytes));
            // The 32 bytes from the AES example become 44 Base64 characters.
            inputBytes = Base64.encodeBase64(inputBytes);
            return new String(inputBytes, "UTF8");
        } catch (UnsupportedEncodingException e)
        {
           e.printStackTrace();
           return null;
        }
    }
    
    public static String getSimpleBase64DecryptedString(String encryptedStr) throws Exception {
        // No key is involved: the result is only Base64 decoding, read with the platform default
        // charset.
        return new String(Base64.decodeBase64(encryptedStr));
    }
    
    public static String getSimpleBase64EncryptedString(String input) throws Exception {
        return Base64.encodeBase64String(input.getBytes());
    }
    
    public static void main(String ar[]) throws Exception {
		String input = "#Mar-2014";
		String encr = getSimpleBase64EncryptedString(input);
		System.out.println(encr);
		String decr = getSimpleBase64DecryptedString(encr);
		System.out.println(decr);
	}
}
