/*
 * Full-screen image pager: each page is a fresh ImageView loaded through ImageLoadUtils.loadImage,
 * and tapping any image closes the activity.
 */
package com.example.xixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.sealsignbao.utils.ImageLoadUtils;
import com.example.xixin.R;

import java.util.ArrayList;

/**
 图片浏览：extras "image_urls"（ArrayList<String>）从第 "image_index" 张开始，点击图片返回
 */

public class ImagePagerActivity extends Activity {
    private ArrayList<String> imageUrls;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // image_urls is read once and backs the adapter, so the launching intent must supply it.
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");

        ViewPager viewPager = (ViewPager) findViewById(R.id.image_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // There is no view reuse: every page visit builds a new ImageView, and destroyItem
                // removes it from the container.
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                ImageLoadUtils.loadImage(ImagePagerActivity.this, imageUrls.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index applies to the loaded list; ViewPager clamps it to
        // 0..count-1, and a missing extra starts at 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
