/*
 * Connects a SealApplyActivity to its inflated layout. The constructor finds every view by id,
 * stores it in the activity's fields and attaches click listeners, and unbind() undoes both steps.
 * All seven clickable views go to the single target.listen(v), so that method has to tell them
 * apart by v.getId(). The clickable views are also kept in this object's own fields, because
 * unbind() needs them to detach listeners after the activity's fields are nulled. Build it only
 * once the layout with all these ids is on screen, and call unbind() exactly once.
 */
package com.example.xixin.activity.newsealprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SealApplyActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound; unbind() sets it to null, and a second unbind() detects
   * that.
   */
  private SealApplyActivity target;

  /**
   * These views received a click listener and are held so unbind() can remove it; icQrcodeView has
   * no matching field on the activity.
   */
  private View imgBackView;
  private View tvKonwView;
  private View tvGotoSealView;
  private View tvUploadView;
  private View tvEndSealView;
  private View imgRightView;
  private View icQrcodeView;

  /**
   * source is the root to search. A missing required id, or a view of an unexpected class, makes
   * Butter Knife's Utils throw an IllegalStateException whose message includes the quoted
   * description, so a layout change fails here rather than later as a NullPointerException.
   */
  public SealApplyActivity_ViewBinding(final SealApplyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views are fetched as a plain View and cast separately, because the uncast View is
    // what stays in imgBackView and gets the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'listen'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // finished handling the last one, so a quick double tap runs listen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one call
    // and keeps no copy here, so unbind() only nulls their activity fields.
    target.tvSealName = Utils.findRequiredViewAsType(source, R.id.tv_seal_name, "field 'tvSealName'", TextView.class);
    target.tvApproveContent = Utils.findRequiredViewAsType(source, R.id.tv_approve_content, "field 'tvApproveContent'", TextView.class);
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvUseDuration = Utils.findRequiredViewAsType(source, R.id.tv_use_duration, "field 'tvUseDuration'", TextView.class);
    target.tvHetoNumb = Utils.findRequiredViewAsType(source, R.id.tv_heto_numb, "field 'tvHetoNumb'", TextView.class);
    target.tvCodeNumb = Utils.findRequiredViewAsType(source, R.id.tv_code_numb, "field 'tvCodeNumb'", TextView.class);
    target.linearFile = Utils.findRequiredViewAsType(source, R.id.linear_file, "field 'linearFile'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'imgPerson'", CircleImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_seal_count = Utils.findRequiredViewAsType(source, R.id.tv_seal_count, "field 'tv_seal_count'", TextView.class);
    target.tv_seal_time = Utils.findRequiredViewAsType(source, R.id.tv_seal_time, "field 'tv_seal_time'", TextView.class);
    target.iv_step_one = Utils.findRequiredViewAsType(source, R.id.iv_step_one, "field 'iv_step_one'", ImageView.class);
    target.iv_step_two = Utils.findRequiredViewAsType(source, R.id.iv_step_two, "field 'iv_step_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_konw, "field 'tv_konw' and method 'listen'");
    target.tv_konw = Utils.castView(view, R.id.tv_konw, "field 'tv_konw'", TextView.class);
    tvKonwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    target.tv_size_num = Utils.findRequiredViewAsType(source, R.id.tv_size_num, "field 'tv_size_num'", TextView.class);
    target.tv_size_num_after = Utils.findRequiredViewAsType(source, R.id.tv_size_num_after, "field 'tv_size_num_after'", TextView.class);
    target.tv_touxiang = Utils.findRequiredViewAsType(source, R.id.tv_touxiang, "field 'tv_touxiang'", TextView.class);
    target.ryBtn = Utils.findRequiredViewAsType(source, R.id.ry_btn, "field 'ryBtn'", LinearLayout.class);
    target.image_state = Utils.findRequiredViewAsType(source, R.id.image_state, "field 'image_state'", ImageView.class);
    target.tvTpmsg = Utils.findRequiredViewAsType(source, R.id.tv_tpmsg, "field 'tvTpmsg'", TextView.class);
    target.tvGzmsg = Utils.findRequiredViewAsType(source, R.id.tv_gzmsg, "field 'tvGzmsg'", TextView.class);
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    target.layout_seal_prompt = Utils.findRequiredViewAsType(source, R.id.layout_seal_prompt, "field 'layout_seal_prompt'", RelativeLayout.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    target.layout_goto_seal = Utils.findRequiredViewAsType(source, R.id.layout_goto_seal, "field 'layout_goto_seal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_seal, "field 'tv_goto_seal' and method 'listen'");
    target.tv_goto_seal = Utils.castView(view, R.id.tv_goto_seal, "field 'tv_goto_seal'", TextView.class);
    tvGotoSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    target.tv_state_transfer = Utils.findRequiredViewAsType(source, R.id.tv_state_transfer, "field 'tv_state_transfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'listen'");
    target.tv_upload = Utils.castView(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_seal, "field 'tv_end_seal' and method 'listen'");
    target.tv_end_seal = Utils.castView(view, R.id.tv_end_seal, "field 'tv_end_seal'", TextView.class);
    tvEndSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    target.layout_signet_info = Utils.findRequiredViewAsType(source, R.id.layout_signet_info, "field 'layout_signet_info'", LinearLayout.class);
    target.la_goto_seal = Utils.findRequiredViewAsType(source, R.id.la_goto_seal, "field 'la_goto_seal'", LinearLayout.class);
    target.tvUseCishu06 = Utils.findRequiredViewAsType(source, R.id.tv_use_cishu_06, "field 'tvUseCishu06'", TextView.class);
    target.tvStampAddr06 = Utils.findRequiredViewAsType(source, R.id.tv_stamp_addr_06, "field 'tvStampAddr06'", TextView.class);
    target.tvStartTime06 = Utils.findRequiredViewAsType(source, R.id.tv_start_time_06, "field 'tvStartTime06'", TextView.class);
    target.tvEndTime06 = Utils.findRequiredViewAsType(source, R.id.tv_end_time_06, "field 'tvEndTime06'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'listen'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
    // Both RecyclerViews are the support-library class imported above, so the layout must declare
    // that class or a subclass for the cast to succeed.
    target.recyclePhotos = Utils.findRequiredViewAsType(source, R.id.recycle_photos, "field 'recyclePhotos'", RecyclerView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    // ic_qrcode is bound only for its click and no activity field receives it, so the activity
    // reaches it only through the View passed to listen.
    view = Utils.findRequiredView(source, R.id.ic_qrcode, "method 'listen'");
    icQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listen(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the statements below can
    // still reach the activity.
    SealApplyActivity target = this.target;
    // A second call finds target already null and throws here, before it would touch listener
    // fields that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent even if a later step throws.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be collected while the activity object
    // may still live; activity code that reads these fields after unbind() sees null.
    target.tvTitle = null;
    target.imgBack = null;
    target.tvSealName = null;
    target.tvApproveContent = null;
    target.tvContractName = null;
    target.tvUseCount = null;
    target.tvUseDuration = null;
    target.tvHetoNumb = null;
    target.tvCodeNumb = null;
    target.linearFile = null;
    target.tvName = null;
    target.imgPerson = null;
    target.listView = null;
    target.tv_unit = null;
    target.tv_seal_count = null;
    target.tv_seal_time = null;
    target.iv_step_one = null;
    target.iv_step_two = null;
    target.tv_konw = null;
    target.tv_size_num = null;
    target.tv_size_num_after = null;
    target.tv_touxiang = null;
    target.ryBtn = null;
    target.image_state = null;
    target.tvTpmsg = null;
    target.tvGzmsg = null;
    target.layoutAll = null;
    target.layout_seal_prompt = null;
    target.layoutPhoto = null;
    target.layout_goto_seal = null;
    target.tv_goto_seal = null;
    target.tv_state_transfer = null;
    target.tv_upload = null;
    target.tv_end_seal = null;
    target.layout_signet_info = null;
    target.la_goto_seal = null;
    target.tvUseCishu06 = null;
    target.tvStampAddr06 = null;
    target.tvStartTime06 = null;
    target.tvEndTime06 = null;
    target.imgRight = null;
    target.recyclePhotos = null;
    target.recycleFile = null;

    // Each anonymous listener holds the activity through the captured target, so it is detached
    // from its stored view, and that view is then released here as well.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvKonwView.setOnClickListener(null);
    tvKonwView = null;
    tvGotoSealView.setOnClickListener(null);
    tvGotoSealView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvEndSealView.setOnClickListener(null);
    tvEndSealView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    icQrcodeView.setOnClickListener(null);
    icQrcodeView = null;
  }
}
