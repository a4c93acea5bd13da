/*
 * Shows the lucky ranking list passed in under "luckydata" and opens a user profile when a row is
 * tapped. newInstance stores the list in the arguments, and onCreateView reads it back into the
 * adapter. onCreateView then sets isPrepared and calls lazyLoad, which only records that the first
 * visible pass has happened.
 */
package net.evlafen.app.fragment.luckypost;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LuckypostStatAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LuckypostStatlist;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.base.BaseQuickAdapter;

public class LuckypostStatLuckyFragment extends BaseLazyFragment {

    private FragmentBaseRecyclerviewBinding binding;
    private LuckypostStatAdapter adapter;
    /**
     * This is replaced in onCreateView by the list from the arguments before the adapter is built.
     */
    private List<LuckypostStatlist> items = new ArrayList<>();
    /**
     * Set once the views exist, and cleared by lazyLoad after its single run.
     */
    private boolean isPrepared;
    private boolean isDataLoaded;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化binding
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // 获取传递的数据
        items = (List<LuckypostStatlist>) getArguments().getSerializable("luckydata");

        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));

        // The adapter shows the argument list as passed, with no copy and no sorting.
        adapter = new LuckypostStatAdapter(R.layout.item_luckypost_stat, items);
        binding.recyclerView.setAdapter(adapter);

        // 设置项目点击事件
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(activity, baseQuickAdapter, view, position));

        isPrepared = true;
        // This covers a fragment that is already visible and not hidden when its view is made.
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // isHidden is checked too, because LuckypostStatFragment switches between its tabs with
        // hide and show.
        if (!isPrepared || isDataLoaded || !isVisibleToUser || isHidden()) {
            return;
        }

        // 标记为已加载
        isDataLoaded = true;
        isPrepared = false;
    }

    /**
     * The uid is read through this.adapter, the field, and sent to the profile screen under "uid".
     */
    private void onItemClick(AppCompatActivity activity, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // 跳转到用户资料
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        startActivity(intent);
    }

    /**
     * The key "luckydata" must match the one read in onCreateView, or the adapter would get a null
     * list.
     */
    public static LuckypostStatLuckyFragment newInstance(Serializable items) {
        Bundle args = new Bundle();
        args.putSerializable("luckydata", items);

        LuckypostStatLuckyFragment fragment = new LuckypostStatLuckyFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
