package com.bumptech.glide.p;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** An empty {@link com.bumptech.glide.load.Key} signature that does nothing to alter cache keys. */
public final class c_2 implements Key {
  /**
   * This is the only instance because the constructor is private, so default identity equality is
   * enough.
   */
  private static final c_2 b = new c_2();

  @NonNull
  public static c_2 a() {
    return b;
  }

  private c_2() {
    // Use a() instead.
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
