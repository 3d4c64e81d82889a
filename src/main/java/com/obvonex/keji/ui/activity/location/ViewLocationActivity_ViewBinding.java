/*
 * Connects the activity's view fields to views in its layout and routes three clicks to
 * onViewClicked. The constructor looks up each id in the source view, checks its type, assigns it,
 * and attaches a debouncing click listener for the back icon, date selector and location icon. The
 * clickable views are kept so that unbind can detach their listeners after clearing every field,
 * and a second unbind throws IllegalStateException.
 */
package com.obvonex.keji.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.obvonex.keji.R;

public class ViewLocationActivity_ViewBinding implements Unbinder {
  private ViewLocationActivity target;

  private View ivBackView;

  private View llSelectDataView;

  private View ivLocationView;

  public ViewLocationActivity_ViewBinding(ViewLocationActivity target) {
    // Searching the window's decor view means the layout must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ViewLocationActivity_ViewBinding(final ViewLocationActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout causes an exception that names the field in the
    // message.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, then
    // forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.ivQueryTrack = Utils.findRequiredViewAsType(source, R.id.iv_query_track, "field 'ivQueryTrack'", AppCompatImageView.class);
    target.tvStartData = Utils.findRequiredViewAsType(source, R.id.tv_start_data, "field 'tvStartData'", TextView.class);
    target.tvEndData = Utils.findRequiredViewAsType(source, R.id.tv_end_data, "field 'tvEndData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_data, "field 'llSelectData' and method 'onViewClicked'");
    target.llSelectData = Utils.castView(view, R.id.ll_select_data, "field 'llSelectData'", LinearLayout.class);
    llSelectDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbLocation = Utils.findRequiredViewAsType(source, R.id.rb_location, "field 'rbLocation'", RadioButton.class);
    target.rbPath = Utils.findRequiredViewAsType(source, R.id.rb_path, "field 'rbPath'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ViewLocationActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBack = null;
    target.radioGroup = null;
    target.ivQueryTrack = null;
    target.tvStartData = null;
    target.tvEndData = null;
    target.llSelectData = null;
    target.ivLocation = null;
    target.rbLocation = null;
    target.rbPath = null;

    // Detaching the listeners stops them from calling into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llSelectDataView.setOnClickListener(null);
    llSelectDataView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
