/*
 * Lets the user jump to a page of a floor from a bottom sheet. The constructor fills the grid
 * adapter with pages 1..pages. Grid taps, the first and last buttons and the typed-number submit
 * all end the same way: they dismiss the sheet and post a PageChangeEvent tagged with randomKey.
 * Typed input outside 1..maxPage only shows a toast and keeps the sheet open. The constructor's
 * order matters: the layout is set before ButterKnife binds the views, and expandSheet runs last.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.FloorJumpAdapter;
import net.evlafen.app.event.PageChangeEvent;
import net.evlafen.app.widget.EventBus;

/**
 * Bottom sheet listing every page of one floor in a five-column grid; each choice dismisses the
 * sheet and posts a PageJumpEvent carrying the screen's random key and a 1-based page.
 */
public class FloorJumpDialog extends BottomSheetDialog {

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.fjpage) EditText fjPage;

    private Context context;
    private FloorJumpAdapter adapter;
    /**
     * Carried unchanged in every PageChangeEvent this dialog posts.
     */
    private double randomKey;
    /**
     * Starts empty and is handed to the adapter; the page numbers are added afterwards through
     * adapter.addItem.
     */
    private List<Integer> pageNumbers = new ArrayList<>();
    private int maxPage;

    public FloorJumpDialog(@NonNull Context context, int pages, int current, double randomKey) {
        super(context);
        this.context = context;
        setContentView(getLayoutInflater().inflate(R.layout.view_floorjump,
            null));
        // Needs the content view set above, otherwise the required views are not found.
        ButterKnife.bind(this);

        GridLayoutManager layout = new GridLayoutManager(context, 5);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setHasFixedSize(true);
        adapter = new FloorJumpAdapter(context, R.layout.item_floorjump, pageNumbers, current);
        mRecyclerView.setAdapter(adapter);

        maxPage = pages;
        this.randomKey = randomKey;
        // j is the 0-based position and i the page, so pages = 3 adds (0,1), (1,2), (2,3), and
        // pages of 0 or less adds nothing.
        for (int j = 0, i = 1; i <= pages; j++, i++) adapter.addItem(j, i);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            // position is 0-based, so tapping the first cell posts page 1.
            EventBus.getInstance().post(new PageChangeEvent(randomKey, position+1));
        });

        expandSheet();
    }

    @OnClick(R.id.fistpage)
    void fistpage() {
        dismiss();
        EventBus.getInstance().post(new PageChangeEvent(randomKey, 1));
    }

    @OnClick(R.id.maxpage)
    void maxpage() {
        dismiss();
        EventBus.getInstance().post(new PageChangeEvent(randomKey, maxPage));
    }

    @OnClick(R.id.send)
    void fjpage() {
        // Empty input, or input that does not parse as an int, is read as 0 and rejected; only
        // 1..maxPage is accepted.
        String text = fjPage.getText().toString();
        int page;
        try {
            page = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            page = 0;
        }
        // With maxPage 10, input 12 or 0 is rejected, while 5 dismisses the sheet and posts page
        // 5.
        if (text.equals("")|| page > maxPage || page < 1) {
            ToastUtils.show("页数错误");
        } else {
            dismiss();
            EventBus.getInstance().post(new PageChangeEvent(randomKey, page));
        }
    }

    private void expandSheet() {
        // design_bottom_sheet is the container that holds the sheet's content; forcing it expanded
        // shows the whole grid instead of a partly collapsed sheet.
        BottomSheetBehavior.from(getDelegate().
            findViewById(R.id.design_bottom_sheet)).setState(
            BottomSheetBehavior.STATE_EXPANDED);
    }
}
