/*
 * Looks up the fragment's views in an inflated layout, stores them in HomeFragment's fields, and
 * gives each clickable one a listener that forwards to the fragment's single onViewClicked
 * handler, which tells the views apart by the View it receives. Every lookup is required, so a
 * missing id or a view of the wrong class fails in the constructor rather than at first use. The
 * binding keeps its own references to the clickable views so that unbind can detach their
 * listeners. unbind then clears both the fragment fields and those references, and may run only
 * once per binding.
 */
package com.obvonex.keji.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.obvonex.keji.R;

/**
 * Binds HomeFragment's view fields and routes clicks on the twelve @OnClick views to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private HomeFragment target;
  /**
   * The twelve fields from here on keep the clickable views only for unbind, which nulls the
   * fragment's own fields before it removes the listeners.
   */
  private View tvFeedbackView;
  private View ivTvHideView;
  private View ivMineView;
  private View ivLocationView;
  private View ivMessageView;
  private View ivAddFriendView;
  private View tvFriendView;
  private View tvKefuView;
  private View logoutView;
  private View deleteUserView;
  private View yinsiView;
  private View xieyiView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment field, remembered for
    // unbind, then given its listener.
    View view;
    // The quoted description only feeds the IllegalStateException message thrown when the id is
    // absent from source or the view has another class.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llMapNo = Utils.findRequiredViewAsType(source, R.id.ll_map_no, "field 'llMapNo'", LinearLayout.class);
    target.tvGaodePrompt = Utils.findRequiredViewAsType(source, R.id.tv_gaode_prompt, "field 'tvGaodePrompt'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The lookup is split from the cast so that the same View instance becomes the typed field and
    // also receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    // ButterKnife's debouncing listener drops further clicks until the main looper runs the
    // re-enable step it posts after a click, so two quick taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onViewClicked can switch on its id; every listener
        // here passes it through unchanged.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tv_hide, "field 'ivTvHide' and method 'onViewClicked'");
    target.ivTvHide = Utils.castView(view, R.id.iv_tv_hide, "field 'ivTvHide'", AppCompatImageView.class);
    ivTvHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onViewClicked'");
    target.ivMine = Utils.castView(view, R.id.iv_mine, "field 'ivMine'", AppCompatImageView.class);
    ivMineView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", AppCompatImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
    target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", AppCompatImageView.class);
    ivAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cbCheck, like drawerlayout further down, is bound as a field only, with no listener, so its
    // clicks never reach onViewClicked.
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerlayout = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_user, "field 'delete_user' and method 'onViewClicked'");
    target.delete_user = Utils.castView(view, R.id.delete_user, "field 'delete_user'", TextView.class);
    deleteUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "field 'yinsi' and method 'onViewClicked'");
    target.yinsi = Utils.castView(view, R.id.yinsi, "field 'yinsi'", TextView.class);
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so after unbind the binding holds no reference to the fragment.
    this.target = null;

    // Nulling these fields drops the fragment's hold on the view tree, so a fragment that outlives
    // its view does not keep the views alive.
    target.bmapView = null;
    target.etPhone = null;
    target.llShare = null;
    target.llMapNo = null;
    target.tvGaodePrompt = null;
    target.tvUserName = null;
    target.tvFeedback = null;
    target.ivTvHide = null;
    target.ivMine = null;
    target.ivLocation = null;
    target.ivMessage = null;
    target.ivAddFriend = null;
    target.cbCheck = null;
    target.tvFriend = null;
    target.drawerlayout = null;
    target.tvKefu = null;
    target.logout = null;
    target.delete_user = null;
    target.yinsi = null;
    target.xieyi = null;

    // Each listener is removed before its reference is dropped; the debouncing listeners capture
    // the fragment, and detaching them stops the views from reaching it.
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    ivTvHideView.setOnClickListener(null);
    ivTvHideView = null;
    ivMineView.setOnClickListener(null);
    ivMineView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivAddFriendView.setOnClickListener(null);
    ivAddFriendView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    deleteUserView.setOnClickListener(null);
    deleteUserView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
