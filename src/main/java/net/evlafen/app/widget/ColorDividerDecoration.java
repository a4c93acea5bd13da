package net.evlafen.app.widget;

public class ColorDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
