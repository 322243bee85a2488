/*
 * Fills ApplyInfoPerfectActivity's view fields from the inflated layout and sends clicks on
 * text_right, layout_return and iv_yanshi_anli to the activity's single onClick(View), which has
 * to tell them apart by id. The constructor makes every lookup at once and unbind reverses each
 * one, so a binding added in one needs a matching line in the other.
 */
package com.example.onlyrunone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ApplyInfoPerfectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private ApplyInfoPerfectActivity target;

  /**
   * Kept only so unbind can detach their listeners; two of these views have no field in the
   * activity.
   */
  private View textRightView;
  private View layoutReturnView;
  private View yanshiAnliView;

  public ApplyInfoPerfectActivity_ViewBinding(final ApplyInfoPerfectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is missing or the view has another type, and
    // the quoted text names the field in that error.
    target.edit_info_address = Utils.findRequiredViewAsType(source, R.id.edit_info_address, "field 'edit_info_address'", EditText.class);
    target.edit_fanwei = Utils.findRequiredViewAsType(source, R.id.edit_fanwei, "field 'edit_fanwei'", EditText.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // text_right is both a field and a click target, so it is found once as a View, cast for the
    // field and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    textRightView = view;
    // The debouncing listener drops clicks that arrive before the message it posts after each
    // click has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_company_type = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tv_company_type'", TextView.class);
    target.tv_qu = Utils.findRequiredViewAsType(source, R.id.tv_qu, "field 'tv_qu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yanshi_anli, "method 'onClick'");
    yanshiAnliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyInfoPerfectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_info_address = null;
    target.edit_fanwei = null;
    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.tv_address = null;
    target.text_right = null;
    target.tv_money = null;
    target.tv_company_type = null;
    target.tv_qu = null;

    textRightView.setOnClickListener(null);
    textRightView = null;
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    yanshiAnliView.setOnClickListener(null);
    yanshiAnliView = null;
  }
}
