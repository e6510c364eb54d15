/*
 * AES in CBC mode with PKCS5 padding under the class's fixed key and IV. encrypt returns raw
 * bytes, which callers turn into text with toHex, and decrypt takes that hex text back.
 */
package eu.belnelia.library.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of the values sent to and received from the web service (AES, hex on the
 * wire).
 */
public final class Crypto
{
    private static final byte[] KEY = "hangmanwebservic".getBytes();
    private static final byte[] IV = "fedcba9876543210".getBytes();

    public static byte[] encrypt(String text) throws Exception
    {
        // Padding rounds up to whole 16-byte blocks: "ab" encrypts to 16 bytes, which is 32 hex
        // digits.
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
    }

    public static byte[] decrypt(String hex) throws Exception
    {
        // There are two hex digits per byte; an odd length drops the last digit, so "0a1" gives
        // one byte.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++)
        {
            // Parsing "ff" gives 255, which the cast stores as -1; a non-hex pair throws
            // NumberFormatException.
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    public static String toHex(byte[] data)
    {
        StringBuilder hex = new StringBuilder();
        for (byte b : data)
        {
            // For a byte, %02x prints the unsigned value padded to two digits: -1 becomes "ff",
            // and 10 becomes "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Cipher cipher(int mode) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
