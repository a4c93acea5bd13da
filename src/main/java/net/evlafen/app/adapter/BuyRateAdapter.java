package net.evlafen.app.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.bean.BuyRatelist;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;

/**
 * Rows of users with a summary and a credit text: the tips of a post, or a game ranking.
 */
public class BuyRateAdapter extends BaseQuickAdapter<BuyRatelist, BaseViewHolder> {

    public BuyRateAdapter(int layoutResId, List<BuyRatelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRatelist item) {
        Glide.with(helper.itemView.getContext()).load(new AvatarUrlBuilder(item.getAvatar(), "mobilemiddle").build()).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.username, Html.fromHtml(item.getUsername()))
                .setText(R.id.summary, Html.fromHtml(item.getSummary()))
                .setText(R.id.credit, item.getCredit());
    }
}
