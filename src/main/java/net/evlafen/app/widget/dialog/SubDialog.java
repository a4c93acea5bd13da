/*
 * Shows a full-width, untitled dialog that lists sub-forums and opens the chosen one. The
 * constructor inflates and binds the layout, widens the window, and adds one Forumlist per entry
 * of sub in order. Tapping an entry starts ForumdisplayActivity with that forum's fid and name and
 * then closes the dialog.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ForumsAdapter;
import net.evlafen.app.bean.Forumlist;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;

public class SubDialog extends Dialog {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private List<Forumlist> forums = new ArrayList<>();
    private ForumsAdapter adapter;

    public SubDialog(Context context, List<ForumdisplayData.S> sub) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sublist, null);
        // Android only accepts window features before content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ButterKnife.bind(this);

        // Copying the current attributes first keeps every window setting except width and height,
        // which then become full screen width and content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, manager.getOrientation());
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new ForumsAdapter(R.layout.item_forumlist, forums);
        mRecyclerView.setAdapter(adapter);

        // i counts up from 0, so each item is added at the next index and the list keeps the order
        // of sub; an empty sub gives an empty list.
        int i = 0;
        for (ForumdisplayData.S s : sub) {
            adapter.addItem(i, new Forumlist(s.name, s.description, s.todayposts, s.fid, s.posts, s.iconpath));
            i++;
        }

        // The fid and name are read from the tapped adapter item, and the dialog is dismissed only
        // after the activity has been started.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            Intent intent = new Intent(context, ForumdisplayActivity.class);
            intent.putExtra("forum_fid", adapter.getItem(position).getFid());
            intent.putExtra("forum_name", adapter.getItem(position).getName());
            context.startActivity(intent);
            this.dismiss();
        });

    }
}
