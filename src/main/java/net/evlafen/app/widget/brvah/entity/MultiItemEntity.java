package net.evlafen.app.widget.brvah.entity;

/**
 * A list row that says which of the adapter's layouts shows it.
 */
public interface MultiItemEntity {
    int getItemType();
}
