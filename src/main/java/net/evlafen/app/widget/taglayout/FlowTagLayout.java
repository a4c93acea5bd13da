package net.evlafen.app.widget.taglayout;

public class FlowTagLayout extends android.view.ViewGroup {
    public FlowTagLayout(android.content.Context context) { super(context); }
    public FlowTagLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
