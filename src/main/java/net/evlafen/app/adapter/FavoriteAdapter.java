package net.evlafen.app.adapter;

import android.text.Html;
import android.widget.CheckBox;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Favoritelist;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * Favourited threads: title, author and date, a check box while managing, and a more button
 * that is offered only while the rows are not in check mode.
 */
public class FavoriteAdapter extends BaseQuickAdapter<Favoritelist, BaseViewHolder> {
    private boolean checkable = true;

    public FavoriteAdapter(int layoutResId, List<Favoritelist> data) {
        super(layoutResId, data);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, Favoritelist item) {
        helper.setText(R.id.fav_title, Html.fromHtml(item.getTitle()))
                .setText(R.id.fav_author, item.getAuthor())
                .setText(R.id.fav_dateline, Html.fromHtml(item.getRealdateline()))
                .setGone(R.id.fav_check, item.isShowCheck())
                .setGone(R.id.more_frame, checkable);
        ((CheckBox) helper.getView(R.id.fav_check)).setChecked(item.isChecked());
        helper.addOnClickListener(R.id.more_button);
    }
}
