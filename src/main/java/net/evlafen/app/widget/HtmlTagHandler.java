/*
 * Html.fromHtml calls this for each tag it doesn't know, passing the text built so far. A strike
 * tag leaves a zero-length mark when it opens, and the mark becomes a real strikethrough span when
 * the tag closes. An li tag puts a bullet at the start of a fresh line, and its closing adds a
 * newline.
 */
package net.evlafen.app.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * The tags of the forum's HTML that Html.fromHtml leaves out: struck-out text (strike, del, s)
 * and list items, each on its own line after a bullet.
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if (name.equals("strike") || name.equals("del") || name.equals("s")) {
            if (opening) {
                // A zero-length SPAN_MARK_MARK span at the current end stays where it is as text
                // is appended, so it records where the struck text begins.
                output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                StrikethroughSpan[] marks = output.getSpans(0, output.length(), StrikethroughSpan.class);
                // Searching from the last span backwards finds the innermost open mark first. The
                // flag test skips spans that are already finished, since those are
                // EXCLUSIVE_EXCLUSIVE.
                for (int i = marks.length - 1; i >= 0; i--) {
                    if (output.getSpanFlags(marks[i]) == Spanned.SPAN_MARK_MARK) {
                        int start = output.getSpanStart(marks[i]);
                        output.removeSpan(marks[i]);
                        // An empty element, whose start equals the length, gets no span.
                        if (start < output.length()) {
                            output.setSpan(new StrikethroughSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }
        } else if (name.equals("li")) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                output.append("• ");
            } else {
                output.append('\n');
            }
        }
    }
}
