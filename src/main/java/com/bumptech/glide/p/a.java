package com.bumptech.glide.p;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link Key} that combines the night mode bits of the current configuration with an inner
 * {@link Key} and uses both values to populate the signature digest.
 */
public final class a implements Key {
  private final int b_3;
  private final Key c;

  private a(int nightMode, Key wrappedSignature) {
    this.b_3 = nightMode;
    this.c = wrappedSignature;
  }

  @NonNull
  public static Key a(@NonNull Context context) {
    Key wrappedSignature = b.b(context);
    // Only the night-mode bits of uiMode are kept, so a light/dark switch changes the key while
    // other UI mode bits do not.
    int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new a(nightMode, wrappedSignature);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof a) {
      a other = ((a) o);
      return b_3 == other.b_3
          && c.equals(other.c);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(c, b_3);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    c.updateDiskCacheKey(messageDigest);
    // Inner key bytes come first, then the mode as 4 big-endian bytes (32 / 8); changing this
    // order changes every disk key.
    messageDigest.update(
        ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(b_3).array());
  }
}
