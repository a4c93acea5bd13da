package net.evlafen.app.widget;

public class DividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
