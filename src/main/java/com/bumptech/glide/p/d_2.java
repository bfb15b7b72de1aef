/*
 * Wraps any non-null object as a cache key. Equality and hash code defer to the wrapped object,
 * and the disk cache digest is fed the bytes of its toString in the Key charset.
 */
package com.bumptech.glide.p;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * An object wrapper class for including additional non-image data in cached resources and cache
 * keys.
 */
public final class d_2 implements Key {
  private final Object b;

  public d_2(@NonNull Object object) {
    Preconditions.checkNotNull(object);
    this.b = object;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof d_2) {
      d_2 other = (d_2) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + b +
        '}';
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Disk keys depend only on toString, so two objects with the same printed form share a disk
    // digest even when equals says they differ.
    messageDigest.update(b.toString().getBytes(CHARSET));
  }
}
