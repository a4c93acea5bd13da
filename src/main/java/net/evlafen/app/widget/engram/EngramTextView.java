/*
 * Text view for engram and comment text that clicks links through its own touch handling.
 * onTouchEvent hands touches to the shared MovementHelper whenever the text is spannable and a
 * movement method is set. MovementHelper reports a touch as handled only when it lands on a link,
 * and otherwise returns false so the touch is left for the parent.
 */
package net.evlafen.app.widget.engram;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of an engram or a comment. Its links are clicked through {@link MovementHelper}, and a touch
 * outside a link goes on to the row, so the row's own click still works.
 */
public class EngramTextView extends AppCompatTextView {

    public EngramTextView(Context context) {
        super(context);
    }

    public EngramTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Setting any movement method only turns this path on; the touch is handled by
        // MovementHelper, not by the method that was set.
        if (getText() instanceof Spannable && getMovementMethod() != null) {
            return MovementHelper.getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }

    /** Clicks the link under a touch; touches elsewhere are not taken. */
    public static class MovementHelper extends LinkMovementMethod {

        /**
         * One shared instance, created on first use; it keeps no state for any single view.
         */
        private static MovementHelper instance;

        public static MovementMethod getMovementMethod() {
            if (instance == null) {
                instance = new MovementHelper();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only down and up events are taken; moves and cancels return false.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // Converts the touch into layout coordinates, so x 50 with 16 px of left padding and
            // no scroll gives 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // getOffsetForHorizontal snaps to the nearest character, so a touch past a line's end
            // would hit a link that ends the line; the line-right check rules that out.
            if (links.length == 0 || x > layout.getLineRight(line)) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            // Claiming the down event keeps the up event coming to this view, where the first link
            // under the touch is clicked.
            return true;
        }
    }
}
