/*
 * Picks a name-avatar background drawable for an index by cycling through five drawables.
 */
package com.example.xixin.activity.newsealprocess;

import com.example.xixin.R;

public class ImageUtil {

    private static final int[] AVATAR_BACKGROUNDS = {
            R.drawable.bg_avatar_0, R.drawable.bg_avatar_1, R.drawable.bg_avatar_2,
            R.drawable.bg_avatar_3, R.drawable.bg_avatar_4
    };

    /** 没有头像时姓名底色，按序号轮换 */
    public static int getAvatarBackground(int index) {
        // For example, index 7 gives 7 % 5 = 2, which is bg_avatar_2, and index -3 gives 3.
        return AVATAR_BACKGROUNDS[Math.abs(index) % AVATAR_BACKGROUNDS.length];
    }
}
