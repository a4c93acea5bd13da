package net.evlafen.app.widget.userpm;

public class PmTextView extends androidx.appcompat.widget.AppCompatTextView {
    public PmTextView(android.content.Context context) { super(context); }
    public PmTextView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
