/*
 * Binds each level through a view binding, labels it "第N关", and colours its background by
 * comparing the level with nowlevel, both read from the same item.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.PasswordPuzzlelist;
import net.evlafen.app.databinding.ItemPasswordPuzzleBinding;

/**
 * The password game's levels; a level below the player's level (nowlevel) is passed and tinted.
 */
public class PasswordPuzzleAdapter extends BaseQuickAdapter<PasswordPuzzlelist, BaseViewHolder> {

    /**
     * Stored by the constructor; the super constructor used here takes no Context.
     */
    private Context context;

    public PasswordPuzzleAdapter(Context context, int layoutResId, List<PasswordPuzzlelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PasswordPuzzlelist item) {
        ItemPasswordPuzzleBinding binding = ItemPasswordPuzzleBinding.bind(helper.itemView);
        binding.passwordLevel.setText("第" + item.getLevel() + "关");
        // Example with nowlevel 3: levels 1 and 2 get colorAccent, level 3 gets colorPrimary, and
        // level 4 and above are transparent. The transparent case also clears any colour left on a
        // recycled view.
        binding.passwordBg.setBackgroundResource(item.getLevel() < item.getNowlevel() ? R.color.colorAccent
                : item.getLevel() == item.getNowlevel() ? R.color.colorPrimary : android.R.color.transparent);
    }
}
