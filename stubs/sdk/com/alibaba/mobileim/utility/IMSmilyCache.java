// Stand-in for the OpenIM SDK, which no registry serves: smiley spans. It ships no smiley images, so the text
// stays as written.
package com.alibaba.mobileim.utility;

import android.text.SpannableString;

public class IMSmilyCache {

    private static final IMSmilyCache sInstance = new IMSmilyCache();

    public static IMSmilyCache getInstance() {
        return sInstance;
    }

    public CharSequence getSmilySpan(String text) {
        return text == null ? null : new SpannableString(text);
    }
}
