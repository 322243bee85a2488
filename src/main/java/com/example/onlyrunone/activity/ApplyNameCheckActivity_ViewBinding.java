/*
 * Binds ApplyNameCheckActivity's three edit_company boxes, three edit_hangye boxes, edit_zuzhi and
 * the header views, and routes clicks on text_right, layout_return, layout_address and
 * iv_yanshi_anli to its single onClick(View). All binding happens in the constructor and all
 * cleanup in unbind, so the two must match view for view.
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

public class ApplyNameCheckActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ApplyNameCheckActivity target;

  /**
   * Of these four, only text_right also has an activity field; the others are kept just so their
   * listeners can be cleared.
   */
  private View textRightView;
  private View layoutReturnView;
  private View layoutAddressView;
  private View yanshiAnliView;

  public ApplyNameCheckActivity_ViewBinding(final ApplyNameCheckActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, and the quoted string is what the
    // error message names.
    target.edit_company_1 = Utils.findRequiredViewAsType(source, R.id.edit_company_1, "field 'edit_company_1'", EditText.class);
    target.edit_company_2 = Utils.findRequiredViewAsType(source, R.id.edit_company_2, "field 'edit_company_2'", EditText.class);
    target.edit_company_3 = Utils.findRequiredViewAsType(source, R.id.edit_company_3, "field 'edit_company_3'", EditText.class);
    target.edit_hangye_1 = Utils.findRequiredViewAsType(source, R.id.edit_hangye_1, "field 'edit_hangye_1'", EditText.class);
    target.edit_hangye_2 = Utils.findRequiredViewAsType(source, R.id.edit_hangye_2, "field 'edit_hangye_2'", EditText.class);
    target.edit_hangye_3 = Utils.findRequiredViewAsType(source, R.id.edit_hangye_3, "field 'edit_hangye_3'", EditText.class);
    target.edit_zuzhi = Utils.findRequiredViewAsType(source, R.id.edit_zuzhi, "field 'edit_zuzhi'", EditText.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // Looked up as a plain View first, because the same view serves the field, the click and the
    // cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    textRightView = view;
    // Every listener passes on the clicked view itself, so onClick can switch on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field; the layout only has to contain it so that its click can be wired.
    view = Utils.findRequiredView(source, R.id.layout_return, "method 'onClick'");
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    layoutAddressView = view;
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
    ApplyNameCheckActivity target = this.target;
    // The activity is moved into a local and this.target cleared first, so a second unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.edit_company_1 = null;
    target.edit_company_2 = null;
    target.edit_company_3 = null;
    target.edit_hangye_1 = null;
    target.edit_hangye_2 = null;
    target.edit_hangye_3 = null;
    target.edit_zuzhi = null;
    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.tv_address = null;
    target.text_right = null;

    // Removing the listeners stops the views holding the activity through the target captured by
    // each anonymous listener.
    textRightView.setOnClickListener(null);
    textRightView = null;
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    yanshiAnliView.setOnClickListener(null);
    yanshiAnliView = null;
  }
}
