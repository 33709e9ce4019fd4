/*
 * Stand-in for se.simbio.encryption.Encryption (simbiose/Encryption), which no Maven registry
 * reachable here serves. Only the calls the app makes: getDefault(key, salt, iv), encryptOrNull,
 * decryptOrNull. Real AES/CBC/PKCS5Padding; the AES key is PBKDF2WithHmacSHA1 of the key and salt,
 * text is UTF-8 and the cipher text is URL-safe Base64 without padding or line breaks, so what one call
 * encrypts the other decrypts.
 */
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private static final int ITERATIONS = 1;
    private static final int KEY_LENGTH = 128;
    /**
     * The library's getDefault uses Base64.DEFAULT, with padding and line breaks, so its cipher
     * text and this stub's do not decode each other.
     */
    private static final int BASE64_MODE = Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING;

    private final String key;
    private final String salt;
    private final byte[] iv;

    private Encryption(String key, String salt, byte[] iv) {
        this.key = key;
        this.salt = salt;
        this.iv = iv;
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption(key, salt, iv);
    }

    /**
     * Base64 of the AES cipher text of data, or null when data is null or encryption fails.
     */
    public String encryptOrNull(String data) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, BASE64_MODE);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Text of Base64 cipher text made by encryptOrNull, or null when data is null or not valid.
     */
    public String decryptOrNull(String data) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, BASE64_MODE));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_LENGTH);
        SecretKeySpec secretKey = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(iv));
        return cipher;
    }
}
