package com.bumptech.glide.util.k;

import androidx.annotation.NonNull;

/** Verifies that the job is not in the recycled state. */
public abstract class c_2 {

  /** Creates a new {@link c_2} instance. */
  @NonNull
  public static c_2 a() {
    return new b();
  }

  private c_2() {}

  /**
   * Throws an exception if we believe our object is recycled and inactive (i.e. is currently in an
   * object pool).
   */
  public abstract void b();

  /** Sets whether or not our object is recycled. */
  abstract void a(boolean isRecycled);

  private static class b extends c_2 {
    private volatile boolean a;

    @Override
    public void b() {
      if (a) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void a(boolean isRecycled) {
      this.a = isRecycled;
    }
  }
}
