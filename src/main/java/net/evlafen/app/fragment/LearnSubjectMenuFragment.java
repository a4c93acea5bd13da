/*
 * Lists the menu entries passed in the fragment arguments and opens a lesson screen when an
 * eligible entry is tapped. onCreateView reads the list and builds a vertical RecyclerView with
 * dividers and an adapter over it. lazyLoad only records the first visible call and fetches
 * nothing, because all data comes from the arguments.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LearnSubjectMenuAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LearnSubjectMenulist;
import net.evlafen.app.ui.home.LearnLessonActivity;

public class LearnSubjectMenuFragment extends BaseLazyFragment {

    private AppCompatActivity activity;

    private boolean loaded;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private LearnSubjectMenuAdapter adapter;

    private List<LearnSubjectMenulist> menuList = new ArrayList<>();

    /**
     * The value must really be an ArrayList, since onCreateView casts it back to one.
     */
    public static LearnSubjectMenuFragment newInstance(Serializable data) {
        Bundle args = new Bundle();
        args.putSerializable("menudata", data);
        LearnSubjectMenuFragment fragment = new LearnSubjectMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void lazyLoad() {
        // The flag is set on the first visible call and nothing else happens. No loading depends
        // on it here.
        if (!loaded && isVisibleToUser){
            loaded = true;
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learnsubject_list, container, false);
        ButterKnife.bind(this, view);

        activity = (AppCompatActivity) getActivity();

        // This replaces the empty list from the field initializer. A value that is not an
        // ArrayList would fail the cast here.
        menuList = (ArrayList) getArguments().getSerializable("menudata");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, linearLayoutManager.getOrientation()));
        adapter = new LearnSubjectMenuAdapter(getContext(), R.layout.item_learnsubject_menu, menuList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            // Only entries whose getFirst() returns 0 respond to taps. They open
            // LearnLessonActivity with the entry's sid, lid and title as extras.
            if (adapter.getItem(position).getFirst() == 0) {
                Intent intent = new Intent(activity, LearnLessonActivity.class);
                intent.putExtra("sid", adapter.getItem(position).getSid());
                intent.putExtra("lid", adapter.getItem(position).getLid());
                intent.putExtra("title", adapter.getItem(position).getTitle());
                startActivity(intent);
            }
        });

        return view;
    }
}
