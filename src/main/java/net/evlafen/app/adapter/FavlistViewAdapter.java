package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.FavViewlist;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * The favourites folders offered when a thread is favourited: name, item count, and whether the
 * thread is already in the folder.
 */
public class FavlistViewAdapter extends BaseQuickAdapter<FavViewlist, BaseViewHolder> {

    public FavlistViewAdapter(int layoutResId, List<FavViewlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavViewlist item) {
        helper.setText(R.id.title, Html.fromHtml(item.getFavname()))
                .setText(R.id.info, item.getNum() + " 个内容" + (item.getPrivacy() == 1 ? " · 私密" : ""));
        helper.getView(R.id.toFav).setSelected(item.getIsfav() == 1);
    }
}
