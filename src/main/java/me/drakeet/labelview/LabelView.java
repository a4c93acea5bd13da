/*
 * A TextView that can wrap its text with up to four separately styled labels (left, right, top and
 * bottom) read from XML attributes. The constructor reads the labels and their text appearances,
 * then re-runs setText so the labels are applied. Each setText call rebuilds the displayed
 * spannable from the caller's text. getText hands back the caller's text, not the composed one, so
 * callers never see the labels.
 */
package me.drakeet.labelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Add some style label to the TextView by xml attribute
 */
public class LabelView extends TextView {

    /**
     * Label strings from XML; null or empty means that side gets no label.
     */
    private CharSequence leftText;
    private CharSequence topText;
    private CharSequence rightText;
    private CharSequence bottomText;
    /**
     * The text last passed to setText, before labels were added; getText returns this.
     */
    private CharSequence originalText;
    /**
     * Style resource ids for each label, 0 when the attribute is absent.
     */
    private int leftTextAppearance;
    private int topTextAppearance;
    private int rightTextAppearance;
    private int bottomTextAppearance;


    public LabelView(Context context) {
        this(context, null);
    }


    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The superclass constructor may call setText before the label fields below are assigned, so
     * at that point no labels are applied.
     */
    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        leftText = typedArray.getText(R.styleable.LabelView_leftText);
        topText = typedArray.getText(R.styleable.LabelView_topText);
        rightText = typedArray.getText(R.styleable.LabelView_rightText);
        bottomText = typedArray.getText(R.styleable.LabelView_bottomText);
        leftTextAppearance =
                typedArray.getResourceId(R.styleable.LabelView_leftTextAppearance, 0);
        topTextAppearance = typedArray.getResourceId(R.styleable.LabelView_topTextAppearance, 0);
        rightTextAppearance =
                typedArray.getResourceId(R.styleable.LabelView_rightTextAppearance, 0);
        bottomTextAppearance =
                typedArray.getResourceId(R.styleable.LabelView_bottomTextAppearance, 0);
        // Gravity defaults to CENTER when android:gravity is not set in XML.
        int gravity = typedArray.getInt(R.styleable.LabelView_android_gravity, Gravity.CENTER);
        typedArray.recycle();

        setGravity(gravity);
        // Re-applies the current text now that the labels are known. super.getText() is used
        // because this class's getText returns originalText.
        setText(super.getText());
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // The plain text is set first, so the view still shows it when the composed result below
        // turns out empty and is skipped.
        super.setText(text, type);

        // Stored before the null check, so getText can still return null.
        originalText = text;
        if (text == null) {
            // Null becomes empty so labels can still be attached around no text.
            text = "";
        }

        // Left and right labels go on the same line as the text. Top and bottom are added
        // afterwards, so they sit above and below that whole line. For example, left "[", right
        // "]", top "T" and text "a" give "T\n[a]".
        if (hasText(leftText)) {
            text = prefixWithStyle(leftText.toString(), text, leftTextAppearance);
        }

        if (hasText(rightText)) {
            text = suffixWithStyle(text, rightText.toString(), rightTextAppearance);
        }

        if (hasText(topText)) {
            // The newline is added to the unstyled part, so only the top label's own characters
            // carry its appearance.
            SpannableStringBuilder spb = new SpannableStringBuilder("\n");
            spb.append(text);
            text = prefixWithStyle(topText.toString(), spb, topTextAppearance);
        }

        if (hasText(bottomText)) {
            SpannableStringBuilder spb = new SpannableStringBuilder(text);
            spb.append("\n");
            text = suffixWithStyle(spb, bottomText.toString(), bottomTextAppearance);
        }

        // Skips the second set when the composed text is empty.
        if (hasText(text)) {
            super.setText(text, type);
        }
    }


    /**
     * Returns the styled prefix followed by source, keeping any spans source already has.
     */
    private CharSequence prefixWithStyle(CharSequence prefix, CharSequence source, int style) {
        SpannableString styledText = createStyledText(getContext(), prefix, style);
        SpannableStringBuilder spb = new SpannableStringBuilder(styledText).append(source);
        // Copies the builder's whole contents, spans included, into the returned sequence.
        return spb.subSequence(0, spb.length());
    }


    private CharSequence suffixWithStyle(CharSequence source, CharSequence suffix, int style) {
        SpannableString styledText = createStyledText(getContext(), suffix, style);
        SpannableStringBuilder spb = new SpannableStringBuilder(source).append(styledText);
        return spb.subSequence(0, spb.length());
    }


    /** An helper function for create a styled text */
    public SpannableString createStyledText(Context context, CharSequence text, int style) {
        SpannableString spannableString = new SpannableString(text);
        // Spans the entire text. The private helpers only call this with non-empty labels.
        spannableString.setSpan(new TextAppearanceSpan(context, style), 0, text.length(), 0);
        return spannableString;
    }


    private boolean hasText(CharSequence text) {
        return text != null && text.length() > 0;
    }


    /**
     * Returns the unlabelled text rather than what is shown on screen.
     */
    @Override public CharSequence getText() {
        return originalText;
    }

}
