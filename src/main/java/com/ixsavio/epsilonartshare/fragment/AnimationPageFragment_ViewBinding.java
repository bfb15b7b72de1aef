/*
 * Looks up ten views by id in a fragment's inflated layout and stores them in that fragment's
 * fields: eight image views and two text views. unbind later clears those fields and may be called
 * only once per binding.
 */
package com.ixsavio.epsilonartshare.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavio.epsilonartshare.R;

public class AnimationPageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which doubles as the marker that this binding has already been
   * cleared.
   */
  private AnimationPageFragment target;

  @UiThread
  public AnimationPageFragment_ViewBinding(AnimationPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type. A layout that drops any of these ids therefore fails at bind time rather than
    // later.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.animation_image_1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.animation_image_2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.animation_image_3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.animation_image_4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.animation_image_5, "field 'imageView5'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.animation_image_6, "field 'imageView6'", ImageView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.animation_image_7, "field 'imageView7'", ImageView.class);
    target.imageView8 = Utils.findRequiredViewAsType(source, R.id.animation_image_8, "field 'imageView8'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.animation_text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.animation_text_2, "field 'textView2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationPageFragment target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is going away.
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.textView1 = null;
    target.textView2 = null;
  }
}
