/*
 * Attaches MyPathActivity's annotated fields to views found under a root view and sends clicks on
 * the back icon and the date row to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root. Each required lookup throws if a view is missing or has the wrong type.
 * unbind nulls the fields and detaches the listeners.
 */
package com.obvonex.keji.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.obvonex.keji.R;

public class MyPathActivity_ViewBinding implements Unbinder {
  private MyPathActivity target;

  /**
   * Clickable views are held so that unbind can remove their listeners.
   */
  private View view7f0900d1;

  private View view7f0900f3;

  @UiThread
  public MyPathActivity_ViewBinding(MyPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPathActivity_ViewBinding(final MyPathActivity target, View source) {
    this.target = target;

    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    view7f0900d1 = view;
    // The debounced listener passes the clicked view through, and onViewClicked branches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSelectData = Utils.findRequiredViewAsType(source, R.id.tv_select_data, "field 'tvSelectData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_data, "field 'llSelectData' and method 'onViewClicked'");
    target.llSelectData = Utils.castView(view, R.id.ll_select_data, "field 'llSelectData'", LinearLayout.class);
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPathActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBack = null;
    target.title = null;
    target.toolbar = null;
    target.tvSelectData = null;
    target.llSelectData = null;

    // Detaching the listeners drops their references to the activity.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
  }
}
