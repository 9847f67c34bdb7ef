/*
 * Process-wide singleton over one private SharedPreferences file that stores session and profile
 * strings, and that also carries an in-memory list of received notifications. Callers must call
 * init with any Context before using the preference methods, because getPrefs reads the static
 * Context on every call. Getters return an empty string for an absent key. Setters write
 * asynchronously with apply, while destroySession writes synchronously.
 */
package com.torlelia.schoolerp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferenceServices {

    /**
     * Name of the preferences file; changing it would orphan values already stored under the old
     * name.
     */
    private static final String PREFS_NAME = "InstituteManagement";

    /**
     * Holds the application Context of the most recent init call. Each call replaces it.
     */
    private static Context mContext;
    /**
     * Created eagerly at class load, so getInstance never returns null even before init. Its
     * preference methods still throw a NullPointerException until init has set mContext.
     */
    private static PreferenceServices mSingleton = new PreferenceServices();
    /**
     * These constants are storage keys, not values; renaming a key string loses whatever was saved
     * under it.
     */
    private static final String userId = "userId";
    private static final String yearid = "AcademicyearID";
    private static final String weburl = "weburl";
    private static final String firebaseToken = "firebaseToken";
    private static final String apiToken = "apiToken";
    private static final String firstName = "firstName";
    private static final String lastName = "lastName";
    private static final String middleName = "middleName";
    private static final String userEmail = "userEmail";
    private static final String userDOB = "userDOB";
    private static final String userMobile = "userMobile";
    /**
     * Package-private and held only in memory. It is not written to the preferences file,
     * clearPreferences and destroySession leave it untouched, and access to it is not
     * synchronized.
     */
    List<HashMap<String,String>> list = new ArrayList<>();

    public static void init(Context context) {
        // Keeps the application Context so the static field does not retain an Activity.
        mContext = context.getApplicationContext();

    }

    public static PreferenceServices getInstance() {
        return mSingleton;
    }


    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        // Returns "" when the key is missing, so callers such as SplashActivity treat empty as
        // unset.
        return getPrefs().getString(userId, "");
    }

    public String getyearId() {
        return getPrefs().getString(yearid, "");
    }

    public void setUserId(String uID) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(userId, uID);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        edit.apply();
    }

    public void setyearId(String uID) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(yearid, uID);
        edit.apply();
    }


    public String getFirebaseToken() {
        return getPrefs().getString(firebaseToken, "");
    }

    public void setFirebaseToken(String fToken) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(firebaseToken, fToken);
        edit.apply();
    }

    public String getWeburl() {
        return getPrefs().getString(weburl, "");
    }

    /**
     * Android treats putString with a null value as removing the key, so setWeburl(null) makes
     * getWeburl return "" again.
     */
    public void setWeburl(String url) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(weburl, url);
        edit.apply();
    }


    public String getApiToken() {
        return getPrefs().getString(apiToken, "");
    }

    public void setApiToken(String aToken) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(apiToken, aToken);
        edit.apply();
    }

    public String getFirstName() {
        return getPrefs().getString(firstName, "");
    }

    public void setFirstName(String fName) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(firstName, fName);
        edit.apply();
    }

    public String getLastName() {
        return getPrefs().getString(lastName, "");
    }

    public void setLastName(String lName) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(lastName, lName);
        edit.apply();
    }

    public String getMiddleName() {
        return getPrefs().getString(middleName, "");
    }

    public void setMiddleName(String mName) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(middleName, mName);
        edit.apply();
    }

    public String getUserEmail() {
        return getPrefs().getString(userEmail, "");
    }

    public void setUserEmail(String uEmail) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(userEmail, uEmail);
        edit.apply();
    }

    public String getUserDOB() {
        return getPrefs().getString(userDOB, "");
    }

    public void setUserDOB(String uDOB) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(userDOB, uDOB);
        edit.apply();
    }

    public String getUserMobile() {
        return getPrefs().getString(userMobile, "");
    }

    public void setUserMobile(String uMobile) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(userMobile, uMobile);
        edit.apply();
    }

    public void clearPreferences() {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.clear();
        edit.apply();
    }

    public void destroySession() {
        // commit writes synchronously on the calling thread and returns a success flag that this
        // method does not use; the cleared result is the same as clearPreferences.
        getPrefs().edit().clear().commit();
    }

}
