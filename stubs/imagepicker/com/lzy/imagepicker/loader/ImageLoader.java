// Stand-in for the lzy ImagePicker library, which no registry serves: what the app gives the
// picker to show thumbnails with.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
