/*
 * Keeps the signed-in user's profile, a first-launch flag and a search history in one private
 * SharedPreferences table, read and written through a single instance. Each field has a save, a
 * get and a clean method that address the table by the same literal key, so get returns its
 * default ("", 0 or false) until save runs and again after clean. Writes use commit, which
 * finishes before the method returns; its boolean result is not checked. The grouped methods call
 * the single-field ones in order, and login state comes from the user id alone.
 */
package gao.ghqlibrary.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import gao.ghqlibrary.base.BaseApplication;

public class AppGlobalHelper {
    /**
     * Created eagerly when the class loads, so BaseApplication.getContext() must already return a
     * context by then.
     */
    private static AppGlobalHelper ourInstance = new AppGlobalHelper(BaseApplication.getContext());
    /**
     * Every accessor reads and writes through this context; no preferences object is cached, so
     * each call fetches the table again.
     */
    private Context mContext;

    public static AppGlobalHelper getInstance() {
        return ourInstance;
    }

    private AppGlobalHelper(Context context) {
        mContext = context;
    }

    public String getUserId() {
        // Returns "" when no id has been saved or after cleanUserId; isLogin depends on that.
        String userId = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharedPreferencesUserIdKey", "");
        return userId;
    }

    /**
     * SharedPreferences treats a null value as a removal, so saving null reads back as "".
     */
    public void saveUserId(String userId) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SharedPreferencesUserIdKey", userId);
        // commit blocks the calling thread until the write completes.
        editor.commit();
    }

    public void cleanUserId() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharedPreferencesUserIdKey");
        editor.commit();
    }

    public String getUserCode() {
        String userCode = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharedPreferencesUserCodeKey", "");
        return userCode;
    }

    public void saveUserCode(String code) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SharedPreferencesUserCodeKey", code);
        editor.commit();
    }

    public void cleanUserCode() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharedPreferencesUserCodeKey");
        editor.commit();
    }

    /**
     * The key here starts with SharePreferences, not SharedPreferences, as do the face and gender
     * keys; save, get and clean must keep this exact spelling or they stop finding the stored
     * value.
     */
    public String getUserIMPassword() {
        String userCode = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharePreferencesUserIMPasswordKey", "");
        return userCode;
    }

    public void saveUserIMPassword(String imPassword) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SharePreferencesUserIMPasswordKey", imPassword);
        editor.commit();
    }

    public void cleanUserIMPassword() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharePreferencesUserIMPasswordKey");
        editor.commit();
    }

    /**
     * True once any non-empty id is saved; name, code and the other fields play no part, so
     * clearing only those leaves the user logged in.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public void saveUserFace(String face) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SharePreferencesUserFaceKey", face);
        editor.commit();
    }

    public String getUserFace() {
        String face = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharePreferencesUserFaceKey", "");
        return face;
    }

    public void cleanUserFace() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharePreferencesUserFaceKey");
        editor.commit();
    }

    public void saveUserName(String name) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SharedPreferencesUserNameKey", name);
        editor.commit();
    }

    public String getUserName() {
        String name = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharedPreferencesUserNameKey", "");
        return name;
    }

    public void cleanUserName() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharedPreferencesUserNameKey");
        editor.commit();
    }

    public void saveUserPhone(String phone) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SharedPreferencesUserPhoneKey", phone);
        editor.commit();
    }

    /**
     * Named clear rather than clean, unlike most of its siblings; it removes only the phone key.
     */
    public void clearUserPhone() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharedPreferencesUserPhoneKey");
        editor.commit();
    }

    public String getUserPhone() {
        String name = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharedPreferencesUserPhoneKey", "");
        return name;
    }

    /**
     * False on first run, since nothing sets the key until saveLaunchStatus is called.
     */
    public boolean isLaunched() {
        boolean isLaunched = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getBoolean("SharedPreferencesHasLaunchKey", false);
        return isLaunched;
    }

    public void saveLaunchStatus(boolean hasLaunch) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SharedPreferencesHasLaunchKey", hasLaunch);
        editor.commit();
    }

    /**
     * Stores the keyword at the front of the comma-separated history, dropping an earlier copy of it.
     */
    public void saveHistorySearch(String keyword) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        String historyStr = sharedPreferences.getString("SharedPreferencesHistorySearchKey", "");
        // The leading comma lets the first entry match the ",keyword," pattern too: history "b,a,"
        // with keyword "a" gives ",b,a,", which becomes ",b," and, after dropping that comma,
        // "b,".
        String paddedHistory = "," + historyStr;
        if (paddedHistory.contains("," + keyword + ","))
            historyStr = paddedHistory.replace("," + keyword + ",", ",").substring(1);
        StringBuffer stringBuffer = new StringBuffer(historyStr);
        // Prepending puts the newest entry first: "b," becomes "a,b,", and an empty history yields
        // just "a,". Every entry ends in a comma, and the list has no size limit.
        stringBuffer.insert(0, keyword + ",");
        sharedPreferences.edit().putString("SharedPreferencesHistorySearchKey", stringBuffer.toString()).commit();
    }

    /**
     * Returns the raw comma-separated string, newest first and with a trailing comma, or "" when
     * empty; splitting it is up to the caller.
     */
    public String getHistorySearch() {
        return mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getString("SharedPreferencesHistorySearchKey", "");
    }

    public void clearHistorySearch() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("SharedPreferencesHistorySearchKey");
        editor.commit();
    }

    /**
     * Stores id, name and face as three separate commits; isLogin turns true after the first one.
     */
    public void savaUserLoginStatus(String userId, String userName, String userFace) {
        saveUserId(userId);
        saveUserName(userName);
        saveUserFace(userFace);
    }

    public void saveUserGender(int gender) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("SharePreferencesUserGenderKey", gender);
        editor.commit();
    }

    public int getGender() {
        // Reads 0 when no gender has been saved.
        int gender = mContext.getSharedPreferences("SharedPreferencesGlobalTable", Context.MODE_PRIVATE).getInt("SharePreferencesUserGenderKey", 0);
        return gender;
    }

    /**
     * Unlike savaUserLoginStatus, this stores the code and IM password but not the face.
     */
    public void saveUserBaseInfo(String id, String name, String code, String imPassword) {
        saveUserId(id);
        saveUserName(name);
        saveUserCode(code);
        saveUserIMPassword(imPassword);
    }

    /**
     * Removes exactly the four fields saveUserBaseInfo writes; face, phone, gender, the launch
     * flag and the search history stay. Because the id goes, isLogin returns false afterwards.
     */
    public void clearUserBaseInfo() {
        cleanUserId();
        cleanUserName();
        cleanUserCode();
        cleanUserIMPassword();
    }
}
