package net.evlafen.app.widget;

import java.util.List;

import net.evlafen.app.widget.taglayout.FlowTagLayout;

/**
 * Told the positions of the tags that are selected in a {@link FlowTagLayout} after each click.
 */
public interface TagSelectListener {

    void onTagSelected(FlowTagLayout parent, List<Integer> selectedList);
}
