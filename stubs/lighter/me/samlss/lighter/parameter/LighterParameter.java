// Stand-in for the samlss Lighter guide library, which no registry serves: one highlighted view
// and the tip layout shown next to it.
package me.samlss.lighter.parameter;

import android.view.View;

public class LighterParameter {

    private View highlightedView;
    private int tipLayoutId;
    private int tipViewRelativeDirection = Direction.BOTTOM;
    private MarginOffset tipViewRelativeOffset = new MarginOffset(0, 0, 0, 0);

    public View getHighlightedView() {
        return highlightedView;
    }

    public int getTipLayoutId() {
        return tipLayoutId;
    }

    public int getTipViewRelativeDirection() {
        return tipViewRelativeDirection;
    }

    public MarginOffset getTipViewRelativeOffset() {
        return tipViewRelativeOffset;
    }

    public static class Builder {

        private final LighterParameter parameter = new LighterParameter();

        public Builder setHighlightedView(View view) {
            parameter.highlightedView = view;
            return this;
        }

        public Builder setTipLayoutId(int layoutId) {
            parameter.tipLayoutId = layoutId;
            return this;
        }

        public Builder setTipViewRelativeDirection(int direction) {
            parameter.tipViewRelativeDirection = direction;
            return this;
        }

        public Builder setTipViewRelativeOffset(MarginOffset offset) {
            parameter.tipViewRelativeOffset = offset;
            return this;
        }

        public LighterParameter build() {
            return parameter;
        }
    }
}
