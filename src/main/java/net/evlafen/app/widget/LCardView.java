package net.evlafen.app.widget;

public class LCardView extends android.widget.FrameLayout {
    public LCardView(android.content.Context context) { super(context); }
    public LCardView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
