package gao.ghqlibrary.helpers;

import android.net.Uri;

import com.facebook.common.util.UriUtil;

/**
 * Fresco工具
 */
public class FrescoHelper {

    /**
     * A "res:" uri that Fresco loads from the drawable resId.
     */
    public static Uri getResScheme(int resId) {
        return new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build();
    }
}
