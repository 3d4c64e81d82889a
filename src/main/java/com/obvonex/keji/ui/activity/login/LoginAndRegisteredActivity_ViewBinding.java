/*
 * Binds LoginAndRegisteredActivity's annotated fields to their layout views and sends clicks on
 * tv_login and tv_verification to onViewClicked, which then chooses the action by view id. Every
 * lookup is required, so the layout must contain all nine views with the declared types or the
 * constructor throws. unbind clears each field and both listeners and may run only once.
 */
package com.obvonex.keji.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvonex.keji.R;

public class LoginAndRegisteredActivity_ViewBinding implements Unbinder {
  private LoginAndRegisteredActivity target;

  private View tvLoginView;

  private View tvVerificationView;

  public LoginAndRegisteredActivity_ViewBinding(LoginAndRegisteredActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAndRegisteredActivity_ViewBinding(final LoginAndRegisteredActivity target,
      View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReadProtocol = Utils.findRequiredViewAsType(source, R.id.tv_read_protocol, "field 'tvReadProtocol'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // tv_verification gets the same debounced listener, so a fast double tap normally reaches
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onViewClicked'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    tvVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlVerification = Utils.findRequiredViewAsType(source, R.id.rl_verification, "field 'rlVerification'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    LoginAndRegisteredActivity target = this.target;
    // A null target means unbind already ran. Clearing it before the fields makes a second call
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvReadProtocol = null;
    target.cbProtocol = null;
    target.etVerification = null;
    target.tvVerification = null;
    target.rlVerification = null;
    target.radioGroup = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    // Listener removal uses the saved View reference, since target.tvVerification was set to null
    // just above.
    tvVerificationView.setOnClickListener(null);
    tvVerificationView = null;
  }
}
