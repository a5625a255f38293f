/*
 * Migration hook that PigSharedPreference calls with the raw preference file and both version
 * numbers before it stores the new one.
 */
package halo.android.pig.content;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Called when the preference file's version (the app's versionCode) changes, to migrate old data.
 */
public interface OnPigSharedPreferenceUpgradeListener {

    void onPigSharedPreferenceUpgrade(@NonNull SharedPreferences preferences, long oldVersion, long newVersion);
}
