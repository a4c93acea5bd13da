/*
 * Shows a full-width dialog that cannot be cancelled, where the user picks forum sections by
 * tapping rows. setupList fills the adapter from two parallel arrays and marks each row whose id
 * already appears in the stored "fidlist" preference. Each tap toggles both the row and that
 * stored string at once. Save and jump both open a NewbieDialog and close this one; jump also
 * clears the whole preference file, while save keeps what the taps wrote.
 */
package net.evlafen.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.DiyHomeAdapter;
import net.evlafen.app.bean.Diyhomelist;
import net.evlafen.app.widget.utils.AppUtils;

public class ChoosefidDialog extends Dialog {

    @BindView(R.id.rv) RecyclerView mRecyclerView;

    private DiyHomeAdapter adapter;
    private List<Diyhomelist> fidList = new ArrayList<>();
    private Context context;
    private SharedPreferences prefs;

    public ChoosefidDialog(@NonNull Context context) {
        super(context, R.style.CustomBaseDialog);
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choosefid, null);

        // The title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);

        ButterKnife.bind(this);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        // A back press does not close the dialog, so only save or jump can.
        setCancelable(false);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, manager.getOrientation()));
        adapter = new DiyHomeAdapter(context, R.layout.item_diyhome, fidList);
        mRecyclerView.setAdapter(adapter);
        prefs = AppUtils.getPreferences(context, "choosefid");

        setupList();
    }

    private void setupList(){
        // fidarray[i] and namearray[i] describe the same row, and i is also the adapter position,
        // so both arrays must keep the same length and order.
        int[] fidarray = {7,42,6,10,78,110,114,85,116,8,49,2,93,90,44,22};
        String[] namearray = {"贝克街杯推理大赛","每周谜题","案发现场","逻辑学院","百科学院","创作·学堂","推理游戏","原创推理小说","松风居士 小说专栏","推理小说","推理影视","学院管理","求助专区","贝克街相馆","灌水闲聊","动漫世界"} ;
        int i = 0;
        // Selected forum ids are stored as "0|id|id|..."
        String list = AppUtils.getPreferences(context, "choosefid").getString("fidlist", "0|");
        for (int fid: fidarray){
            // The id is matched with bars on both sides: in "0|22|", fid 2 searches for "|2|" and
            // is not found, while 22 is.
            adapter.addItem(i, new Diyhomelist(namearray[i], fid, list.indexOf("|" + fid + "|", 0) != -1));
            i++;
        }
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            AppCompatCheckBox box = view.findViewById(R.id.check);
            int fid = adapter.getItem(position).getFid();
            String fidlist = prefs.getString("fidlist", "0|");
            String replace;
            // With "0|7|42|" stored, tapping 7 replaces "|7|" with "|" to give "0|42|", and
            // tapping 6 then appends to give "0|42|6|". The leading "0|" gives the first id a bar
            // on its left.
            if (adapter.getItem(position).isChoose() || fidlist.indexOf("|" + fid + "|", 0) != -1) {
                box.setChecked(false);
                replace = fidlist.replace("|" + fid + "|", "|");
                updateItem(position, new Diyhomelist(adapter.getItem(position).getName(), adapter.getItem(position).getFid(), false));
            } else {
                box.setChecked(true);
                replace = fidlist + fid + "|";
                updateItem(position, new Diyhomelist(adapter.getItem(position).getName(), adapter.getItem(position).getFid(), true));
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("fidlist", replace);
            editor.apply();
        });
    }

    @OnClick(R.id.jump) public void jump() {
        // Clears every key in the "choosefid" preference file, not just fidlist.
        prefs.edit().clear().apply();
        new NewbieDialog(context).show();
        this.dismiss();
    }

    @OnClick(R.id.save) public void save() {
        // Selections were already saved on each tap, so save only moves on.
        new NewbieDialog(context).show();
        this.dismiss();
    }

    private void updateItem(int position, Diyhomelist diyhomelist) {
        adapter.setItem(position, diyhomelist);
    }
}
