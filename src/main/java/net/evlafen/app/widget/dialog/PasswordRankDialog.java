/*
 * Shows a bottom sheet listing ranked users, and tapping a row opens that user's profile. The
 * constructor binds the RecyclerView, clears the sheet container's background, converts each
 * incoming entry into a PasswordRanklist for the adapter, and installs the click handler. The
 * close action dismisses the sheet.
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
import net.evlafen.app.adapter.PasswordRankAdapter;
import net.evlafen.app.bean.PasswordRanklist;
import net.evlafen.app.data.PasswordindexData.E;
import net.evlafen.app.ui.UserProfileActivity;

public class PasswordRankDialog extends BottomSheetDialog {
  private List<PasswordRanklist> ranks = new ArrayList<>();
  private PasswordRankAdapter adapter;
  @BindView(R.id.rv) RecyclerView mRecyclerView;

  public PasswordRankDialog(@NonNull Context context, List<E> ranks) {
    super(context);
    setContentView(LayoutInflater.from(context)
            .inflate(R.layout.dialog_passwordrank, null));
    ButterKnife.bind(this);

    // design_bottom_sheet is the Material bottom sheet's container; making it transparent lets the
    // inflated layout's own background show.
    View view = getDelegate().findViewById(R.id.design_bottom_sheet);
    view.setBackground(new ColorDrawable(Color.TRANSPARENT));

    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    mRecyclerView.setLayoutManager(layoutManager);
    // Dividers follow the layout manager's orientation, which is vertical by default.
    mRecyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation()));
    // The adapter gets this.ranks, the field list, not the rank-entry parameter of the same name.
    // The parameter is copied in by the loop below.
    adapter = new PasswordRankAdapter(context, R.layout.item_passwordrank, this.ranks);
    mRecyclerView.setAdapter(adapter);
    int id = 0;

    for (E rank : ranks) {
      // Only level, userid, username and osspath are carried over, in list order, with id as the
      // insertion index.
      adapter.addItem(id, new PasswordRanklist(rank.level, rank.userid, rank.username, rank.osspath));
      id++;
    }

    adapter.setOnItemClickListener((quickAdapter, view1, position) -> {
      Intent intent = new Intent(context, UserProfileActivity.class);
      // The user id comes from the adapter's item at the tapped position, and the sheet stays open
      // behind the profile screen.
      intent.putExtra("uid", adapter.getItem(position).getUserid());
      context.startActivity(intent);
    });
  }
  @OnClick(R.id.action_close)
  void close(){
    dismiss();
  }
}
