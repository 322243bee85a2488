/*
 * Connects LoginActivity's annotated fields to views under a given root and sends the clicks of
 * five views to its onclick method; unbind reverses this. The constructor looks up each id and
 * throws, naming the field, if a view is missing or has the wrong type. It keeps the clickable
 * views so unbind can clear their listeners. Binding must happen after the layout is set, and
 * unbind works only once.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;
import com.example.xixin.view.EditTextWithDelete;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View icShowPwdView;
  private View icHidePwdView;
  private View forgetPwdView;
  private View loginView;
  private View regView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", AutoCompleteTextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditTextWithDelete.class);
    view = Utils.findRequiredView(source, R.id.ic_showpwd, "field 'icShowPwd' and method 'onclick'");
    target.icShowPwd = Utils.castView(view, R.id.ic_showpwd, "field 'icShowPwd'", ImageView.class);
    icShowPwdView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // fast double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_hidepwd, "field 'icHidePwd' and method 'onclick'");
    target.icHidePwd = Utils.castView(view, R.id.ic_hidepwd, "field 'icHidePwd'", ImageView.class);
    icHidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onclick'");
    target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onclick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_tishi_phone = Utils.findRequiredViewAsType(source, R.id.tv_tishi_phone, "field 'tv_tishi_phone'", TextView.class);
    target.tv_tishi_pwd = Utils.findRequiredViewAsType(source, R.id.tv_tishi_pwd, "field 'tv_tishi_pwd'", TextView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mInputLayout'", LinearLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.input_arrow, "field 'mArrow'", ImageButton.class);
    target.icHead = Utils.findRequiredViewAsType(source, R.id.ic_head, "field 'icHead'", CircleImageView.class);
    // layout_reg has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.layout_reg, "method 'onclick'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.etUser = null;
    target.etPwd = null;
    target.icShowPwd = null;
    target.icHidePwd = null;
    target.forgetPwd = null;
    target.tvLogin = null;
    target.tv_tishi_phone = null;
    target.tv_tishi_pwd = null;
    target.mInputLayout = null;
    target.mArrow = null;
    target.icHead = null;

    // Removing the listeners drops the views' references back to the activity.
    icShowPwdView.setOnClickListener(null);
    icShowPwdView = null;
    icHidePwdView.setOnClickListener(null);
    icHidePwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    regView.setOnClickListener(null);
    regView = null;
  }
}
