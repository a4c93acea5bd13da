/*
 * Builds one marquee row per announcement. The MarqueeFactory base calls generateMarqueeItemView
 * with an Announcementlist, and shows the LinearLayout it gets back.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gongwen.marqueen.MarqueeFactory;

import net.evlafen.app.bean.Announcementlist;
import net.evlafen.app.databinding.ViewAnnouncementBinding;

/**
 * Rows of the news header's announcement marquee: the announcement's date and subject.
 */
public class BannerMarqueeFactory extends MarqueeFactory<LinearLayout, Announcementlist> {

    private LayoutInflater inflater;

    public BannerMarqueeFactory(Context context) {
        super(context);
        // One inflater, made from the constructor's context, serves every row built later.
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected LinearLayout generateMarqueeItemView(Announcementlist data) {
        // Inflated with no parent, so the root goes back unattached for the caller to place.
        ViewAnnouncementBinding binding = ViewAnnouncementBinding.inflate(inflater);
        binding.timeText.setText(data.getDateline());
        binding.titleText.setText(data.getSubject());
        return binding.getRoot();
    }
}
