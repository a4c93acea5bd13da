/*
 * Holds the picture list that a NineGridView reads in setAdapter; the list reference is kept as
 * given and handed back as is.
 */
package net.evlafen.app.widget.NineGridView.preview;

import android.content.Context;

import java.util.List;

import net.evlafen.app.widget.NineGridView.ImageInfo;

/**
 * The pictures that a {@link net.evlafen.app.widget.NineGridView.NineGridView} shows.
 */
public class NineGridPreviewAdapter {

    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridPreviewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
