package gao.ghqlibrary.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转与Activity管理
 */
public class ActivityHelper {

    /**
     * Every BaseActivity between its onCreate and onDestroy.
     */
    public static List<Activity> sActivities = new ArrayList<>();

    /**
     * bundle may be null. A context that is not an Activity starts the page in a new task.
     */
    public static void changeActivity(Context context, Bundle bundle, Class<?> target) {
        Intent intent = intent(context, bundle, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void changeActivityForResult(Activity activity, Bundle bundle, Class<?> target, int requestCode) {
        activity.startActivityForResult(intent(activity, bundle, target), requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void changeActivityForResult(Fragment fragment, Bundle bundle, Class<?> target, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity(), bundle, target), requestCode);
    }

    private static Intent intent(Context context, Bundle bundle, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Finishes every open activity.
     */
    public static void exitApp() {
        for (Activity activity : sActivities) {
            activity.finish();
        }
    }
}
