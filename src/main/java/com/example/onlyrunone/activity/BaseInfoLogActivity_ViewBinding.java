/*
 * Binds BaseInfoLogActivity's fields for tv_marke_type, edit_money, tv_hangye, tv_jiguan,
 * tv_address and the header, and sends six clickable views to its one onClick(View):
 * layout_return, text_right, layout_address, layout_marke_type, layout_hangye_choice and
 * iv_yanshi_anli. The constructor binds and unbind undoes the same bindings in its own order; each
 * must cover every view the other does.
 */
package com.example.onlyrunone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class BaseInfoLogActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which refuses to run when it is already null.
   */
  private BaseInfoLogActivity target;

  /**
   * One per click target. layout_return and text_right also reach the activity through fields; the
   * other four are held only here.
   */
  private View layoutReturnView;
  private View textRightView;
  private View layoutAddressView;
  private View layoutMarkeTypeView;
  private View layoutHangyeChoiceView;
  private View yanshiAnliView;

  public BaseInfoLogActivity_ViewBinding(final BaseInfoLogActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or holds a different type, and the quoted
    // description goes into that message.
    target.tv_marke_type = Utils.findRequiredViewAsType(source, R.id.tv_marke_type, "field 'tv_marke_type'", TextView.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    target.tv_hangye = Utils.findRequiredViewAsType(source, R.id.tv_hangye, "field 'tv_hangye'", TextView.class);
    target.tv_jiguan = Utils.findRequiredViewAsType(source, R.id.tv_jiguan, "field 'tv_jiguan'", TextView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    // layout_return is cast to LinearLayout for layoutReturn, so changing its type in the layout
    // makes binding fail here.
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    // Clicks pass through a debouncing wrapper that ignores a tap arriving before the re-enable
    // posted by the previous tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_right, "field 'text_right' and method 'onClick'");
    target.text_right = Utils.castView(view, R.id.text_right, "field 'text_right'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Rows bound only for their clicks; since all share one method, onClick must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_marke_type, "method 'onClick'");
    layoutMarkeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hangye_choice, "method 'onClick'");
    layoutHangyeChoiceView = view;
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
    BaseInfoLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later unbind throw rather than touch the views again.
    this.target = null;

    // Only views that have fields are cleared here; click-only views are cleared below together
    // with their listeners.
    target.tv_marke_type = null;
    target.edit_money = null;
    target.tv_hangye = null;
    target.tv_jiguan = null;
    target.icHeadleft = null;
    target.layoutReturn = null;
    target.tvHeadmiddle = null;
    target.tv_address = null;
    target.text_right = null;

    // Removing each listener breaks the link from view to activity held through the captured
    // target.
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutMarkeTypeView.setOnClickListener(null);
    layoutMarkeTypeView = null;
    layoutHangyeChoiceView.setOnClickListener(null);
    layoutHangyeChoiceView = null;
    yanshiAnliView.setOnClickListener(null);
    yanshiAnliView = null;
  }
}
