/*
 * Butter Knife binding for DepositPaidActivity. The constructor finds the list and refresh views
 * under the given root view and assigns them to the activity's fields, and unbind clears those
 * fields once.
 */
package com.ixsavio.epsilonartshare.activity.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavio.epsilonartshare.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DepositPaidActivity_ViewBinding implements Unbinder {
  private DepositPaidActivity target;

  @UiThread
  public DepositPaidActivity_ViewBinding(DepositPaidActivity target, View source) {
    this.target = target;

    target.mRvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRvMain'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositPaidActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMain = null;
    target.mRefreshLayout = null;
  }
}
