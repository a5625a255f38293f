package halo.android.pig.content;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * 偏好文件的版本(app的versionCode)变化时回调,用于迁移旧数据.
 */
public interface OnPigSharedPreferenceUpgradeListener {

    void onPigSharedPreferenceUpgrade(@NonNull SharedPreferences preferences, long oldVersion, long newVersion);
}
