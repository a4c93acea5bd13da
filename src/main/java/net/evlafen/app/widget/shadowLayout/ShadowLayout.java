/*
 * Draws a rounded white card with a blurred drop shadow behind its children, inset from the edges
 * by the shadow radius. Padding of at least that radius keeps the children on the card.
 */
package net.evlafen.app.widget.shadowLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds its content on a white rounded card with a soft shadow round it; the shadow takes the
 * layout's padding.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF card = new RectF();
    private final float cornerRadius;
    private final float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        shadowRadius = 4 * density;
        cardPaint.setColor(Color.WHITE);
        // A 4 dp blur, shifted 1 dp down, in black with alpha 0x33.
        cardPaint.setShadowLayer(shadowRadius, 0, density, 0x33000000);
        // Older Android versions cannot draw shadow layers on shapes with hardware acceleration,
        // so this view is drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Layouts skip onDraw unless this flag is cleared.
        setWillNotDraw(false);
        int padding = (int) shadowRadius;
        // Any padding already larger than the radius is kept.
        setPadding(Math.max(padding, getPaddingLeft()), Math.max(padding, getPaddingTop()),
                Math.max(padding, getPaddingRight()), Math.max(padding, getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, at density 2 the radius is 8 px, so a 200×100 view gets a card from (8,8)
        // to (192,92), which leaves 8 px on each side for the shadow.
        card.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        canvas.drawRoundRect(card, cornerRadius, cornerRadius, cardPaint);
        // Children are drawn after onDraw, so they sit on top of the card.
        super.onDraw(canvas);
    }
}
