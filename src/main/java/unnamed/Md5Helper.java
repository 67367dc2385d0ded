package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex, and RSA encryption with a public key.
 */
public class Md5Helper {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String md5(String text) {
        // Null gives "", which can never equal the 32-character digest of any text.
        if (text == null) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xf drops the sign extension, so byte 0xAB (-85) gives "ab", high
                // nibble first.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Same as md5.
     */
    public static String hexDigest(String text) {
        return md5(text);
    }

    /**
     * Same as md5.
     */
    public static String digest(String text) {
        return md5(text);
    }

    /**
     * Encrypts data with an X.509-encoded public key.
     *
     * @param data           the bytes to encrypt
     * @param publicKey      the key, X.509 encoded
     * @param keySize        the key size in bits, e.g. 1024
     * @param transformation the cipher transformation, e.g. "RSA"
     * @return the encrypted bytes, or null when the key or transformation is invalid
     */
    public static byte[] encrypt(byte[] data, byte[] publicKey, int keySize, String transformation) {
        return EncryptUtils.encryptRSA(data, publicKey, keySize, transformation);
    }
}
