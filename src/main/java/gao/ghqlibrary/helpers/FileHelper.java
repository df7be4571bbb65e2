/*
 * Loads an assets file into memory and parses it as one JSON object, falling back to an empty
 * object on any read or parse error.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取assets中的文件
 */
public class FileHelper {

    /**
     * Reads a JSON object from the assets file; an unreadable file gives an empty object.
     */
    public static JSONObject getLocalAreaJSON(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until read returns -1, so a file of any size is joined whole.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            // The bytes are decoded as UTF-8 only after all of them are read, so a multibyte
            // character split across two chunks stays intact.
            return new JSONObject(outputStream.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
