/*
 * Cross-fades a newly loaded Drawable over whatever the adapter currently shows. It builds a
 * two-layer TransitionDrawable and runs it for the stored duration in milliseconds.
 */
package com.bumptech.glide.o.k;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * An animation that uses a cross fade to transition between two {@link
 * android.graphics.drawable.Drawable}s.
 */
public class b implements d_2<Drawable> {
  private final int a;
  private final boolean b;

  public b(int duration, boolean crossFadeEnabled) {
    this.a = duration;
    this.b = crossFadeEnabled;
  }

  @Override
  public boolean a(Drawable current, d_2.a adapter) {
    Drawable previous = adapter.a();
    // With nothing shown yet, a transparent ColorDrawable fills the first layer so the new image
    // still fades in from empty.
    if (previous == null) {
      previous = new ColorDrawable(0);
    }

    TransitionDrawable transitionDrawable =
        new TransitionDrawable(new Drawable[] { previous, current });
    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);

    adapter.a(transitionDrawable);
    // Returns true because the drawable has already been handed to the adapter here.
    return true;
  }
}
