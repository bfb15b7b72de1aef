package com.bumptech.glide.o.k;

import com.bumptech.glide.load.DataSource;

/**
 * A transition with no animation.
 * @param <R> The type of data received to animate to.
 */
public class c_2<R> implements d_2<R> {

  /**
   * One stateless instance serves every type, so the unchecked casts below never touch an R value.
   */
  static final c_2<?> a = new c_2<>();
  private static final e_2<?> b =
      new c_2.a<>();

  @SuppressWarnings("unchecked")
  public static <R> d_2<R> a() {
    return (d_2<R>) a;
  }

  @SuppressWarnings("unchecked")
  public static <R> e_2<R> b() {
    return (e_2<R>) b;
  }

  @Override
  public boolean a(R data, d_2.a adapter) {
    // False means the adapter was not given the resource.
    return false;
  }

  public static class a<R> implements e_2<R> {
    @Override
    public d_2<R> a(DataSource dataSource, boolean isFirstResource) {
      return c_2.a();
    }
  }
}
