package com.example.sealsignbao;

import com.example.xixin.activity.ImagePagerActivity;

/**
 * 图片浏览：extras "image_urls"（ArrayList<String>）从 "image_index" 张开始，点击图片返回
 */
public class ImagePagerSealBaoActivity extends ImagePagerActivity {
}
