/*
 * Shows a fixed list of forums as checkable rows and keeps the checked forum ids in shared
 * preferences, under "fidlist" in the "choosefid" store. onCreate binds the views, sets up a
 * vertical list with dividers and an adapter over items, then calls loadForumList. loadForumList
 * fills the rows, adds an explanatory footer and installs the click handler. Each click flips one
 * row and rewrites the stored string, so the preference, the row model and the checkbox stay in
 * step.
 */
package net.evlafen.app.ui.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.DiyHomeAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.bean.Diyhomelist;
import net.evlafen.app.widget.utils.AppUtils;

public class DiyHomeActivity extends ToolbarSwipeActivity  {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    private List<Diyhomelist> items = new ArrayList<>();
    private DiyHomeAdapter adapter;

    // 底部footer
    private void addFooter(String text) {
        // The footer is inflated with a null parent, so explicit layout params are set below to
        // make it span the full width.
        View footer = getLayoutInflater().inflate(R.layout.view_ranklist_footer, null);
        TextView UserRankTipFooter = footer.findViewById(R.id.userRankTipFooter);
        UserRankTipFooter.setText(text);
        footer.setLayoutParams(new DrawerLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addFooterView(footer);
    }

    private void loadForumList() {
        // Forum ids and names are paired by index, so both arrays must keep the same length and
        // order.
        int[] array = new int[] {7, 42, 6, 10, 78, 110, 114, 85, 116, 8, 49, 2, 109, 93, 90, 44, 22};
        String[] array_name = new String[] {
                "贝克街杯推理大赛",
                "每周谜题",
                "案发现场",
                "逻辑学院",
                "百科学院",
                "创作·学堂",
                "推理游戏",
                "原创推理小说",
                "青石先生 小说专栏",
                "推理小说",
                "推理影视",
                "学院管理",
                "投诉反馈",
                "求助专区",
                "贝克街相馆",
                "灌水闲聊",
                "动漫世界"
        };
        // The stored list has the form "0|7|42|". Each id is followed by a pipe, and the leading
        // "0|" means each id is also preceded by one, so a search for "|7|" cannot match inside
        // "|78|". An empty store yields "0|", which means nothing is chosen.
        String choosefid = AppUtils.getPreferences(this, "choosefid").getString("fidlist", "0|");
        for(int i=0, len=array.length; i<len; ++i){
            // Rows are inserted at index i, so they keep the order of the arrays.
            adapter.addItem(i, new Diyhomelist(array_name[i], array[i], choosefid.indexOf("|"+array[i]+"|", 0) != -1));
        }
        addFooter("勾选版块等同于关注该版块，你可以在首页【关注】栏目下查看已关注版块和用户的最新发帖");
        // The preferences are read again on each click instead of reusing choosefid, because
        // earlier clicks have already changed the stored value.
        adapter.setOnItemClickListener((a, view, position) -> {
            AppCompatCheckBox ac = view.findViewById(R.id.check);
            int fid = adapter.getItem(position).getFid();
            SharedPreferences mSharedPreferences = AppUtils.getPreferences(this, "choosefid");
            String choosefid2 = mSharedPreferences.getString("fidlist", "0|");
            // A row counts as chosen if either its model or the stored string says so, and a click
            // then removes it. Example: with "0|7|42|" and fid 7, "|7|" is replaced by a single
            // "|", giving "0|42|".
            if(adapter.getItem(position).isChoose() || choosefid2.indexOf("|" + fid + "|", 0) != -1){
                ac.setChecked(false);
                choosefid2 = choosefid2.replace("|" + fid + "|", "|");
                updateItem(position, new Diyhomelist(adapter.getItem(position).getName(), adapter.getItem(position).getFid(), false));
            } else {
                ac.setChecked(true);
                // The id is appended after the trailing pipe: "0|" plus 42 gives "0|42|", which
                // keeps the delimiter rule.
                choosefid2 = choosefid2 + fid + "|";
                updateItem(position, new Diyhomelist(adapter.getItem(position).getName(), adapter.getItem(position).getFid(), true));
            }
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putString("fidlist", choosefid2);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the new value for the next click.
            mEditor.apply();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关注的版块");
        // mRecyclerView stays null until this call, so the list setup below must follow it.
        ButterKnife.bind(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, mLayoutManager.getOrientation()));
        adapter = new DiyHomeAdapter(this, R.layout.item_diyhome, items);
        mRecyclerView.setAdapter(adapter);

        // This runs after the adapter is set, because loadForumList adds rows and the footer to
        // it.
        loadForumList();
    }

    // 在索引位置更新列表项
    private void updateItem(int position, Diyhomelist newItem) {
        adapter.setItem(position, newItem);
    }
}
