package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a customer's personal data (phone number, name, ID number) for a request in the form
 * the server reads: Base64 of its UTF-8 bytes. Base64 hides nothing; it is an encoding, not a
 * cipher.
 */
public class EncryptHelper {

    public static byte[] encrypt(String text) {
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
