/*
 * Decides once, when the object is built, whether data collection is enabled for a named app, and
 * keeps that result next to the given publisher. The per-app preferences file in device-protected
 * storage is checked first. The manifest metadata decides only when that file lacks the flag. If
 * neither source sets it, collection stays enabled.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import events.EventPublisher;

public final class DataCollectionConfig {
  public final EventPublisher callback;
  public final boolean enabled;

  public DataCollectionConfig(Context context, String appName, EventPublisher callback) {
    // Device-protected storage can be read before the user unlocks the device.
    Context appContext = ContextCompat.createDeviceProtectedStorageContext(context);
    SharedPreferences preferences = appContext.getSharedPreferences(
        "com.google.firebase.common.prefs:" + appName, Context.MODE_PRIVATE);
    this.callback = callback;
    this.enabled = readEnabled(appContext, preferences);
  }

  private boolean readEnabled(Context appContext, SharedPreferences preferences) {
    boolean enabled = true;
    // A stored preference takes precedence over the manifest, even when the stored value is false.
    if (preferences.contains("firebase_data_collection_default_enabled")) {
      enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // If the package lookup fails, or the metadata lacks the key, the default of true is kept.
      try {
        PackageManager pm = appContext.getPackageManager();
        if (pm != null) {
          ApplicationInfo appInfo = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
          if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(
              "firebase_data_collection_default_enabled")) {
            enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    return enabled;
  }
}
