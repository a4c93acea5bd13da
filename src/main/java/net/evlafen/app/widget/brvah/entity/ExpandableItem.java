package net.evlafen.app.widget.brvah.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that holds the rows shown under it when it is expanded; its level is its depth.
 */
public abstract class ExpandableItem<T> {

    private boolean expanded = false;
    private List<T> subItems;

    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
