// Stand-in for the Umeng share SDK (share-core), which no registry serves: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
