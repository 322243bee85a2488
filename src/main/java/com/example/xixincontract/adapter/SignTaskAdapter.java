/*
 * Shows a contract's flow records in a ListView. Each row gives the handler's avatar or name-based
 * initials, plus name, time, company, state, remark and a four-column grid of comment images.
 * setData installs a copy of the caller's list and refreshes. getView reuses rows through
 * ItemHolder tags and refills the shared imagePaths buffer for each row before giving a fresh
 * nested SealFileAdapter its own copy of it. Tapping a grid image calls openImagePreview, which
 * opens ImagePagerSealBaoActivity on that row's images at the tapped index.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sealsignbao.ImagePagerSealBaoActivity;
import com.example.sealsignbao.utils.ImageLoadUtils;
import com.example.sealsignbao.utils.TimeFormatter;
import com.example.xixin.config.ApiConstants;
import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.ImageUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ImageBean;
import com.gj.base.lib.util.ListUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发起签约 流转记录
 */

public class SignTaskAdapter extends BaseAdapter {


    /**
     * Adapter-owned copy of the records; stays null until the first setData with a non-null list.
     */
    private List<ContractSignDetailBean.ProcessListBean> processList;
    Context context;
    /**
     * Universal Image Loader singleton, reassigned on each loadImage call.
     */
    ImageLoader imageLoader;
    /**
     * Scratch buffer reused by every getView call; it only holds the row currently being bound.
     */
    private ArrayList<String> imagePaths;

    public SignTaskAdapter(Context context) {
        this.context = context;
        imagePaths=new ArrayList<>();
    }

    /**
     * A null list is ignored and the previous rows stay. Otherwise a shallow clone is kept, so
     * later additions or removals in the caller's list do not reach the rows until setData is
     * called again.
     */
    public void setData(ArrayList<ContractSignDetailBean.ProcessListBean> dataList) {
        if (dataList != null) {
            this.processList = (ArrayList<ContractSignDetailBean.ProcessListBean>) dataList
                    .clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        // Before any setData the list is null, so the ListView shows no rows.
        return processList == null ? 0 : processList.size();
    }

    @Override
    public Object getItem(int i) {

        // Expects i in 0..getCount()-1; it throws if no data has been set.
        return processList.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            holder = new ItemHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.contract_sign_task_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_touxiang);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.initialsText = (TextView) convertView.findViewById(R.id.tv_imgname);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            holder.companyText = (TextView) convertView.findViewById(R.id.tv_gongs);
            holder.divider = convertView.findViewById(R.id.rv_line);
            holder.companyLayout = (LinearLayout) convertView.findViewById(R.id.ly_company_name);
            holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.ly_progress);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.picContentLayout = (LinearLayout) convertView.findViewById(R.id.layout_pic_content);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
            holder.photoList = (RecyclerView) convertView.findViewById(R.id.recycle_photos);
            holder.commentPicLayout = (RelativeLayout) convertView.findViewById(R.id.layout_coment_pic);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The divider is hidden under the last row and also when there are zero or one entries.
        // For example, with 3 entries positions 0 and 1 show it and position 2 hides it.
        if (processList.size() >= 2) {
            if (position == processList.size() - 1) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }
        ContractSignDetailBean.ProcessListBean processListBean = processList.get(position);
        // Cleared first because the buffer is shared across rows; otherwise one row's image paths
        // would carry into the next row's grid.
        imagePaths.clear();
        if (ListUtil.isNotEmpty(processListBean.getCommentImgList())) {
            holder.commentPicLayout.setVisibility(View.VISIBLE);
            for (ImageBean image : processListBean.getCommentImgList()) {
                imagePaths.add(image.getImagePath());
            }
        } else {
            holder.commentPicLayout.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are set on every bind, so a reused row never keeps the
        // previous record's images. The grid is rebuilt even when the image block is hidden, in
        // which case it gets an empty list.
        holder.photoList.setLayoutManager(new MyGridLayoutManger(context, 4));
        // 每行使用自己的图片列表副本
        SealFileAdapter applyPicAdapter = new SealFileAdapter(context, new ArrayList<>(imagePaths));
        holder.photoList.setAdapter(applyPicAdapter);
        // A picture path wins: the initials are hidden and the avatar loads from base URL + path +
        // "?token=" + session token.
        if (processListBean.getHandleUserPic() != null) {
            holder.initialsText.setVisibility(View.GONE);
            loadImage(holder.avatar, ApiConstants.IMAGE_BASE_URL + processListBean.getHandleUserPic() + "?token=" + SessionManager.getInstance(context).getToken());
        } else {
            if (!TextUtils.isEmpty(processListBean.getHandleUserName())) {
                holder.initialsText.setVisibility(View.VISIBLE);
                // Shows the last two characters of the name. For example, "ABC" gives "BC", while
                // names of two characters or fewer are shown whole. The background is chosen from
                // the row position.
                holder.initialsText.setText(processListBean.getHandleUserName().length() <= 2 ? processListBean.getHandleUserName() : processListBean.getHandleUserName().substring(processListBean.getHandleUserName().length() - 2));
                holder.initialsText.setBackgroundResource(ImageUtil.getAvatarBackground(position));
            } else {
                holder.initialsText.setVisibility(View.GONE);
                // With neither a picture nor a name, only the default head image is shown.
                holder.avatar.setImageResource(R.mipmap.ic_head_default);
            }
        }
        if (processListBean.getHandleUserName() != null) {
            holder.nameText.setText(processListBean.getHandleUserName());
        } else {
            holder.nameText.setText("");
        }
        if (processListBean.getAddTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//小写的mm表示的是分钟
            // Passes the record's add time together with the current time, formatted as yyyy-MM-dd
            // HH:mm, to TimeFormatter.formatTime, which returns the displayed text.
            holder.timeText.setText(TimeFormatter.formatTime(processListBean.getAddTime(), sdf.format(new Date())));
        } else {
            holder.timeText.setText("");
        }
        // String concatenation means a null company or state shows as the text "null" followed by
        // a space.
        holder.companyText.setText(processListBean.getHandleUserEntName() + " ");
        holder.stateText.setText(processListBean.getState() + " ");
        // The remark block is visible only for a non-empty remark; otherwise it is hidden and its
        // text cleared, so a reused row shows no stale remark.
        if (!TextUtils.isEmpty(processListBean.getRemark())) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.contentText.setText("" + processListBean.getRemark());
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.contentText.setText("");
        }
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated; later binds
     * read it back from the view tag.
     */
    class ItemHolder {
        TextView nameText;
        ImageView avatar;
        TextView timeText;
        TextView initialsText;
        TextView stateText;
        TextView companyText;
        View divider;
        LinearLayout companyLayout;
        LinearLayout progressLayout;
        TextView contentText;
        LinearLayout picContentLayout;
        LinearLayout contentLayout;
        RecyclerView photoList;
        RelativeLayout commentPicLayout;
    }

