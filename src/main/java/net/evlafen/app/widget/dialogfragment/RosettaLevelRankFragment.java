/*
 * Shows a list of level-rank entries in an expanding bottom sheet, and opens a user's profile when
 * an entry is tapped. newInstance stores the list in the arguments under "list". onCreateView
 * reads the list back, binds the views, fills the recycler, and shows a placeholder when the list
 * is empty. onStart expands the sheet, sizes it and registers with the event bus, and onStop
 * unregisters. The close button dismisses the sheet.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleRanklistAdapter;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.RosettaLevelRanklist;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;

public class RosettaLevelRankFragment extends BottomSheetDialogFragment {
    private Window window;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    private TurtleRanklistAdapter adapter;
    private View errorView;

    private Dialog dialog;
    private BottomSheetBehavior bottomSheetBehavior;

    private AppCompatActivity activity;

    private List<RosettaLevelRanklist> ranklist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomSheetEdit);
    }

    /**
     * onCreateView casts the argument back to an ArrayList of RosettaLevelRanklist, so callers
     * must pass that type or the cast fails.
     */
    public static RosettaLevelRankFragment newInstance(Serializable ranklist) {
        Bundle args = new Bundle();
        args.putSerializable("list", ranklist);
        RosettaLevelRankFragment fragment = new RosettaLevelRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rosetta_levelrank, container);
        ButterKnife.bind(this, v);

        // This relies on the arguments set by newInstance; the size check below assumes the list
        // is non-null.
        ranklist = (ArrayList<RosettaLevelRanklist>) getArguments().getSerializable("list");

        activity = (AppCompatActivity) getActivity();
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = dialog.getWindow();
        // The window can be null, so the animation is only applied when one exists.
        if (window != null) window.setWindowAnimations(R.style.dialogWindowAnim);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        adapter = new TurtleRanklistAdapter(getContext(), R.layout.item_turtle_ranklist, ranklist);
        mRecyclerView.setAdapter(adapter);


        // An empty list shows the placeholder text and image in place of rows; otherwise any
        // placeholder already inflated is hidden.
        if (ranklist.size() == 0) {
            showError("暂无人过关", R.drawable.place_holder_common);
        } else {
            hideError();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                // The position is resolved through the adapter, and the entry's uid is sent to the
                // profile screen as the "uid" extra.
                intent.putExtra("uid", adapter.getItem(position).getUid());
                activity.startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);
        // Makes the sheet container itself transparent, so only this layout's own background
        // shows.
        dialog.findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        // The fragment view's parent is the sheet container, and its behavior controls the
        // expanded state and the peek height.
        bottomSheetBehavior = BottomSheetBehavior.from((View) getView().getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ViewGroup.LayoutParams lp = getView().getLayoutParams();
        // Usable height: screen minus status bar and navigation bar; the sheet takes 80% of it
        int usableHeight = ScreenUtils.getScreenHeight(activity) -  ScreenUtils.getStatusBarHeight() -  ScreenUtils.getNavigationBarHeight(activity);
        // For example, with a 2000 px screen, a 60 px status bar and a 140 px navigation bar, the
        // usable height is 1800 and the sheet is 1440 px tall.
        lp.height = (int) (usableHeight * 0.8);
        getView().setLayoutParams(lp);
        // The peek height is set to the full usable height, which is more than the sheet's own
        // height, so the whole sheet stays visible even when collapsed.
        bottomSheetBehavior.setPeekHeight(usableHeight);
    }

    @Override
    public void onStop() {
        // Undoes the registration made in onStart, so the fragment is registered only while it is
        // started.
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    @OnClick({R.id.action_close})
    void close() {
        dismiss();
    }

    /**
     * A ViewStub can be inflated only once. Later calls just make the existing view visible again
     * and keep the text and image from the first call.
     */
    private void showError(String errorText, int imgId) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        View stub = stub_error.inflate();
        TextView text = (TextView) stub.findViewById(R.id.error_text);
        text.setText(errorText);
        ImageView img = (ImageView) stub.findViewById(R.id.error_img);
        img.setImageResource(imgId);
        errorView = stub;
    }

    private void hideError() {
        // Before the stub has been inflated there is nothing to hide, because an uninflated stub
        // is not drawn.
        if (errorView != null) errorView.setVisibility(View.GONE);
    }
}
