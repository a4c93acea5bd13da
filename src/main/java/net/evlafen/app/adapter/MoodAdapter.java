/*
 * Backs an Android BaseAdapter with its own copy of the mood list. setMoods replaces that list's
 * contents and notifies. getView builds each tag through TypeTagAdapter.tagView from the mood
 * name, so the tag's look is shared with that adapter.
 */
package net.evlafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.bean.Moodlist;

/**
 * The mood tags of SignDialog's FlowTagLayout, one per Moodlist: its name shown, its key read back
 * on selection.
 */
public class MoodAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled.
     */
    private List<Moodlist> moods = new ArrayList<>();

    public MoodAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the owned list instead of keeping the caller's, so later changes to list do not
     * reach the adapter. list must not be null, because addAll would throw.
     */
    public void setMoods(List<Moodlist> list) {
        moods.clear();
        moods.addAll(list);
        notifyDataSetChanged();
    }

    public Moodlist getMood(int position) {
        return moods.get(position);
    }

    @Override
    public int getCount() {
        return moods.size();
    }

    @Override
    public Moodlist getItem(int position) {
        return moods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setMoods calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return TypeTagAdapter.tagView(context, convertView, getMood(position).getName());
    }
}
