/*
 * Shows a ranked list of stat rows that its parent passes in as a Serializable argument under the
 * key "luckydata"; no request is made here. onCreateView builds the adapter from that list, and
 * tapping a row opens the user profile screen for that row's uid.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LuckypostStatAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.LuckypostStatlist;
import net.evlafen.app.ui.UserProfileActivity;

public class LuckypostStatEvilFragment extends BaseLazyFragment {

    @BindView(R.id.rv) RecyclerView mRecyclerView;

    private boolean loaded;

    private LuckypostStatAdapter adapter;
    private List<LuckypostStatlist> statList = new ArrayList<>();

    /**
     * The only place the "luckydata" argument is set; a fragment created any other way has no
     * arguments, and onCreateView would fail when it reads them.
     */
    public static LuckypostStatEvilFragment newInstance(Serializable dataList) {
        Bundle args = new Bundle();
        LuckypostStatEvilFragment fragment = new LuckypostStatEvilFragment();
        args.putSerializable("luckydata", dataList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranklist, container, false);
        ButterKnife.bind(this, view);

        // Replaces the empty starting list with the one passed in, before the adapter is built
        // from it.
        statList = (List<LuckypostStatlist>) getArguments().getSerializable("luckydata");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                linearLayoutManager.getOrientation()));

        adapter = new LuckypostStatAdapter(R.layout.item_luckypost_stat, statList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                // The row's uid is the only extra passed to the profile screen.
                intent.putExtra("uid", adapter.getItem(position).getUid());
                startActivity(intent);
            }
        });

        return view;

    }

    private void restoreList(){
        statList = (List<LuckypostStatlist>) getArguments().getSerializable("luckydata");
    }


    @Override
    protected void lazyLoad() {
        // Only records the first call made while visible and not hidden; the data already came
        // with the arguments, so there is nothing to fetch.
        if(!loaded && isVisibleToUser && !isHidden()) {
            loaded = true;
        }
    }
}
