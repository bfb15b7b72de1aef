package com.bumptech.glide.o.k;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Animates or does not animate the setting of a resource on an {@link a}.
 *
 * @param <R> The type of the resource that will be animated.
 */
public interface d_2<R> {

  /**
   * Animates the given resource on the adapter.
   *
   * @param current The resource received.
   * @param adapter The adapter that wraps the view to animate on.
   */
  boolean a(R current, a adapter);

  /**
   * An adapter that allows abstracting away the exact target type.
   */
  interface a {
    /**
     * Returns the drawable currently shown, or null when there is none.
     */
    @Nullable
    Drawable a();
    /**
     * Replaces the shown drawable, for example with a transition that wraps the old one.
     */
    void a(Drawable drawable);
  }
}
