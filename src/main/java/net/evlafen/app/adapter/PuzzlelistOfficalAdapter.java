/*
 * Binds each official puzzle to one item view through its generated view binding. The subject
 * becomes the title and the tid is shown after "No.". Glide loads the poster image from the item's
 * path into the poster view.
 */
package net.evlafen.app.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.List;

import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseViewHolder;
import net.evlafen.app.bean.OfficalPuzzlelist;
import net.evlafen.app.databinding.ItemPuzzleHorizontalBinding;

/**
 * Horizontal row of official puzzles in the puzzle feed's header.
 */
public class PuzzlelistOfficalAdapter extends BaseQuickAdapter<OfficalPuzzlelist, BaseViewHolder> {

    private Context context;

    public PuzzlelistOfficalAdapter(Context context, int layoutResId, List<OfficalPuzzlelist> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OfficalPuzzlelist item) {
        ItemPuzzleHorizontalBinding binding = ItemPuzzleHorizontalBinding.bind(helper.itemView);
        binding.title.setText(item.getSubject());
        // A tid of 12 shows as "No.12".
        binding.subtitle.setText("No." + item.getTid());
        Glide.with(context).load(item.getPath()).into(binding.puzzlePoster);
    }
}
