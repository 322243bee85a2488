/*
 * Connects MyApplyFiltrateAct's fields to views in its layout. Four views, the start-time row, the
 * end-time row, the confirm text and the return layout, also send clicks to target.onClick, which
 * tells them apart by view id; the rest are only stored. Each lookup throws if the id is missing
 * or the view is not of the expected class, so the layout must contain all of them. unbind clears
 * every field and listener and may run only once.
 */
package com.example.xixin.activity.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyApplyFiltrateAct_ViewBinding implements Unbinder {
  private MyApplyFiltrateAct target;

  /**
   * References to the four clickable views, held only so unbind can detach their listeners.
   */
  private View layoutStartingTimeView;
  private View layoutEndTimeView;
  private View tvConfirmView;
  private View layoutReturnView;

  public MyApplyFiltrateAct_ViewBinding(final MyApplyFiltrateAct target, View source) {
    this.target = target;

    View view;
    // Field-only binding: findRequiredViewAsType finds and casts in one step, and the quoted
    // description names the field in any error it raises.
    target.icDown = Utils.findRequiredViewAsType(source, R.id.ic_down, "field 'icDown'", ImageView.class);
    // A view with a click method is first found as a plain View and then cast for the field, so
    // the same object both fills the field and takes the listener.
    view = Utils.findRequiredView(source, R.id.layout_starting_time, "field 'layoutStartingTime' and method 'onClick'");
    target.layoutStartingTime = Utils.castView(view, R.id.layout_starting_time, "field 'layoutStartingTime'", RelativeLayout.class);
    layoutStartingTimeView = view;
    // Debouncing ignores rapid repeat taps, so one tap on the start-time row triggers a single
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end_time, "field 'layoutEndTime' and method 'onClick'");
    target.layoutEndTime = Utils.castView(view, R.id.layout_end_time, "field 'layoutEndTime'", RelativeLayout.class);
    layoutEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    // et_seach is bound as an AutoCompleteTextView, so the layout view must be that class or a
    // subclass.
    target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", AutoCompleteTextView.class);
    target.tvStartingTime = Utils.findRequiredViewAsType(source, R.id.tv_starting_time, "field 'tvStartingTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rvRatestate = Utils.findRequiredViewAsType(source, R.id.rv_ratestate, "field 'rvRatestate'", RecyclerView.class);
    target.icNext = Utils.findRequiredViewAsType(source, R.id.ic_next, "field 'icNext'", ImageView.class);
    target.icNext2 = Utils.findRequiredViewAsType(source, R.id.ic_next2, "field 'icNext2'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.left2 = Utils.findRequiredViewAsType(source, R.id.left2, "field 'left2'", TextView.class);
    target.icHeadleft = Utils.findRequiredViewAsType(source, R.id.ic_headleft, "field 'icHeadleft'", ImageView.class);
    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.icHeadright = Utils.findRequiredViewAsType(source, R.id.ic_headright, "field 'icHeadright'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_return, "field 'layoutReturn' and method 'onClick'");
    target.layoutReturn = Utils.castView(view, R.id.layout_return, "field 'layoutReturn'", LinearLayout.class);
    layoutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RelativeLayout.class);
    // ic_headpic must be a CircleImageView from the hdodenhof library.
    target.icHeadpic = Utils.findRequiredViewAsType(source, R.id.ic_headpic, "field 'icHeadpic'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    MyApplyFiltrateAct target = this.target;
    // A null target means unbind already ran; the guard makes a second call fail loudly instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means any later call hits the guard above.
    this.target = null;

    target.icDown = null;
    target.layoutStartingTime = null;
    target.layoutEndTime = null;
    target.left = null;
    target.etSeach = null;
    target.tvStartingTime = null;
    target.tvEndTime = null;
    target.rvRatestate = null;
    target.icNext = null;
    target.icNext2 = null;
    target.ivSearch = null;
    target.tvClose = null;
    target.tvConfirm = null;
    target.left2 = null;
    target.icHeadleft = null;
    target.tvHeadmiddle = null;
    target.icHeadright = null;
    target.layoutReturn = null;
    target.textRight = null;
    target.layoutRight = null;
    target.rvTitle = null;
    target.icHeadpic = null;

    // Removing the listeners stops a later tap from calling onClick on an activity whose fields
    // are now null.
    layoutStartingTimeView.setOnClickListener(null);
    layoutStartingTimeView = null;
    layoutEndTimeView.setOnClickListener(null);
    layoutEndTimeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    layoutReturnView.setOnClickListener(null);
    layoutReturnView = null;
  }
}
