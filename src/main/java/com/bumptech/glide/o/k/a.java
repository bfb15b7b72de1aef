package com.bumptech.glide.o.k;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory that produces a non-animated transition for memory cache loads, and an animated cross
 * fade transition for all other types of loads.
 */
public class a implements e_2<Drawable> {
  private b c;
  private final int a_3;
  private final boolean b;

  protected a(int duration, boolean crossFadeEnabled) {
    this.a_3 = duration;
    this.b = crossFadeEnabled;
  }

  /**
   * Memory cache hits skip animation and get the shared no-op transition; every other source gets
   * the cross fade.
   */
  @Override
  public d_2<Drawable> a(DataSource dataSource, boolean isFirstResource) {
    return dataSource == DataSource.MEMORY_CACHE
        ? c_2.a() // Eliminates an unnecessary transition.
        : a();
  }

  // Avoid allocating duplicate transitions.
  private d_2<Drawable> a() {
    // Created on first use and then reused, since it holds only the duration and the flag.
    if (c == null) {
      c = new b(a_3, b);
    }
    return c;
  }

  /**
   * Builds {@link a} instances. The duration defaults to 300 ms.
   */
  public static class a_2 {
    private boolean b;
    private final int a;

    public a_2() {
      this(300);
    }

    public a a() {
      return new a(a, b);
    }

    public a_2(int duration) {
      this.a = duration;
    }
  }
}
