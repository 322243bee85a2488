/*
 * Builds a filter screen for a list of applications. It offers status tags grouped by application
 * kind, a free-text field, and a start and end date. The "applytype" extra picks one of two fixed
 * tag sets ("0" or anything else) and stores it in groups. A vertical RecyclerView shows one row
 * per group, each row holding a three-column grid of toggleable tags whose clicks flip the check
 * flags in groups directly, and the confirm handler later reads those same flags. On confirm, the
 * checked ids and labels are joined into comma-separated strings stored in BaseApplication, and
 * the dates and search text go back to the caller in the launching intent with result code 1.
 */
package com.example.xixin.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.baen.MyapplyFiltrateBean;
import com.example.xixin.uitl.DatePickerUtil;
import com.example.xixin.uitl.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面
 */
public class MyApplyFiltrateAct extends BaseActivity {

    @BindView(R.id.ic_down)
    ImageView icDown;
    @BindView(R.id.layout_starting_time)
    RelativeLayout layoutStartingTime;
    @BindView(R.id.layout_end_time)
    RelativeLayout layoutEndTime;
    @BindView(R.id.left)
    TextView        left;
    @BindView(R.id.et_seach)
    AutoCompleteTextView etSeach;
    @BindView(R.id.tv_starting_time)
    TextView tvStartingTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rv_ratestate)
    RecyclerView rvRatestate;
    @BindView(R.id.ic_next)
    ImageView icNext;
    @BindView(R.id.ic_next2)
    ImageView icNext2;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.left2)
    TextView left2;

    /**
     * Extras of the launching intent, read once in loadFilterData.
     */
    private Bundle extras;
    /**
     * "0" selects the first tag set and, on confirm, the progressCondition fields; any other value
     * selects the second set and the finishedCondition fields.
     */
    private String applyType;

    @Override
    protected int getLayoutId() {
        return R.layout.myapply_filtrate;
    }

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView  tvHeadmiddle;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        icHeadleft.setImageResource(R.mipmap.ic_back);
        tvHeadmiddle.setText("筛选");
        loadFilterData();

    }


    /**
     * Tag groups in display order; each inner list starts with its "全选" item, whose title also
     * serves as the group header, so no inner list may be empty. Both adapters and the confirm
     * handler read this list.
     */
    List<List<MyapplyFiltrateBean>> groups;
    /**
     * Scratch list reused while building groups; after loading it points at the last group added.
     */
    List<MyapplyFiltrateBean>       currentItems;
    @BindView(R.id.ic_headright)
    ImageView       icHeadright;
    @BindView(R.id.layout_return)
    LinearLayout    layoutReturn;
    @BindView(R.id.text_right)
    TextView        textRight;
    @BindView(R.id.layout_right)
    LinearLayout    layoutRight;
    @BindView(R.id.rv_title)
    RelativeLayout  rvTitle;
    @BindView(R.id.ic_headpic)
    CircleImageView icHeadpic;

    /**
     * Fills groups according to applyType, then wires the outer list and the two date watchers.
     * The launching intent must carry the "applytype" string extra, since applyType is
     * dereferenced by the comparison below.
     */
    private void loadFilterData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            applyType = extras.getString("applytype");
        }
        if (applyType.equals("0")) {
            groups = new ArrayList<List<MyapplyFiltrateBean>>();
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            // Every tag is created unchecked, so the screen opens with no tag selected even if a
            // condition was stored in BaseApplication earlier.
            currentItems.add(new MyapplyFiltrateBean("1_1", "印章申请状态", "全选", false));
            currentItems.add(new MyapplyFiltrateBean("0", "印章申请状态", "待处理", false));
            currentItems.add(new MyapplyFiltrateBean("1", "印章申请状态", "已通过", false));
            groups.add(currentItems);
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("2", "玺度申请状态", "全选", false));
            groups.add(currentItems);
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("3", "请假申请状态", "全选", false));
            groups.add(currentItems);
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("4", "开票申请状态", "全选", false));
            currentItems.add(new MyapplyFiltrateBean("4_0", "开票申请状态", "待审批", false));
            currentItems.add(new MyapplyFiltrateBean("4_1", "开票申请状态", "签章中", false));
            currentItems.add(new MyapplyFiltrateBean("4_7", "开票申请状态", "已报送", false));
            currentItems.add(new MyapplyFiltrateBean("4_8", "开票申请状态", "报送失败", false));
            groups.add(currentItems);
        } else {
            groups = new ArrayList<List<MyapplyFiltrateBean>>();
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("1_1", "印章申请状态", "全选", false));
            currentItems.add(new MyapplyFiltrateBean("2", "印章申请状态", "已拒绝", false));
            currentItems.add(new MyapplyFiltrateBean("3", "印章申请状态", "已结束", false));
            currentItems.add(new MyapplyFiltrateBean("4", "印章申请状态", "已撤销", false));
            groups.add(currentItems);
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("2", "玺度申请状态", "全选", false));
            currentItems.add(new MyapplyFiltrateBean("2_1", "玺度申请状态", "已同意", false));
            currentItems.add(new MyapplyFiltrateBean("2_2", "玺度申请状态", "已拒绝", false));
            groups.add(currentItems);
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("3", "请假申请状态", "全选", false));
            currentItems.add(new MyapplyFiltrateBean("3_1", "请假申请状态", "已同意", false));
            currentItems.add(new MyapplyFiltrateBean("3_2", "请假申请状态", "已拒绝", false));
            currentItems.add(new MyapplyFiltrateBean("3_4", "请假申请状态", "已撤销", false));
            groups.add(currentItems);
            currentItems = new ArrayList<MyapplyFiltrateBean>();
            currentItems.add(new MyapplyFiltrateBean("4", "开票申请状态", "全选", false));
            currentItems.add(new MyapplyFiltrateBean("4_2", "开票申请状态", "已拒绝", false));
            currentItems.add(new MyapplyFiltrateBean("4_3", "开票申请状态", "开票完成", false));
            currentItems.add(new MyapplyFiltrateBean("4_4", "开票申请状态", "已撤销", false));
            currentItems.add(new MyapplyFiltrateBean("4_5", "开票申请状态", "已冲红", false));
            currentItems.add(new MyapplyFiltrateBean("4_6", "开票申请状态", "已作废", false));
            groups.add(currentItems);

        }


        // The outer list refuses vertical scrolling and auto-measures, so it sizes itself to all
        // group rows instead of scrolling them itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        manager.setAutoMeasureEnabled(true);
        rvRatestate.setLayoutManager(manager);

        rvRatestate.setAdapter(new GroupAdapter());

        // A change to either date re-runs the order check, which does nothing until both fields
        // have text. A negative compareDates(start, end) result is only reported by toast and the
        // dates are kept; the confirm handler rejects the same case. Unparsable text only logs the
        // ParseException.
        tvEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(tvStartingTime.getText().toString()) || TextUtils.isEmpty(editable.toString()))
                    return;
                try {
                    if (DateUtil.compareDates(tvStartingTime.getText().toString(), tvEndTime.getText().toString())<0) {
                        showToast("结束时间需大于开始时间");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Mirror of the end-time watcher, so the warning appears whichever date is picked last.
        tvStartingTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(tvEndTime.getText().toString()) || TextUtils.isEmpty(editable.toString()))
                    return;
                try {
                    if (DateUtil.compareDates(tvStartingTime.getText().toString(), tvEndTime.getText().toString())<0) {
                        showToast("结束时间需大于开始时间");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Comma-joined ids and labels of the checked tags, rebuilt from scratch on each confirm.
     */
    private String checkedIds;
    private String checkedTags;

    @OnClick({R.id.layout_return, R.id.tv_confirm, R.id.layout_starting_time, R.id.layout_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_starting_time:
                DatePickerUtil.showDatePicker(this, tvStartingTime, "选择开始时间");
                break;
            case R.id.layout_end_time:
                DatePickerUtil.showDatePicker(this, tvEndTime, "选择结束时间");
                break;
            // Validates the date order, collects checked tags group by group in display order,
            // publishes the strings, then returns a result unless nothing at all was chosen.
            case R.id.tv_confirm:
                if (!checkTimeRange())
                    return;
                checkedIds = "";
                checkedTags = "";
                for (int i = 0; i < groups.size(); i++) {
                    for (MyapplyFiltrateBean item : groups.get(i)) {
                        if (item.isCheck()) {
                            // Each checked item appends "id," so the string ends in a comma until
                            // trimmed below; for example, checking 待处理 ("0") and 签章中 ("4_1") gives
                            // "0,4_1," and then "0,4_1".
                            checkedIds = checkedIds + item.getId() + ",";
                            checkedTags = checkedTags + item.getTag() + ",";
                        }
                    }
                }

                // Removes only the trailing comma; an empty string (length 0) is left as is, and a
                // lone "0," (length 2) becomes "0".
                if (checkedIds.length() >= 2) {
                    checkedIds = checkedIds.substring(0, checkedIds.length() - 1);
                }
                // Labels also gather the trimmed search text and both dates, each followed by a
                // comma, so the label string can be non-empty with no tag checked, e.g. search
                // text "abc" alone gives "abc," and then "abc".
                if (!TextUtils.isEmpty(etSeach.getText().toString().trim())) {
                    checkedTags = checkedTags + etSeach.getText().toString().trim() + ",";
                }
                if (!TextUtils.isEmpty(tvStartingTime.getText().toString().trim())) {
                    checkedTags = checkedTags + tvStartingTime.getText().toString().trim() + ",";
                }
                if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    checkedTags = checkedTags + tvEndTime.getText().toString().trim() + ",";
                }
                if (checkedTags.length() >= 2) {
                    checkedTags = checkedTags.substring(0, checkedTags.length() - 1);
                }
                // The result reuses the launching intent, so it still carries "applytype" besides
                // the extras added here.
                Intent intent = getIntent();
                intent.putExtra("starttime", tvStartingTime.getText().toString());
                intent.putExtra("endtime", tvEndTime.getText().toString());
                intent.putExtra("sealtype", etSeach.getText().toString().trim());

                // The shared conditions are written before the empty check below, so confirming
                // with nothing chosen still replaces the stored conditions with empty strings
                // while the screen stays open.
                if (applyType.equals("0")) {
                    BaseApplication.progressCondition = checkedIds;
                    BaseApplication.progressConditionLabel = checkedTags;
                } else {
                    BaseApplication.finishedCondition = checkedIds;
                    BaseApplication.finishedConditionLabel = checkedTags;
                }
                // Nothing chosen: stay on this screen without a result
                if (TextUtils.isEmpty(tvStartingTime.getText().toString()) && TextUtils.isEmpty(tvEndTime.getText().toString()) && TextUtils.isEmpty(etSeach.getText().toString().trim()) && TextUtils.isEmpty(checkedIds)) {
                    return;
                } else {
                    // Result code 1 carries the untrimmed date texts and the trimmed search text
                    // under "starttime", "endtime" and "sealtype".
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Returns false, after a toast, only when both dates are set, both parse, and
     * compareDates(start, end) is negative; an empty date or a ParseException lets confirm
     * continue.
     */
    private boolean checkTimeRange() {
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())&&!TextUtils.isEmpty(tvStartingTime.getText().toString())) {
            try {
                //如果开始时间比结束时间大，则不查询
                if (DateUtil.compareDates(tvStartingTime.getText().toString(), tvEndTime.getText().toString())<0) {
                    showToast("结束时间需大于开始时间");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return true;

    }

    /**
     * Outer adapter with one row per entry in groups, each row holding a header and its own nested
     * grid of tags.
     */
    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGroupHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, int position) {
            bindGroup(holder, position);
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        public GroupHolder createGroupHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyApplyFiltrateAct.this).inflate(R.layout.myapply_filt_item, parent, false);
            return new GroupHolder(view);
        }

        /**
         * Each bind builds a fresh three-column GridLayoutManager and an ItemAdapter tied to this
         * position, so a recycled row never keeps the previous group's adapter. The header text
         * comes from the first item's title.
         */
        public void bindGroup(GroupHolder holder, int position) {
            holder.titleView.setText(groups.get(position).get(0).getTitle());
            GridLayoutManager manager = new GridLayoutManager(MyApplyFiltrateAct.this, 3);
            holder.itemList.setLayoutManager(manager);
            ItemAdapter adapter = new ItemAdapter(position);
            holder.itemList.setAdapter(adapter);
        }

        class GroupHolder extends RecyclerView.ViewHolder {

            TextView     titleView;
            RecyclerView itemList;

            public GroupHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                itemList = (RecyclerView) itemView.findViewById(R.id.rv_list);
            }
        }
    }

    /**
     * Inner adapter over one group, reading groups live so that flags changed in click handlers
     * show after a notify.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        /**
         * Index into groups, fixed at creation; bindGroup makes a new adapter whenever a row is
         * rebound.
         */
        int groupIndex;

        public ItemAdapter(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // Item count is the current size of this adapter's group.
            return groups.get(groupIndex).size();
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyApplyFiltrateAct.this).inflate(R.layout.myapplyfiltrate_item, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Checked tags get an image background chosen by label length: labels under five
         * characters, like 待处理 (3) or 报送失败 (4), use the short image and longer ones the long
         * image. Unchecked tags use the plain bg_c9 drawable.
         */
        public void bindItem(ItemHolder holder, int position) {
            holder.tagView.setText(groups.get(groupIndex).get(position).getTag());
            if (groups.get(groupIndex).get(position).isCheck()) {
                if (groups.get(groupIndex).get(position).getTag().length() < 5) {
                    holder.bgLayout.setBackgroundResource(R.mipmap.ic_checkitem);
                } else {
                    holder.bgLayout.setBackgroundResource(R.mipmap.ic_checkitemlong);
                }
            } else {
                holder.bgLayout.setBackgroundResource(R.drawable.bg_c9);
            }

        }

        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView     tagView;
            LinearLayout bgLayout;

            public ItemHolder(View itemView) {
                super(itemView);
                tagView = (TextView) itemView.findViewById(R.id.tv_tag);
                bgLayout = (LinearLayout) itemView.findViewById(R.id.ly_bg);
                // The whole tag cell is the click target.
                itemView.setOnClickListener(this);
            }

            /**
             * Clicking a checked tag only unchecks it. Clicking an unchecked tag checks it, and if
             * 全选 is then checked, the whole group is cleared and the clicked tag rechecked. With
             * 全选 checked, clicking 待处理 leaves only 待处理; with 待处理 checked, clicking 全选 leaves only
             * 全选; with 全选 unchecked, checked tags simply accumulate.
             */
            @Override
            public void onClick(View view) {

                if (groups.get(groupIndex).get(getPosition()).isCheck()) {
                    groups.get(groupIndex).get(getPosition()).setCheck(false);
                } else {
                    groups.get(groupIndex).get(getPosition()).setCheck(true);
                    // When the first ("全选") item is checked, clear the group before checking this item
                    if (groups.get(groupIndex).get(0).isCheck()) {
                        for (int i = 0; i < groups.get(groupIndex).size(); i++) {
                            groups.get(groupIndex).get(i).setCheck(false);
                        }

                    }
                    groups.get(groupIndex).get(getPosition()).setCheck(true);

                }
                // Refreshes the whole group because one click can change the check state of
                // several items.
                ItemAdapter.this.notifyDataSetChanged();
            }
        }
    }

}
