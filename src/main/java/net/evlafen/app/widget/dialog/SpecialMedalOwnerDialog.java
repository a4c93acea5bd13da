/*
 * Shows the owners of a medal as a list in a bottom sheet, built from three parallel lists passed
 * in by the caller. The constructor inflates and binds the layout, sets a fixed title, clears the
 * sheet background, and fills an adapter with one entry per uid. Tapping an entry opens
 * UserProfileActivity for that owner; the close button dismisses the sheet.
 */
package net.evlafen.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import net.evlafen.app.adapter.SpecialMedalOwnerAdapter;
import net.evlafen.app.bean.SpecialMedalOwnerlist;
import net.evlafen.app.ui.UserProfileActivity;

public class SpecialMedalOwnerDialog extends BottomSheetDialog {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView title;
    private List<SpecialMedalOwnerlist> owners = new ArrayList<>();
    private SpecialMedalOwnerAdapter adapter;

    public SpecialMedalOwnerDialog(@NonNull Context context, List<Integer> uids, List<String> usernames, List<String> dates) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ratelist, null);
        setContentView(view);
        ButterKnife.bind(this);
        // The title is a fixed literal set here, not read from resources.
        title.setText("勋章拥有者");

        // Clearing the Material sheet container's background lets the inflated layout's own
        // background show, such as rounded corners.
        View internal = getDelegate().findViewById(R.id.design_bottom_sheet);
        internal.setBackground(new ColorDrawable(Color.TRANSPARENT));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, manager.getOrientation());
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter is built over the owners list, so the addItem calls below fill that same
        // list.
        adapter = new SpecialMedalOwnerAdapter(context, R.layout.item_specialmedal_owner, owners);
        mRecyclerView.setAdapter(adapter);

        // The loop runs over uids, so usernames and dates need at least as many entries: with 3
        // uids, entries 0 to 2 are read from each list and any extras are ignored.
        for (int i = 0; i < uids.size(); i++) {
            adapter.addItem(i, new SpecialMedalOwnerlist(uids.get(i), usernames.get(i), dates.get(i)));
        }

        // The uid is read from the adapter item at the tapped position, and the activity starts
        // from the dialog's context; the sheet stays open.
        adapter.setOnItemClickListener((quickAdapter, view1, position) -> {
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
