/*
 * A centered TextView that wraps its text with an optional prefix, suffix, header and footer read
 * from the lv_ attributes, while getText returns only the bare text last set. setText stores the
 * bare text, builds prefix + text + suffix, and puts the header and footer on their own lines
 * around it.
 */
package net.evlafen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import net.evlafen.app.R;

public class LabelView extends TextView {
    private CharSequence header;
    private CharSequence footer;
    private CharSequence prefix;
    private CharSequence suffix;

    private CharSequence originalText;

    public LabelView(Context context) {
        this(context, null);
    }

    private boolean hasText(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The bare text is shown first, so an empty result still updates the view, and decorated
        // text replaces it only when non-empty. Example: with prefix "¥" and text "5", the view
        // shows "¥5" while getText returns "5".
        super.setText(text, type);
        originalText = text;
        if (hasText(prefix)) text = prefix.toString() + text;           // 前缀
        if (hasText(suffix)) text = text + suffix.toString();           // 后缀
        if (hasText(header)) text = header.toString() + "\n" + text;    // 头
        if (hasText(footer)) text = text + "\n" + footer.toString();    // 尾
        if (hasText(text)) super.setText(text, type);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        prefix = a.getText(R.styleable.LabelView_lv_prefix);
        header = a.getText(R.styleable.LabelView_lv_header);
        suffix = a.getText(R.styleable.LabelView_lv_suffix);
        footer = a.getText(R.styleable.LabelView_lv_footer);
        a.recycle();
        setGravity(Gravity.CENTER);
        // Applies the XML text again so it picks up the decorations read above.
        setText(super.getText());
    }
}
