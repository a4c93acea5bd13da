/*
 * Loads a picked image from its file path with Glide at the width and height the picker asks for,
 * centre-cropped, and shows the placeholder colour until the image arrives.
 */
package net.evlafen.app.widget.glide;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import net.evlafen.app.R;

/**
 * Shows the image picker's pictures (files on the device) with Glide.
 */
public class ImagePickerLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).placeholder(R.color.placeholderColor).override(width, height).centerCrop().into(imageView);
    }
}
