package net.evlafen.app.widget.preply;

public class PreplyTextView extends androidx.appcompat.widget.AppCompatTextView {
    public PreplyTextView(android.content.Context context) { super(context); }
    public PreplyTextView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
