package com.bumptech.glide.p;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A utility class for obtaining a {@link Key} signature containing the application version name
 * using {@link PackageInfo#versionCode}.
 */
public final class b {
  private static final ConcurrentMap<String, Key> a = new ConcurrentHashMap<>();

  /**
   * Returns the signature {@link Key} for version code of the Application of the given Context.
   */
  @NonNull
  public static Key b(@NonNull Context context) {
    String packageName = context.getPackageName();
    Key result = a.get(packageName);
    if (result == null) {
      Key toAdd = new d_2(a(a(context)));
      result = a.putIfAbsent(packageName, toAdd);
      // There wasn't a previous mapping, so toAdd is now the Key.
      if (result == null) {
        result = toAdd;
      }
    }
    return result;
  }

  @NonNull
  private static String a(@Nullable PackageInfo packageInfo) {
    // Without package info every call gets a new key, so nothing is reused from the cache.
    return packageInfo != null
        ? String.valueOf(packageInfo.versionCode)
        : UUID.randomUUID().toString();
  }

  @Nullable
  private static PackageInfo a(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
      return null;
    }
  }

  private b() {
    // Utility class.
  }
}
