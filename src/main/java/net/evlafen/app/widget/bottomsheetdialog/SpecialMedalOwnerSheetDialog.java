/*
 * Lists the owners of a special medal in a vertical list with dividers, built once from three
 * lists the caller passes in. Nothing is fetched, and the close button dismisses the sheet.
 */
package net.evlafen.app.widget.bottomsheetdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SpecialMedalOwnerAdapter;
import net.evlafen.app.base.BaseBottomSheetDialog;
import net.evlafen.app.bean.SpecialMedalOwnerlist;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Bottom sheet listing a special medal's owners; the uid, username and avatar lists are read in
 * parallel by index.
 */
public class SpecialMedalOwnerSheetDialog extends BaseBottomSheetDialog {

    public SpecialMedalOwnerSheetDialog(@NonNull Context context, List<Integer> uids, List<String> usernames, List<String> avatars) {
        super(context);
        // Reuses the dialog_ratelist layout and finds its title, list and close button by id
        // rather than through a binding.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ratelist, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.title)).setText("勋章拥有者");
        // Makes the container transparent so the layout's own background shows.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));

        List<SpecialMedalOwnerlist> owners = new ArrayList<>();
        // uids sets the row count, and entry i of each list forms row i. usernames and avatars
        // need at least as many entries as uids, or get throws IndexOutOfBoundsException. An empty
        // uids list gives an empty sheet.
        for (int i = 0; i < uids.size(); i++) {
            owners.add(new SpecialMedalOwnerlist(uids.get(i), usernames.get(i), avatars.get(i)));
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, manager.getOrientation()));
        recyclerView.setAdapter(new SpecialMedalOwnerAdapter(context, R.layout.item_specialmedal_owner, owners));
        addDisposable(AppUtils.bindClick(view.findViewById(R.id.action_close), v -> dismiss()));
    }
}
