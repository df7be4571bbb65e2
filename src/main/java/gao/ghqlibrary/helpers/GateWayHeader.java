package gao.ghqlibrary.helpers;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网关签名所需的摘要与编码
 */
public class GateWayHeader {

    /**
     * Each char of an ISO-8859-1 string is one byte, so a raw digest survives as a String.
     */
    private static final Charset BYTES = Charset.forName("ISO-8859-1");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Base64 (no line breaks) of the MD5 of the UTF-8 body, as in a Content-MD5 header.
     */
    public static String encryptMD5(String body) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(body.getBytes(UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The raw HMAC-SHA1 of data, one char per byte; encryptBASE64 turns it into the signature.
     */
    public static String HmacSha1Encrypt(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA1"));
            return new String(mac.doFinal(data.getBytes(UTF_8)), BYTES);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 (no line breaks) of the one-byte-per-char string.
     */
    public static String encryptBASE64(String text) {
        return Base64.encodeToString(text.getBytes(BYTES), Base64.NO_WRAP);
    }
}
