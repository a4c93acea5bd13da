/*
 * Fills one favourites-folder row: the folder name parsed as HTML, its description as plain text,
 * and the item count followed by 个内容, so 3 reads 3 个内容.
 */
package net.evlafen.app.adapter;

import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Favlist;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * The user's favourites folders: name, description and item count.
 */
public class FavlistAdapter extends BaseQuickAdapter<Favlist, BaseViewHolder> {

    public FavlistAdapter(int layoutResId, List<Favlist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favlist item) {
        helper.setText(R.id.title, Html.fromHtml(item.getFavname()))
                .setText(R.id.desc, item.getDescription())
                .setText(R.id.info, item.getNum() + " 个内容");
    }
}
