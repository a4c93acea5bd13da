package net.evlafen.app.widget;

public class ListItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
