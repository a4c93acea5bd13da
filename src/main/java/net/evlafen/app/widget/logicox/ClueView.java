package net.evlafen.app.widget.logicox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The clues of a logic puzzle under its story text, one numbered row each, then the tips. A tap
 * on a clue marks it as used (struck out and greyed) or unmarks it, and tells the listener the
 * clue, its new state and all the clues now marked. Scrolls when its height is capped.
 */
public class ClueView extends ScrollView {

    public interface OnClueInteractionListener {
        void onClueInteraction(int index, boolean checked, List<Integer> matchedIndices);
    }

    private final LinearLayout container;
    private final List<TextView> clueRows = new ArrayList<>();
    private final List<Integer> marked = new ArrayList<>();
    private final ColorStateList textColors;
    private OnClueInteractionListener listener;

    public ClueView(Context context) {
        this(context, null);
    }

    public ClueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(8);
        container.setPadding(padding, padding, padding, padding);
        addView(container);
        textColors = new TextView(context).getTextColors();
    }

    public void setOnClueInteractionListener(OnClueInteractionListener listener) {
        this.listener = listener;
    }

    /** The story text, the clues, and the indices of the clues already marked. */
    public void setContent(String message, List<String> clues, List<Integer> markedClues) {
        container.removeAllViews();
        clueRows.clear();
        marked.clear();
        if (markedClues != null) {
            marked.addAll(markedClues);
        }
        if (message != null) {
            container.addView(row(Html.fromHtml(message)));
        }
        if (clues != null) {
            for (int i = 0; i < clues.size(); i++) {
                final int index = i;
                TextView clue = row(Html.fromHtml((i + 1) + ". " + clues.get(i)));
                clue.setOnClickListener(v -> toggle(index));
                container.addView(clue);
                clueRows.add(clue);
                showMark(index);
            }
        }
    }

    /** A tip under the clues; a newly bought one (fresh) stands out in colour. */
    public void addTip(String tip, boolean fresh) {
        TextView row = row(Html.fromHtml("提示：" + tip));
        row.setTextColor(fresh ? 0xFFE65100 : 0xFF00796B);
        container.addView(row);
    }

    private void toggle(int index) {
        boolean checked = !marked.contains(index);
        if (checked) {
            marked.add(index);
        } else {
            marked.remove(Integer.valueOf(index));
        }
        showMark(index);
        if (listener != null) {
            listener.onClueInteraction(index, checked, new ArrayList<>(marked));
        }
    }

    private void showMark(int index) {
        TextView clue = clueRows.get(index);
        boolean checked = marked.contains(index);
        clue.setPaintFlags(checked ? clue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : clue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        if (checked) {
            clue.setTextColor(Color.GRAY);
        } else {
            clue.setTextColor(textColors);
        }
    }

    private TextView row(CharSequence text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setPadding(0, dp(3), 0, dp(3));
        return row;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
