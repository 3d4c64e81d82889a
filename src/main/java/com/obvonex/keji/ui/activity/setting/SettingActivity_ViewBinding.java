/*
 * Connects SettingActivity's annotated fields and its shared click handler to views in a layout,
 * and disconnects them on unbind. The back, yinsi, xieyi and logout views each get a debouncing
 * listener that calls onViewClicked with the tapped view. Each of these four views is also kept in
 * its own field so that unbind can clear its listener.
 */
package com.obvonex.keji.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonex.keji.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Views whose listeners must be removed on unbind; they are kept here apart from the activity's
   * fields because tv_logout has no field there.
   */
  private View ivBackView;

  private View yinsiView;

  private View xieyiView;

  private View tvLogoutView;

  /**
   * The root is the window's decor view, so the content view must already be set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and cast into the activity field where one exists. Its
    // listener forwards the view itself, so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title and toolbar are bound as fields only and get no click handling.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", LinearLayout.class);
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", LinearLayout.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_logout is looked up only for its listener, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; then each stored listener is removed and its view reference is
    // dropped.
    target.ivBack = null;
    target.title = null;
    target.toolbar = null;
    target.yinsi = null;
    target.xieyi = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
