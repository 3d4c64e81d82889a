/*
 * Wires PayActivity's annotated view fields and its confirm click handler to views found in a
 * layout, and undoes that wiring on unbind.
 */
package com.obvonex.keji.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonex.keji.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View tvComfirmView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // The confirm view is both a field and a click target, so it is also kept in tvComfirmView for
    // unbind to remove its listener. The lookup fails with the quoted description if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onViewClicked'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
    tvComfirmView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvPayPrompt = Utils.findRequiredViewAsType(source, R.id.tv_pay_prompt, "field 'tvPayPrompt'", TextView.class);
    target.tvReadXieyi = Utils.findRequiredViewAsType(source, R.id.tv_read_xieyi, "field 'tvReadXieyi'", TextView.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComfirm = null;
    target.ivBack = null;
    target.recyclerview = null;
    target.tvPayPrompt = null;
    target.tvReadXieyi = null;

    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
