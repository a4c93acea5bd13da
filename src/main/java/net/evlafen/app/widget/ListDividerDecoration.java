package net.evlafen.app.widget;

public class ListDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
