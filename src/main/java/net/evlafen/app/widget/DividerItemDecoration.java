package net.evlafen.app.widget;

public class DividerItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
