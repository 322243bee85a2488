/*
 * Connects a MyApplyActiv to its layout. The constructor finds each view by id, assigns it to the
 * activity's field and routes six clickable views to target.onClick(v), and unbind() clears those
 * fields and listeners again. Because every click lands in one onClick, that method must branch on
 * the view id. The clickable views are also kept here so their listeners can be removed after the
 * activity's fields are nulled, and unbind() may be called only once.
 */
package com.example.xixin.activity.seals;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import medusa.theone.waterdroplistview.view.WaterDropListView;

public class MyApplyActiv_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind(), and a repeated unbind() checks for that.
   */
  private MyApplyActiv target;

  private View imgBackView;
  private View imgSeachView;
  private View imgAddView;
  private View relNoContentView;
  private View imgSxView;
  private View ivCloseView;

  /**
   * A required id missing from source, or a view of another class, makes Utils throw
   * IllegalStateException naming the field, so the layout and the activity's fields must stay in
   * step.
   */
  public MyApplyActiv_ViewBinding(final MyApplyActiv target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a second tap that comes before the main thread has handled
    // the first, across all such listeners, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_seach, "field 'imgSeach' and method 'onClick'");
    target.imgSeach = Utils.castView(view, R.id.img_seach, "field 'imgSeach'", ImageView.class);
    imgSeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.imgNone = Utils.findRequiredViewAsType(source, R.id.img_none, "field 'imgNone'", ImageView.class);
    target.tabLayou = Utils.findRequiredViewAsType(source, R.id.tab_layou, "field 'tabLayou'", TabLayout.class);
    // The layout must declare a WaterDropListView or a subclass here, not a plain ListView, or the
    // cast fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WaterDropListView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.imgNoContent = Utils.findRequiredViewAsType(source, R.id.img_no_content, "field 'imgNoContent'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    // The whole no-content area is clickable, so a tap anywhere in it reaches onClick with
    // rel_no_content's id.
    view = Utils.findRequiredView(source, R.id.rel_no_content, "field 'relNoContent' and method 'onClick'");
    target.relNoContent = Utils.castView(view, R.id.rel_no_content, "field 'relNoContent'", RelativeLayout.class);
    relNoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sx, "field 'imgSx' and method 'onClick'");
    target.imgSx = Utils.castView(view, R.id.img_sx, "field 'imgSx'", ImageView.class);
    imgSxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyRight = Utils.findRequiredViewAsType(source, R.id.ly_right, "field 'lyRight'", LinearLayout.class);
    target.rvSx = Utils.findRequiredViewAsType(source, R.id.rv_sx, "field 'rvSx'", RelativeLayout.class);
    target.tvSx = Utils.findRequiredViewAsType(source, R.id.tv_sx, "field 'tvSx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyApplyActiv target = this.target;
    // A second call throws here, before it reaches the listener fields that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its views, so activity code that runs after unbind()
    // must expect null.
    target.imgBack = null;
    target.imgSeach = null;
    target.imgAdd = null;
    target.layoutTitle = null;
    target.imgNone = null;
    target.tabLayou = null;
    target.listView = null;
    target.imgRefresh = null;
    target.imgNoContent = null;
    target.tvNoContent = null;
    target.relNoContent = null;
    target.tvTitle = null;
    target.imgSx = null;
    target.lyRight = null;
    target.rvSx = null;
    target.tvSx = null;
    target.ivClose = null;

    // Each listener captures the activity through target, so removing it from the stored view ends
    // that reference before the view field itself is dropped.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgSeachView.setOnClickListener(null);
    imgSeachView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    relNoContentView.setOnClickListener(null);
    relNoContentView = null;
    imgSxView.setOnClickListener(null);
    imgSxView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
