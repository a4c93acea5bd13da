/*
 * Feeds DiffUtil the two lists it compares: a snapshot of the rows on screen, given through
 * setOldList, and the page just loaded, given to the constructor and returned uncopied by
 * getNewList. DiffUtil pairs rows through areItemsTheSame first and asks areContentsTheSame only
 * for pairs that match.
 */
package net.evlafen.app.adapter.diffUtil;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.bean.Engramlist;

/**
 * Compares the engrams shown with a freshly loaded page: the same doid is the same row, and a row
 * is unchanged while its text, likes and replies stay.
 */
public class EngramlistDiffCallback extends DiffUtil.Callback {
    /**
     * Stays empty until setOldList runs, so a diff without it reports every new row as an
     * insertion.
     */
    private List<Engramlist> oldList = new ArrayList<>();
    private final List<Engramlist> newList;

    public EngramlistDiffCallback(List<Engramlist> newList) {
        this.newList = newList;
    }

    public void setOldList(List<Engramlist> oldList) {
        // Copies the list, so later edits to the caller's list cannot shift positions while
        // DiffUtil reads them.
        this.oldList = new ArrayList<>(oldList);
    }

    public List<Engramlist> getNewList() {
        return newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getDoid() == newList.get(newItemPosition).getDoid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Engramlist oldItem = oldList.get(oldItemPosition);
        Engramlist newItem = newList.get(newItemPosition);
        // TextUtils.equals treats two null messages as equal; a change in getRecommends, getIslike
        // or getReplynum alone still marks the row changed, so it is rebound in place.
        return TextUtils.equals(oldItem.getMessage(), newItem.getMessage())
                && oldItem.getRecommends() == newItem.getRecommends()
                && oldItem.getIslike() == newItem.getIslike()
                && oldItem.getReplynum() == newItem.getReplynum();
    }
}
