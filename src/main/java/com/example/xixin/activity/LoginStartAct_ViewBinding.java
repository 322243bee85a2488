/*
 * Connects LoginStartAct to its layout: tv_rigist and tv_login are stored in the activity's fields
 * and both send clicks to target.onclick, while vImg is only stored. A missing id or a wrong view
 * type makes the constructor throw. unbind clears the fields and listeners and throws if it is
 * called a second time.
 */
package com.example.xixin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class LoginStartAct_ViewBinding implements Unbinder {
  private LoginStartAct target;

  private View rigistView;
  private View loginView;

  public LoginStartAct_ViewBinding(final LoginStartAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rigist, "field 'tvRigist' and method 'onclick'");
    target.tvRigist = Utils.castView(view, R.id.tv_rigist, "field 'tvRigist'", TextView.class);
    // Kept so unbind can remove the listener from this exact view after target's fields are
    // nulled.
    rigistView = view;
    // The debouncing listener ignores rapid repeat taps.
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
    target.vImg = Utils.findRequiredViewAsType(source, R.id.vImg, "field 'vImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginStartAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRigist = null;
    target.tvLogin = null;
    target.vImg = null;

    rigistView.setOnClickListener(null);
    rigistView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
