/*
 * Binds views and click handlers for ContractNewSignDetailStampActivity with ButterKnife. The
 * constructor looks up each view in source, stores typed references in the activity's fields, and
 * routes six clickable views to the activity's single onClick(View). References to those clickable
 * views are kept here so unbind can detach their listeners. unbind must run at most once, and
 * after it the activity's bound fields are null.
 */
package com.example.xixincontract.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.sealsignbao.view.VerticalViewPager;
import com.example.xixin.R;

public class ContractNewSignDetailStampActivity_ViewBinding implements Unbinder {
  private ContractNewSignDetailStampActivity target;

  private View rightView;
  private View addView;
  private View okView;
  private View backView;
  private View nextView;
  private View upView;

  public ContractNewSignDetailStampActivity_ViewBinding(final ContractNewSignDetailStampActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws IllegalStateException with the quoted description if the id is
    // missing from the layout, so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    rightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding, and since every view
    // shares one onClick, the activity must tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ly_buttom and view_page are bound as fields only, with no click handler.
    target.ly_buttom = Utils.findRequiredViewAsType(source, R.id.ly_buttom, "field 'ly_buttom'", LinearLayout.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", VerticalViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ly_next and ly_up get click handlers but no activity field; the View kept here is the only
    // reference to each.
    view = Utils.findRequiredView(source, R.id.ly_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_up, "method 'onClick'");
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractNewSignDetailStampActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.btn_add = null;
    target.btn_ok = null;
    target.ly_buttom = null;
    target.view_page = null;
    target.img_back = null;

    // Listeners are cleared before the references are dropped, so the views stop forwarding clicks
    // to the activity and no longer hold the captured target.
    rightView.setOnClickListener(null);
    rightView = null;
    addView.setOnClickListener(null);
    addView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    upView.setOnClickListener(null);
    upView = null;
  }
}
