/*
 * Connects ContractSignDetailActivity's fields to views found by id in a root view, and detaches
 * them again. The constructor looks up each view, casts it to its field type and assigns it.
 * img_back and img_right also get debouncing click listeners that forward to listen. unbind
 * reverses all of this and may run only once.
 */
package com.example.xixincontract.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ContractSignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the binding as cleared.
   */
  private ContractSignDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewImgBack;

  private View viewImgRight;

  public ContractSignDetailActivity_ViewBinding(final ContractSignDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view fails here with a message naming the field and method, rather than turning up
    // later as a null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'listen'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops rapid repeat taps, then passes the view to listen, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'listen'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listen(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvItemUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tvItemUsername'", TextView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tvItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvItemTime'", TextView.class);
    target.tv_contract_num = Utils.findRequiredViewAsType(source, R.id.tv_contract_num, "field 'tv_contract_num'", TextView.class);
    target.detailGridlist = Utils.findRequiredViewAsType(source, R.id.detail_gridlist, "field 'detailGridlist'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.ryBtn = Utils.findRequiredViewAsType(source, R.id.ry_btn, "field 'ryBtn'", LinearLayout.class);
    target.layout08 = Utils.findRequiredViewAsType(source, R.id.layout08, "field 'layout08'", LinearLayout.class);
    target.img_getwh = Utils.findRequiredViewAsType(source, R.id.img_getwh, "field 'img_getwh'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // view_line is a plain View field, so no cast is needed.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ContractSignDetailActivity target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgRight = null;
    target.layoutTitle = null;
    target.tvItemUsername = null;
    target.tv_file_name = null;
    target.tvItemTime = null;
    target.tv_contract_num = null;
    target.detailGridlist = null;
    target.tvTitle = null;
    target.listView = null;
    target.ryBtn = null;
    target.layout08 = null;
    target.img_getwh = null;
    target.scrollView = null;
    target.view_line = null;

    // Removing the listeners stops taps from reaching the activity after unbind.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