    /**
     * Grid adapter over a fixed list of image path strings. Each cell loads its image through
     * ImageLoadUtils and opens the full-screen preview on tap.
     */
    class SealFileAdapter extends RecyclerView.Adapter<SealFileAdapter.SealFileHolder> {
        private Context context;
        ArrayList<String> imagePaths;

        public SealFileAdapter(Context context, ArrayList<String> imagePaths) {
            this.imagePaths = imagePaths;
            this.context = context;
        }


        @Override
        public SealFileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(SealFileHolder holder, int position) {
            bindHolder(holder, position);
        }


        public SealFileHolder createHolder(ViewGroup parent, int viewType) {
            return new SealFileHolder(LayoutInflater.from(context).inflate(R.layout.item_seal_file, parent, false));
        }

        public void bindHolder(SealFileHolder holder, int position) {
            ImageLoadUtils.loadImage(context, imagePaths.get(position), holder.photoView);
        }

        @Override
        public int getItemCount() {

            // Returns the number of paths; an empty list yields zero cells.
            return imagePaths.size() != 0 && imagePaths != null ? imagePaths.size() : 0;
        }

        class SealFileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView photoView;

            public SealFileHolder(View itemView) {
                super(itemView);
                photoView = (ImageView) itemView.findViewById(R.id.img_apply_photo);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Passes the tapped cell's position and this grid's own path list, so the preview
                // shows only the images of the record that was tapped.
                openImagePreview(getPosition(), imagePaths);
            }
        }
    }

    /**
     * The full path list goes in the "image_urls" extra and the starting index in "image_index";
     * the activity is started from the adapter's context.
     */
    protected void openImagePreview(int position, ArrayList<String> imagePaths) {
        Intent intent = new Intent(context, ImagePagerSealBaoActivity.class);
        intent.putExtra("image_urls", imagePaths);
        intent.putExtra("image_index", position);
        context.startActivity(intent);

    }

    /**
     * Expects a complete URL, which callers build with the base address and token. ic_head_default
     * is shown while loading, for an empty URI and on failure, and images are cached in memory and
     * on disk as RGB_565.
     */
    public void loadImage(ImageView mImageView, String imageUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_head_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_head_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_head_default)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // 使用ImageLoad加载图片
        imageLoader = ImageLoader.getInstance();
        // 初始化imageLoader
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(imageUrl, mImageView, options);

    }

}
