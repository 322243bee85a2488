/*
 * Shows one selected photo full-screen in a bare ImageView, taken from the shared PhotoHolder list
 * by the position passed in the intent.
 */
package com.example.xixin.activity.seals;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.xixin.uitl.PhotoHolder;

/**
 * 查看已选图片：整屏显示 PhotoHolder 中所传位置的那张图片
 */
public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        int position = getIntent().getIntExtra("", 0);
        // The file is decoded at full size, and position must fall within PhotoHolder's list or
        // get() throws.
        imageView.setImageBitmap(BitmapFactory.decodeFile(PhotoHolder.getPhotos().get(position).getPath()));
    }
}
