/*
 * Binds each BuyRatelist to its row through a view binding over the already inflated item view.
 * Name, credit and summary are set as text, and the avatar URL is loaded with Glide.
 */
package net.evlafen.app.adapter;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.BuyRatelist;
import net.evlafen.app.databinding.ItemBuyratelistBinding;

/**
 * A list of users with an amount and a note each: avatar, name, credit and summary.
 */
public class BuyRateAdapter extends BaseQuickAdapter<BuyRatelist, BaseViewHolder> {

    public BuyRateAdapter(int layoutResId, List<BuyRatelist> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRatelist item) {
        // bind() looks up views in the holder's existing layout and inflates nothing, so
        // layoutResId has to be a layout with these ids.
        ItemBuyratelistBinding binding = ItemBuyratelistBinding.bind(helper.itemView);
        binding.username.setText(item.getUsername());
        binding.credit.setText(item.getCredit());
        binding.summary.setText(item.getSummary());
        // Glide is tied to the row view, so the load follows that view's lifecycle.
        Glide.with(helper.itemView).load(item.getAvatar()).into(binding.avatar);
    }
}
