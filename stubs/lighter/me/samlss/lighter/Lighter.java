// Stand-in for the samlss Lighter guide library, which no registry serves: shows its guide steps
// one after the other over the activity, each a dimmed cover with the tip layouts placed next to
// their highlighted views; a tap goes on to the next step and the last tap removes the cover.
package me.samlss.lighter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.samlss.lighter.interfaces.OnLighterListener;
import me.samlss.lighter.parameter.Direction;
import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.parameter.MarginOffset;

public class Lighter {

    private final Activity activity;
    private final List<List<LighterParameter>> steps = new ArrayList<>();
    private int backgroundColor = Color.parseColor("#B0000000");
    private OnLighterListener listener;
    private FrameLayout cover;
    private int index;

    private Lighter(Activity activity) {
        this.activity = activity;
    }

    public static Lighter with(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public Lighter setOnLighterListener(OnLighterListener listener) {
        this.listener = listener;
        return this;
    }

    public Lighter addHighlight(LighterParameter... parameters) {
        steps.add(Arrays.asList(parameters));
        return this;
    }

    public void show() {
        if (steps.isEmpty() || cover != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        cover = new FrameLayout(activity);
        // The whole cover takes the dim colour and the highlighted views stay dimmed under it,
        // unlike the library, which clears a shaped area around each highlighted view.
        cover.setBackgroundColor(backgroundColor);
        cover.setClickable(true);
        cover.setOnClickListener(v -> next());
        root.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        index = 0;
        showStep();
    }

    public void dismiss() {
        if (cover == null) {
            return;
        }
        ((ViewGroup) cover.getParent()).removeView(cover);
        cover = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void next() {
        index++;
        if (index < steps.size()) {
            showStep();
        } else {
            dismiss();
        }
    }

    private void showStep() {
        cover.removeAllViews();
        int[] coverPlace = new int[2];
        cover.getLocationInWindow(coverPlace);
        for (LighterParameter parameter : steps.get(index)) {
            if (parameter == null || parameter.getHighlightedView() == null) {
                continue;
            }
            View target = parameter.getHighlightedView();
            int[] place = new int[2];
            target.getLocationInWindow(place);
            int x = place[0] - coverPlace[0];
            int y = place[1] - coverPlace[1];
            View tip = LayoutInflater.from(activity).inflate(parameter.getTipLayoutId(), cover, false);
            tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            MarginOffset offset = parameter.getTipViewRelativeOffset();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (parameter.getTipViewRelativeDirection()) {
                case Direction.LEFT:
                    params.leftMargin = x - tip.getMeasuredWidth();
                    params.topMargin = y;
                    break;
                case Direction.TOP:
                    params.leftMargin = x;
                    params.topMargin = y - tip.getMeasuredHeight();
                    break;
                case Direction.RIGHT:
                    params.leftMargin = x + target.getWidth();
                    params.topMargin = y;
                    break;
                default:
                    params.leftMargin = x;
                    params.topMargin = y + target.getHeight();
                    break;
            }
            params.leftMargin += offset.getLeftOffset() - offset.getRightOffset();
            params.topMargin += offset.getTopOffset() - offset.getBottomOffset();
            // a tip wider than the room left beside its view moves in, to stay on the screen
            params.leftMargin = Math.max(0, Math.min(params.leftMargin, ((View) cover.getParent()).getWidth() - tip.getMeasuredWidth()));
            cover.addView(tip, params);
        }
        if (listener != null) {
            listener.onShow(index);
        }
    }
}
