package net.evlafen.app.widget;

import android.view.View;

import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;

/**
 * One step of a first-use guide: the view to light up, the layout of the tip shown beside it and
 * the side of the view that the tip goes to.
 */
public class GuideViewHelper {

    public static LighterParameter create(View view, int tipLayoutId, int direction) {
        return highlightWithOffset(view, tipLayoutId, direction, new MarginOffset(0, 0, 0, 0));
    }

    public static LighterParameter build(View view, int tipLayoutId, int direction) {
        return create(view, tipLayoutId, direction);
    }

    public static LighterParameter highlight(View view, int tipLayoutId, int direction) {
        return create(view, tipLayoutId, direction);
    }

    /** As create, with the tip moved by the given margins. */
    public static LighterParameter highlightWithOffset(View view, int tipLayoutId, int direction, MarginOffset offset) {
        return new LighterParameter.Builder()
                .setHighlightedView(view)
                .setTipLayoutId(tipLayoutId)
                .setTipViewRelativeDirection(direction)
                .setTipViewRelativeOffset(offset)
                .build();
    }
}
