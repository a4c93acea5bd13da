/*
 * Builds a read-only bottom sheet from a tip log the caller has already fetched. Each log entry
 * becomes a BuyRatelist row in a vertical list with dividers, and the title shows the count.
 * Nothing is loaded here, so the list never changes after construction.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.BuyRateAdapter;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.bean.BuyRatelist;
import net.evlafen.app.data.RatelistData;
import net.evlafen.app.databinding.DialogLikelistBinding;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Bottom sheet listing the tips given to a post: who, the reason and the credits.
 */
public class BuyRateListSheetDialog extends BaseBottomSheetDialog {

    public BuyRateListSheetDialog(List<RatelistData.L> loglist, @NonNull Context context) {
        super(context);
        DialogLikelistBinding binding = DialogLikelistBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Clears the sheet container's background so only the inflated layout's own background
        // shows.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        // Copies uid, username, reason, score and osspath from each entry, keeping log order.
        List<BuyRatelist> items = new ArrayList<>();
        for (RatelistData.L log : loglist) {
            items.add(new BuyRatelist(log.uid, log.username, log.reason, log.score, log.osspath));
        }
        // The count is the number of copied rows, equal to loglist's size; for three entries the
        // title ends in 3.
        binding.title.setText("打赏记录 " + items.size());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        binding.rv.setLayoutManager(manager);
        binding.rv.addItemDecoration(new DividerItemDecoration(context, manager.getOrientation()));
        binding.rv.setAdapter(new BuyRateAdapter(R.layout.item_buyratelist, items));
        addDisposable(AppUtils.bindClick(binding.closeButton, v -> dismiss()));
    }
}
