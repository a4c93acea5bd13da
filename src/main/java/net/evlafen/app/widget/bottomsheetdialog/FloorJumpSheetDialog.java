/*
 * Shows a page picker for a thread: pages 1 to maxPage fill a five-column grid, with currentPage
 * passed to the adapter, and two extra buttons go to the first and last page. Every choice goes
 * through jump, which closes the sheet and posts a PageChangeEvent tagged with random, the value
 * the opening screen passed in.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FloorJumpAdapter;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.databinding.DialogFloorjumpBinding;
import net.evlafen.app.event.PageChangeEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Bottom sheet listing every page of a thread in a five-column grid, with first and last page
 * rows; a choice dismisses the sheet and asks the screen to show that page.
 */
public class FloorJumpSheetDialog extends BaseBottomSheetDialog {
    private DialogFloorjumpBinding binding;
    /**
     * Identifies the opening screen in every PageChangeEvent this sheet posts.
     */
    private double random;

    public FloorJumpSheetDialog(@NonNull Context context, int maxPage, int currentPage, double random) {
        super(context);
        this.random = random;
        binding = DialogFloorjumpBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        List<Integer> pages = new ArrayList<>();
        // For maxPage 12 this gives pages 1 to 12, laid out in rows of 5, 5 and 2; a maxPage below
        // 1 leaves the grid empty.
        for (int i = 1; i <= maxPage; i++) pages.add(i);
        FloorJumpAdapter adapter = new FloorJumpAdapter(context, R.layout.item_floorjump, pages, currentPage);
        binding.rv.setLayoutManager(new GridLayoutManager(context, 5));
        binding.rv.setAdapter(adapter);
        // The page at position p is p + 1.
        adapter.setOnItemClickListener((a, view, position) -> jump(position + 1));

        addDisposable(AppUtils.bindClick(binding.fistpage, v -> jump(1)));
        addDisposable(AppUtils.bindClick(binding.maxpage, v -> jump(maxPage)));

        // Opens the sheet expanded rather than at its collapsed peek height.
        BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet))
                .setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void jump(int page) {
        // Dismisses before posting, so the sheet is already closing when the event is handled.
        dismiss();
        EventBus.getInstance().post(new PageChangeEvent(random, page));
    }
}
