/*
 * Holds form parameters as an ordered list of name/value pairs, so a name may repeat and insertion
 * order is kept. It turns them into a URL-encoded request body in the given charset.
 */
package gao.ghqlibrary.network;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 有序的表单参数，同一个key可出现多次
 */
public class VolleyParams extends ArrayList<Pair<String, String>> {

    /**
     * Encodes the pairs in order as "k1=v1&k2=v2".
     */
    public byte[] encodeParameters(String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Pair<String, String> pair : this) {
                // A separator is added before every pair except the first. For example,
                // [(a,1),(b,2)] gives "a=1&b=2", and an empty list gives an empty byte array.
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(pair.first, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(pair.second, paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            // The checked exception is wrapped as unchecked, so callers need no try block. An
            // unknown charset name ends the call with this exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }
}
