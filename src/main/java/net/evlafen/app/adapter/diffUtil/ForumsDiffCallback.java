/*
 * Gives DiffUtil a snapshot of the forum rows on screen, set through setOldList, and the freshly
 * loaded rows passed to the constructor, which getNewList returns without copying. DiffUtil first
 * pairs rows through areItemsTheSame, then calls areContentsTheSame only for the pairs that
 * matched, to decide which rows to rebind.
 */
package net.evlafen.app.adapter.diffUtil;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.bean.Forumlist;

/**
 * Compares the forum list shown with a freshly loaded one: the same fid is the same row, and a row
 * is unchanged while its name, description, counts and icon stay.
 */
public class ForumsDiffCallback extends DiffUtil.Callback {
    /**
     * Stays empty until setOldList is called; a diff run before that counts every new forum as
     * inserted.
     */
    private List<Forumlist> oldList = new ArrayList<>();
    private final List<Forumlist> newList;

    public ForumsDiffCallback(List<Forumlist> newList) {
        this.newList = newList;
    }

    public void setOldList(List<Forumlist> oldList) {
        // A copy, so the caller may change its own list while the diff runs without moving
        // positions under it.
        this.oldList = new ArrayList<>(oldList);
    }

    public List<Forumlist> getNewList() {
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
        return oldList.get(oldItemPosition).getFid() == newList.get(newItemPosition).getFid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Forumlist oldItem = oldList.get(oldItemPosition);
        Forumlist newItem = newList.get(newItemPosition);
        // All five fields are compared as text with TextUtils.equals, where two nulls match; for
        // example, getToday going from "3" to "4" marks the row changed while it keeps its
        // position.
        return TextUtils.equals(oldItem.getName(), newItem.getName())
                && TextUtils.equals(oldItem.getDesc(), newItem.getDesc())
                && TextUtils.equals(oldItem.getToday(), newItem.getToday())
                && TextUtils.equals(oldItem.getPosts(), newItem.getPosts())
                && TextUtils.equals(oldItem.getIconpath(), newItem.getIconpath());
    }
}
