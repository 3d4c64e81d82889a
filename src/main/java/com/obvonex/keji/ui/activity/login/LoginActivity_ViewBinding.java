/*
 * Connects LoginActivity's annotated fields to views in its layout and routes clicks on tv_login
 * and tv_registered to onViewClicked, then undoes all of it in unbind. The constructor must run
 * after the layout is set, since each lookup throws when a required view is missing or has another
 * type. unbind may be called only once.
 */
package com.obvonex.keji.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonex.keji.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;

  private View tvRegisteredView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap normally reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    tvRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReadProtocol = Utils.findRequiredViewAsType(source, R.id.tv_read_protocol, "field 'tvReadProtocol'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.tvLoginPrompt = Utils.findRequiredViewAsType(source, R.id.tv_login_prompt, "field 'tvLoginPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvRegistered = null;
    target.tvReadProtocol = null;
    target.cbProtocol = null;
    target.tvLoginPrompt = null;

    // The views are kept in their own fields because target's copies were just nulled. Removing
    // the listeners drops the anonymous classes' reference to the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisteredView.setOnClickListener(null);
    tvRegisteredView = null;
  }
}
