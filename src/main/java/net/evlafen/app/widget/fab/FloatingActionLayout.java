package net.evlafen.app.widget.fab;

public class FloatingActionLayout extends android.widget.FrameLayout {
    public FloatingActionLayout(android.content.Context context) { super(context); }
    public FloatingActionLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
