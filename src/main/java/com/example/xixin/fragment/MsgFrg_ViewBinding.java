/*
 * Binds MsgFrg's header title and its WaterDropListView from the root view, and fails at once with
 * a named error if either id is missing or has the wrong type. unbind clears both fields and
 * throws if it is called a second time.
 */
package com.example.xixin.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xixin.R;

import medusa.theone.waterdroplistview.view.WaterDropListView;

public class MsgFrg_ViewBinding implements Unbinder {
  private MsgFrg target;

  public MsgFrg_ViewBinding(MsgFrg target, View source) {
    this.target = target;

    target.tvHeadmiddle = Utils.findRequiredViewAsType(source, R.id.tv_headmiddle, "field 'tvHeadmiddle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", WaterDropListView.class);
  }

  @Override
  public void unbind() {
    MsgFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadmiddle = null;
    target.listView = null;
  }
}
