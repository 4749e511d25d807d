/*
 * Loads an image URL into an ImageView through the app's AppRequestManager, center-cropped,
 * showing the default background drawable until the image arrives.
 */
package com.pelnolia.floattube.util;

import android.content.Context;
import android.widget.ImageView;

import com.pelnolia.playtube.video.R;

public class ImageLoader extends com.bumptech.glide.module.AppGlideModule {

    public static void load(Context context, String url, ImageView imageView){
        RequestManagers.getRequestManager(context)
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.image_loader_default_bg)
                .into(imageView);
    }
}
