/*
 * Shows a subset of action rows for one list item, chosen by the options string, and hides the
 * rest. Each shown row is wired through bindRow, which dismisses the sheet and then runs the row's
 * action. Most actions post an event carrying randomKey and position so the opening screen knows
 * which item is meant, while opb starts a browser view of url from here.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;

import java.util.Arrays;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogListmoreViewBinding;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.IndexOffsetEvent;
import net.evlafen.app.event.IndexWeightEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.OffsetEvent;
import net.evlafen.app.event.PositionProgressEvent;
import net.evlafen.app.event.WeightedCountEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * The "more" menu of a list row. The opener names the rows to show, "|"-separated (share, fav,
 * report, del, unf, toban, copy, opb); each row posts its event with the opener's id and the
 * row's position, except opb, which opens the link in the browser here.
 */
public class ListmoreAllDialog extends BaseBottomSheetDialog {
    private DialogListmoreViewBinding binding;
    private double randomKey;
    private int position;
    private String url;

    public ListmoreAllDialog(@NonNull Context context, String options, double randomKey, int position, String url) {
        super(context);
        binding = DialogListmoreViewBinding.inflate(LayoutInflater.from(context));
        this.setContentView(binding.getRoot());
        View view = getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        this.randomKey = randomKey;
        this.position = position;
        this.url = url;

        // The pipe is escaped because split takes a regular expression. Matching is exact, so
        // "share|del" shows only the share and delete rows, and a name such as "favs" matches no
        // row.
        List<String> shown = Arrays.asList(options.split("\\|"));
        bindRow(binding.actionShare, shown.contains("share"), () -> EventBus.getInstance().post(new CountRatioEvent(randomKey, position)));
        bindRow(binding.actionFav, shown.contains("fav"), () -> EventBus.getInstance().post(new IndexWeightEvent(randomKey, position)));
        // Report is the only row whose event also carries a flag, which is set to true.
        bindRow(binding.actionReport, shown.contains("report"), () -> EventBus.getInstance().post(new ItemVisibilityEvent(randomKey, true, position)));
        bindRow(binding.actionDel, shown.contains("del"), () -> EventBus.getInstance().post(new OffsetEvent(randomKey, position)));
        bindRow(binding.actionUnfollow, shown.contains("unf"), () -> EventBus.getInstance().post(new PositionProgressEvent(randomKey, position)));
        bindRow(binding.actionToban, shown.contains("toban"), () -> EventBus.getInstance().post(new WeightedCountEvent(randomKey, position)));
        bindRow(binding.actionTocopy, shown.contains("copy"), () -> EventBus.getInstance().post(new IndexOffsetEvent(randomKey, position)));
        bindRow(binding.actionOpenbrowser, shown.contains("opb"), this::openBrowser);
        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void bindRow(View row, boolean shown, Runnable action) {
        // Hidden rows get no click binding at all, so they cannot fire even if made visible later.
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            addDisposable(AppUtils.bindClick(row, v -> {
                // Dismissing first means the sheet is already closing when the action posts its
                // event or starts the browser.
                dismiss();
                action.run();
            }));
        }
    }

    private void openBrowser() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The new-task flag lets the intent start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("无法打开浏览器");
        }
    }
}
