/*
 * A bottom sheet listing the buyers passed in, with one row each holding the uid, an extcredits4
 * value, the name, the dateline and the osspath taken from the data. Tapping a row opens
 * UserProfileActivity with that row's uid, and the close button dismisses the sheet.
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
import net.evlafen.app.adapter.BuythreadlistAdapter;
import net.evlafen.app.bean.Buythreadlist;
import net.evlafen.app.data.BuyThreadViewData;
import net.evlafen.app.ui.UserProfileActivity;

public class BuythreadlistDialog extends BottomSheetDialog {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private List<Buythreadlist> items = new ArrayList<>();
    private BuythreadlistAdapter adapter;

    public BuythreadlistDialog(@NonNull Context context, List<BuyThreadViewData.D> buyerInfoList) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buythreadlist, null);
        this.setContentView(view);
        ButterKnife.bind(this);
        // Clears the default background of the sheet container so the layout's own background
        // shows. This must run after setContentView, which places the layout inside that
        // container.
        this.getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        // Insert position for the next row. It counts up so the rows keep the order of
        // buyerInfoList.
        int i = 0;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, mLayoutManager.getOrientation()));
        adapter = new BuythreadlistAdapter(context, R.layout.item_buythreadlist, items);
        mRecyclerView.setAdapter(adapter);

        // 挨个插入购买列表项目
        for(BuyThreadViewData.D buyerInfo : buyerInfoList){
            adapter.addItem(i, new Buythreadlist(buyerInfo.uid, buyerInfo.extcredits4, buyerInfo.username, buyerInfo.dateline, buyerInfo.osspath));
            ++i;
        }
        // position indexes the adapter, which received the rows in list order, so it maps to the
        // tapped buyer.
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            Intent mIntent = new Intent(context, UserProfileActivity.class);
            mIntent.putExtra("uid", adapter.getItem(position).getUid());
            context.startActivity(mIntent);
        });
    }

    @OnClick(R.id.action_close)
    void close() {
        dismiss();
    }
}
