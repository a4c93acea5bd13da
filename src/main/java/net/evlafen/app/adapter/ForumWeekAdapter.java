/*
 * Binds one shared row layout for the competition and weekly forum lists, switching each item
 * between a puzzle view and a plain thread view. A row counts as a puzzle only when its type is
 * PUZZLE and puzzle info is present, so a PUZZLE item without info falls back to the plain view.
 * Like and favourite views are filled by their own helpers. The full bind uses them, and so does
 * convertPayloads, which rebinds just those parts when a change carries the matching payload
 * values.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.Forumweeklist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * Thread list of the competition and weekly forums. Puzzle rows show the puzzle's author, score,
 * summary and its answer, like and favourite buttons; the other rows show the subject and the
 * last reply.
 */
public class ForumWeekAdapter extends BaseQuickAdapter<Forumweeklist, BaseViewHolder> {
    /**
     * Partial-rebind payloads the list sends after a like or a favourite.
     */
    public final static int PAYLOAD_LIKE = 915;
    public final static int PAYLOAD_FAV = 916;

    /**
     * Kept for the Glide avatar load, since this constructor passes the base class only the
     * layout.
     */
    private Context context;

    public ForumWeekAdapter(Context context, List<Forumweeklist> data) {
        super(R.layout.item_forumweek, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Forumweeklist item) {
        boolean puzzle = item.getItemType() == Forumweeklist.PUZZLE && item.getPuzzleinfo() != null;
        // The puzzle section and the last-post line are toggled in opposite directions on every
        // bind, so a recycled row that changes kind does not keep the other section.
        helper.setGone(R.id.puzzleweek_layout, puzzle)
                .setGone(R.id.threadlist_lastpost, !puzzle)
                .setText(R.id.threadlist_subject, Html.fromHtml(item.getSubject()))
                .setText(R.id.threadlist_replies, item.getAllreplies());
        // Plain rows stop here. The puzzle views and their click targets are left as they were,
        // since their section was just toggled away.
        if (!puzzle) {
            helper.setText(R.id.threadlist_lastpost, Html.fromHtml(item.getLastpost()));
            return;
        }
        Glide.with(context).load(new AvatarUrlBuilder(item.getPuzzleinfo().osspath, "mobilemiddle").build())
                .placeholder(R.drawable.ic_noavatar).error(R.drawable.ic_noavatar)
                .into((ImageView) helper.getView(R.id.puzzleweek_avt));
        // The answer button is toggled on answertid > 0, so a value of 0 or below counts as having
        // no answer thread.
        helper.setText(R.id.puzzleweek_authors, Html.fromHtml(item.getPuzzleinfo().username))
                .setText(R.id.puzzleweek_point, String.valueOf(item.getPuzzleinfo().point))
                .setText(R.id.puzzleweek_summary, Html.fromHtml(item.getPuzzleinfo().summary))
                .setGone(R.id.puzzleweek_answer, item.getPuzzleinfo().answertid > 0)
                .addOnClickListener(R.id.puzzleweek_like)
                .addOnClickListener(R.id.puzzleweek_fav)
                .addOnClickListener(R.id.puzzleweek_avt)
                .addOnClickListener(R.id.puzzleweek_authors)
                .addOnClickListener(R.id.puzzleweek_answer);
        bindLike(helper, item);
        bindFav(helper, item);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, Forumweeklist item, @NonNull List<Object> payloads) {
        // Each payload is expected to be a list of int values. Both values may appear in one list,
        // and each one found rebinds its own part. A row bound only through payloads keeps all its
        // other views unchanged.
        for (Object o : payloads) {
            for (Object i : (List) o) {
                if ((int) i == PAYLOAD_LIKE) bindLike(helper, item);
                if ((int) i == PAYLOAD_FAV) bindFav(helper, item);
            }
        }
    }

    private void bindLike(BaseViewHolder helper, Forumweeklist item) {
        // The count shown is recommend_add, and the button is selected only when islike == 1.
        helper.setText(R.id.puzzleweek_like, String.valueOf(item.getRecommend_add()));
        helper.getView(R.id.puzzleweek_like).setSelected(item.getIslike() == 1);
    }

    /**
     * Same pattern as bindLike, using favtimes for the count and isfav == 1 for the selected
     * state.
     */
    private void bindFav(BaseViewHolder helper, Forumweeklist item) {
        helper.setText(R.id.puzzleweek_fav, String.valueOf(item.getFavtimes()));
        helper.getView(R.id.puzzleweek_fav).setSelected(item.getIsfav() == 1);
    }
}
