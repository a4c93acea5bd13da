/*
 * Fills one recycled row per Userpuzzlelist: BaseQuickAdapter hands convert the holder and the
 * item, and both text fields are shown as rendered HTML rather than raw text.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.Userpuzzlelist;

/**
 * A user's puzzles: the title and the opening of the puzzle.
 */
public class UserPuzzleAdapter extends BaseQuickAdapter<Userpuzzlelist, BaseViewHolder> {

    public UserPuzzleAdapter(Context context, int layoutResId, List<Userpuzzlelist> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Userpuzzlelist puzzle) {
        // Html.fromHtml turns tags and entities in the server text into styled text, and setText
        // returns a holder, so the second call can chain.
        holder.setText(R.id.title, Html.fromHtml(puzzle.getSubject()))
                .setText(R.id.message, Html.fromHtml(puzzle.getMessage()));
    }
}
