/*
 * Shows a ranked user list passed in as a Serializable argument under "luckydata" and opens a user
 * profile when a row is tapped. newInstance packs the list into the arguments, and onCreateView
 * reads it back to build the adapter. The list is not fetched here, so lazyLoad only sets a flag.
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

public class LuckypostStatEvilFragment extends BaseLazyFragment {

    private FragmentBaseRecyclerviewBinding binding;
    private LuckypostStatAdapter adapter;
    /**
     * This is replaced in onCreateView by the list from the arguments, so the empty initial list
     * is not what the adapter shows.
     */
    private List<LuckypostStatlist> items = new ArrayList<>();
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

        // The adapter shows the argument list as given; the fragment makes no copy and applies no
        // sort.
        adapter = new LuckypostStatAdapter(R.layout.item_luckypost_stat, items);
        binding.recyclerView.setAdapter(adapter);

        // 设置项目点击事件
        adapter.setOnItemClickListener(this::onItemClick);

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Nothing is loaded here; the guard only decides when isDataLoaded is first set.
        if (isDataLoaded || !isVisibleToUser || isHidden()) {
            return;
        }

        // 标记为已加载
        isDataLoaded = true;
    }

    /**
     * The adapter parameter shadows the field, so the uid is read through this.adapter, the field
     * set in onCreateView.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 跳转到用户资料
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        // The profile screen receives the row's uid under the extra key "uid".
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        startActivity(intent);
    }

    /**
     * The key "luckydata" must match the one read in onCreateView, or the adapter would get a null
     * list.
     */
    public static LuckypostStatEvilFragment newInstance(Serializable items) {
        Bundle args = new Bundle();
        args.putSerializable("luckydata", items);

        LuckypostStatEvilFragment fragment = new LuckypostStatEvilFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
