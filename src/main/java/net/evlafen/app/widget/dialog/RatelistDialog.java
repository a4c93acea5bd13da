/*
 * Shows a list of ratings in a bottom sheet. The constructor copies each RatelistData.L entry into
 * a Ratelist row of a RatelistAdapter, and tapping a row opens that rater's profile by uid. The
 * close view dismisses the sheet.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.RatelistAdapter;
import net.evlafen.app.bean.Ratelist;
import net.evlafen.app.data.RatelistData;
import net.evlafen.app.ui.UserProfileActivity;

public class RatelistDialog extends BottomSheetDialog {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private List<Ratelist> ratelistItems = new ArrayList<>();
    private RatelistAdapter adapter;

    public RatelistDialog(@NonNull final Context context, List<RatelistData.L> list) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ratelist, null);
        this.setContentView(view);
        ButterKnife.bind(this);

        // The sheet container is found by the material library's id after setContentView and made
        // transparent, so only the inflated layout's own background is drawn.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation())); // 添加分割线
        adapter = new RatelistAdapter(context, R.layout.item_ratelist, ratelistItems);
        mRecyclerView.setAdapter(adapter);

        // Rows go in at positions 0, 1, 2 and so on, so they keep the order of list. An empty list
        // gives an empty sheet, and a null list throws NullPointerException in the loop.
        int i = 0;
        for (RatelistData.L l : list) {
            adapter.addItem(i, new Ratelist(l.uid, l.username, l.reason, l.dateline, l.score, l.osspath));
            i++;
        }

        // Reads the tapped row from the adapter field rather than the adapter1 parameter, and
        // passes its uid as the uid extra.
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(position).getUid());
            context.startActivity(intent);
        });
    }

    @OnClick(R.id.action_close)
    void close() {
        this.dismiss();
    }
}
