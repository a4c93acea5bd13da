package net.evlafen.app.widget;

import android.view.View;

import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;

/**
 * One step of a first-use guide: the view to light up and the tip layout shown beside it, on the
 * given side of the view (a Lighter direction), moved by an offset where given.
 */
public class GuideViewHelper {

    public static LighterParameter create(View view, int tipLayoutId, int direction) {
        return create(view, tipLayoutId, direction, new MarginOffset(0, 0, 0, 0));
    }

    public static LighterParameter create(View view, int tipLayoutId, int direction, MarginOffset offset) {
        return new LighterParameter.Builder()
                .setHighlightedView(view)
                .setTipLayoutId(tipLayoutId)
                .setTipViewRelativeDirection(direction)
                .setTipViewRelativeOffset(offset)
                .build();
    }
}
