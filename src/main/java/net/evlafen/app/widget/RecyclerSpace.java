package net.evlafen.app.widget;

public class RecyclerSpace extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
