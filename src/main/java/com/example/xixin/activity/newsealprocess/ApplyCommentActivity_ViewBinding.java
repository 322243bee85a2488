/*
 * Connects ApplyCommentActivity's fields to its layout and sends clicks on img_back, tv_right and
 * btn_pic to target.listen, which tells them apart by view. Seven further views are only stored.
 * Every lookup throws when the id is absent or the class differs, so the layout must hold them
 * all. unbind nulls the fields, removes the three listeners and throws if repeated.
 */
package com.example.xixin.activity.newsealprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

public class ApplyCommentActivity_ViewBinding implements Unbinder {
  private ApplyCommentActivity target;

  private View imgBackView;
  private View tvRightView;
  private View btnPicView;

  public ApplyCommentActivity_ViewBinding(final ApplyCommentActivity target, View source) {
    this.target = target;

    View view;
    // img_back is both a field and a click source, so its view is found once and reused for the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'listen'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'listen'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    // The noScrollgridview id is bound as a RecyclerView, so the layout view must be a
    // RecyclerView whatever its id suggests.
    target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollGridView'", RecyclerView.class);
    target.picLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'picLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_voice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'img_voice'", ImageView.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    target.img_voice_play = Utils.findRequiredViewAsType(source, R.id.img_voice_play, "field 'img_voice_play'", ImageView.class);
    target.ly_voice_play = Utils.findRequiredViewAsType(source, R.id.ly_voice_play, "field 'ly_voice_play'", LinearLayout.class);
    // btn_pic has a click method but no field; btnPicView is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_pic, "method 'listen'");
    btnPicView = view;
    // Debounced like the others, so a fast double tap reaches listen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCommentActivity target = this.target;
    // Guards against a second unbind; target is nulled right after, so the next call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.edit_content = null;
    target.tv_right = null;
    target.noScrollGridView = null;
    target.picLayout = null;
    target.recyclerView = null;
    target.img_voice = null;
    target.tv_voice_time = null;
    target.img_voice_play = null;
    target.ly_voice_play = null;

    // The listeners are removed last; after this no click can reach listen on the unbound
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnPicView.setOnClickListener(null);
    btnPicView = null;
  }
}
