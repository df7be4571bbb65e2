/*
 * Two null checks, one for an Intent and one for a Bundle; each returns true only when its
 * argument is null and never looks at the contents.
 */
package gao.ghqlibrary.helpers;

import android.content.Intent;
import android.os.Bundle;

public class NullHelper {
    public static boolean isNullIntent(Intent intent) {
        if (intent == null)
            return true;
        else
            return false;
    }

    public static boolean isNullBundle(Bundle bundle) {
        if (bundle == null)
            return true;
        else
            return false;
    }
}
