/*
 * Carries two TextView references and a text string, held without copying or checks.
 */
package net.evlafen.app.event;

import android.widget.TextView;

public class DualViewTextEvent {
    private TextView tv1;
    private String text;
    private TextView tv2;

    /**
     * Both views come before the text; tv1 and tv2 share a type, so swapping them compiles.
     */
    public DualViewTextEvent(TextView tv1, TextView tv2, String text) {
        this.tv1 = tv1;
        this.text = text;
        this.tv2 = tv2;
    }

    public String getText() {
        return text;
    }

    public TextView getTv2() {
        return tv2;
    }

    public TextView getTv1() {
        return tv1;
    }

}
