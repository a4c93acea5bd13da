/*
 * Reuses the thread more-menu layout, hides the rows that do not apply, and wires the remaining
 * notice, font size and browser rows to events. Each tap goes through post, which dismisses the
 * sheet and then posts the event tagged with random, the value the opening screen supplied.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogThreadmoreBinding;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * The answer thread's form of ThreadMoreDialog on the same layout: notices (with their badge),
 * font size and open in browser; the share, report, edit and delete rows are hidden.
 */
public class ThreadAnswerMoreDialog extends BaseBottomSheetDialog {
    private DialogThreadmoreBinding binding;
    private double random;

    public ThreadAnswerMoreDialog(@NonNull Context context, int badgeCount, double random) {
        super(context);
        this.random = random;
        binding = DialogThreadmoreBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        // Attaches the badge to the notice row and shows badgeCount on it.
        new QBadgeView(context).bindTarget(binding.actionNotice).setBadgeNumber(badgeCount);
        // Hides the share strip and the divider line1; the report, edit, delete and fav-notice
        // rows are hidden next.
        binding.shareLayout.setVisibility(View.GONE);
        binding.line1.setVisibility(View.GONE);
        binding.actionReport.setVisibility(View.GONE);
        binding.actionEdit.setVisibility(View.GONE);
        binding.actionDelpost.setVisibility(View.GONE);
        binding.actionFavNotice.setVisibility(View.GONE);
        for (int id : new int[]{R.id.threadmore_notice, R.id.threadmore_floorjump, R.id.threadmore_setsize, R.id.threadmore_openbrowser}) binding.getRoot().findViewById(id).setVisibility(View.GONE); // the ordinary thread's rows

        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        // Notice posts VelocityEvent, font size posts PercentEvent and open in browser posts
        // DeltaEvent; each event carries only random.
        addDisposable(AppUtils.bindClick(binding.actionNotice, v -> post(new VelocityEvent(random))));
        addDisposable(AppUtils.bindClick(binding.actionSetsize, v -> post(new PercentEvent(random))));
        addDisposable(AppUtils.bindClick(binding.actionBrowser, v -> post(new DeltaEvent(random))));
    }

    private void post(Object event) {
        // Dismissal comes before posting, so a handler that opens another sheet finds this one
        // already closing.
        dismiss();
        EventBus.getInstance().post(event);
    }
}
