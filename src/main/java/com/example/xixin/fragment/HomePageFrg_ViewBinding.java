/*
 * Connects the views of the home page layout to fields of a HomePageFrg, and routes clicks on
 * eighteen of them to its single onClick method. The constructor looks up every view by id and
 * casts it to the field's type. For each clickable view it keeps the View in a private field and
 * installs a debouncing listener that calls target.onClick. unbind reverses this once: it nulls
 * every field it filled on the fragment, removes each listener and drops the fragment reference.
 * The fragment's view fields are only usable between construction and unbind.
 */
package com.example.xixin.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

/**
 * Unbinder lets the owner release all the bindings with one unbind call, normally when the
 * fragment's view goes away.
 */
public class HomePageFrg_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomePageFrg target;

  /**
   * Each view...Clickable field keeps a view that got a click listener, so unbind can remove
   * exactly those listeners without looking the views up again.
   */
  private View viewIvAdd;

  private View viewIcScan;

  private View viewTvScan;

  private View viewIcMytask;

  private View viewTvMytask;

  private View viewIcMyapply;

  private View viewTvMyapply;

  private View viewIvCode;

  private View viewTvHeadmiddle;

  private View viewIcDown;

  private View viewXixinNumb;

  private View viewLinearXixin;

  private View viewRvSearch;

  private View viewIvSeachSm;

  private View viewIvAddSm;

  /**
   * This view and the two after it are only listened to; no field on the fragment receives them.
   */
  private View viewLayoutAll;

  private View viewTvXixinPay;

  private View viewIcXixinPay;

  /**
   * source must be the root of the inflated layout that holds every id used below. A missing id or
   * a view of the wrong class throws at once, so this binding only fits layouts that have all of
   * these views.
   */
  public HomePageFrg_ViewBinding(final HomePageFrg target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view while the field is cast, the view is
    // stored and the listener is attached.
    View view;
    // Views that take no click are found and cast in one step.
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWerther = Utils.findRequiredViewAsType(source, R.id.tv_werther, "field 'tvWerther'", TextView.class);
    target.ivSeach = Utils.findRequiredViewAsType(source, R.id.iv_seach, "field 'ivSeach'", ImageView.class);
    target.tvSeach = Utils.findRequiredViewAsType(source, R.id.tv_seach, "field 'tvSeach'", TextView.class);
    // Clickable views are found first as plain View, so the same object can be cast for the field
    // and also kept for unbind. The description text names both the field and the method, and it
    // appears in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener filters out rapid repeat clicks. Every listener here calls the same
    // target.onClick, so that method has to tell the views apart by the View it receives, for
    // example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_scan, "field 'icScan' and method 'onClick'");
    target.icScan = Utils.castView(view, R.id.ic_scan, "field 'icScan'", ImageView.class);
    viewIcScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    viewTvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_mytask, "field 'icMytask' and method 'onClick'");
    target.icMytask = Utils.castView(view, R.id.ic_mytask, "field 'icMytask'", ImageView.class);
    viewIcMytask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The label fields taskLab and applyLab sit between the clickable task and apply views but
    // take no listener themselves.
    target.taskLab = Utils.findRequiredViewAsType(source, R.id.task_lab, "field 'taskLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mytask, "field 'tvMytask' and method 'onClick'");
    target.tvMytask = Utils.castView(view, R.id.tv_mytask, "field 'tvMytask'", TextView.class);
    viewTvMytask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_myapply, "field 'icMyapply' and method 'onClick'");
    target.icMyapply = Utils.castView(view, R.id.ic_myapply, "field 'icMyapply'", ImageView.class);
    viewIcMyapply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.applyLab = Utils.findRequiredViewAsType(source, R.id.apply_lab, "field 'applyLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_myapply, "field 'tvMyapply' and method 'onClick'");
    target.tvMyapply = Utils.castView(view, R.id.tv_myapply, "field 'tvMyapply'", TextView.class);
    viewTvMyapply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bgLay = Utils.findRequiredViewAsType(source, R.id.bg_lay, "field 'bgLay'", LinearLayout.class);
    target.lyLeft = Utils.findRequiredViewAsType(source, R.id.ly_left, "field 'lyLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    viewIvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_headmiddle, "field 'tvHeadmiddle' and method 'onClick'");
    target.tvHeadmiddle = Utils.castView(view, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    viewTvHeadmiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_down, "field 'icDown' and method 'onClick'");
    target.icDown = Utils.castView(view, R.id.ic_down, "field 'icDown'", ImageView.class);
    viewIcDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rvCompyname is found only as a field; the clickable company-number row is the linearXixin
    // and xixinNumb views that follow.
    target.rvCompyname = Utils.findRequiredViewAsType(source, R.id.rv_compyname, "field 'rvCompyname'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.xixin_numb, "field 'xixinNumb' and method 'onClick'");
    target.xixinNumb = Utils.castView(view, R.id.xixin_numb, "field 'xixinNumb'", TextView.class);
    viewXixinNumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_xixin, "field 'linearXixin' and method 'onClick'");
    target.linearXixin = Utils.castView(view, R.id.linear_xixin, "field 'linearXixin'", RelativeLayout.class);
    viewLinearXixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_search, "field 'rvSearch' and method 'onClick'");
    target.rvSearch = Utils.castView(view, R.id.rv_search, "field 'rvSearch'", RelativeLayout.class);
    viewRvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container, background image, refresh layout and scroll view are bound for the fragment
    // to drive; none of them gets a listener here.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.icBg = Utils.findRequiredViewAsType(source, R.id.ic_bg, "field 'icBg'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_seach_sm, "field 'ivSeachSm' and method 'onClick'");
    target.ivSeachSm = Utils.castView(view, R.id.iv_seach_sm, "field 'ivSeachSm'", ImageView.class);
    viewIvSeachSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_sm, "field 'ivAddSm' and method 'onClick'");
    target.ivAddSm = Utils.castView(view, R.id.iv_add_sm, "field 'ivAddSm'", ImageView.class);
    viewIvAddSm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSmxh = Utils.findRequiredViewAsType(source, R.id.tv_smxh, "field 'tvSmxh'", TextView.class);
    target.scr = Utils.findRequiredViewAsType(source, R.id.scr, "field 'scr'", NestedScrollView.class);
    // Only a listener is bound here, so the lookup text names just the method. If the id is
    // missing from the layout, the constructor still fails.
    view = Utils.findRequiredView(source, R.id.layout_all, "method 'onClick'");
    viewLayoutAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xixin_pay, "method 'onClick'");
    viewTvXixinPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_xixin_pay, "method 'onClick'");
    viewIcXixinPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once per binding. After it runs, the fragment's view fields are null
   * and the views no longer call back into the fragment.
   */
  @Override
  public void unbind() {
    HomePageFrg target = this.target;
    // A second call fails loudly instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call even if a step below throws.
    this.target = null;

    // Every field the constructor set on the fragment is reset to null, so the fragment keeps no
    // hold on the old view tree.
    target.ivWeather = null;
    target.tvWerther = null;
    target.ivSeach = null;
    target.tvSeach = null;
    target.ivAdd = null;
    target.icScan = null;
    target.tvScan = null;
    target.icMytask = null;
    target.taskLab = null;
    target.tvMytask = null;
    target.icMyapply = null;
    target.applyLab = null;
    target.tvMyapply = null;
    target.bgLay = null;
    target.lyLeft = null;
    target.ivCode = null;
    target.tvHeadmiddle = null;
    target.icDown = null;
    target.rvCompyname = null;
    target.xixinNumb = null;
    target.linearXixin = null;
    target.rvSearch = null;
    target.layoutContainer = null;
    target.icBg = null;
    target.swipeRefreshLayout = null;
    target.ivSeachSm = null;
    target.ivAddSm = null;
    target.tvSmxh = null;
    target.scr = null;

    // The listeners capture the fragment. Removing them stops the views from keeping it reachable,
    // and stops clicks from reaching a fragment whose fields are now null.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIcScan.setOnClickListener(null);
    viewIcScan = null;
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
    viewIcMytask.setOnClickListener(null);
    viewIcMytask = null;
    viewTvMytask.setOnClickListener(null);
    viewTvMytask = null;
    viewIcMyapply.setOnClickListener(null);
    viewIcMyapply = null;
    viewTvMyapply.setOnClickListener(null);
    viewTvMyapply = null;
    viewIvCode.setOnClickListener(null);
    viewIvCode = null;
    viewTvHeadmiddle.setOnClickListener(null);
    viewTvHeadmiddle = null;
    viewIcDown.setOnClickListener(null);
    viewIcDown = null;
    viewXixinNumb.setOnClickListener(null);
    viewXixinNumb = null;
    viewLinearXixin.setOnClickListener(null);
    viewLinearXixin = null;
    viewRvSearch.setOnClickListener(null);
    viewRvSearch = null;
    viewIvSeachSm.setOnClickListener(null);
    viewIvSeachSm = null;
    viewIvAddSm.setOnClickListener(null);
    viewIvAddSm = null;
    viewLayoutAll.setOnClickListener(null);
    viewLayoutAll = null;
    viewTvXixinPay.setOnClickListener(null);
    viewTvXixinPay = null;
    viewIcXixinPay.setOnClickListener(null);
    viewIcXixinPay = null;
  }
}
