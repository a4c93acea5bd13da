package net.evlafen.app.widget.shadowLayout;

public class ShadowLayout extends android.widget.FrameLayout {
    public ShadowLayout(android.content.Context context) { super(context); }
    public ShadowLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
