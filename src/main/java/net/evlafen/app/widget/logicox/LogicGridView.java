/*
 * Draws a logic-puzzle answer grid and lets the user mark its cells by tapping. setData turns the
 * puzzle data into a rows-by-columns table of cell states in data.displayCellStates, filling it
 * from the saved answers and cross marks. onMeasure sizes the columns and the content height from
 * that data, and onDraw reads them to paint the column clues, the title blocks with their side
 * clues, and each cell's check or cross bitmap. A tap in onTouchEvent moves one cell to its next
 * state, writes it into the table at once and starts a short pulse animation. The listener is told
 * when that animation finishes without being cancelled.
 */
package net.evlafen.app.widget.logicox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.data.LogicoxFishData;
import net.evlafen.app.widget.utils.AppUtils;

public class LogicGridView extends View {
    /**
     * Cell state codes kept in each row of data.displayCellStates and passed to the listener; at
     * most one cell per row is kept at STATE_CHECKED.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CHECKED = 1;
    public static final int STATE_CROSSED = 2;

    private static final long ANIM_DURATION_MS = 150;

    private float padding;
    private float firstColumnWidth;
    private float rowLabelWidth;
    private float headerHeight;
    private float rowItemHeight;
    /**
     * Stays 0 until onMeasure runs, so drawing and hit testing depend on a measure pass after
     * setData.
     */
    private float columnWidth = 0;
    private float mainClueTextSize;
    private float sideClueTextSize;

    private LogicoxFishData data;
    private TextPaint titlePaint;
    private TextPaint mainCluePaint;
    private TextPaint sideCluePaint;
    private Paint evenRowPaint;
    private Paint gridPaint;
    private Bitmap checkedBitmap;
    private Bitmap crossedBitmap;
    private RectF destRect = new RectF();
    private Context context;
    /**
     * Bottom of the last grid row, in the coordinates onDraw uses after its padding shift;
     * onMeasure sets it and both onDraw and onTouchEvent read it.
     */
    private float contentHeight;

    /**
     * Pulse values that applyAnimationProgress writes and onDraw reads, only for the cell at
     * animRow/animCol.
     */
    private float scaleFactor = 1.0f;
    private float alphaFactor = 1.0f;
    private ValueAnimator animator;
    /**
     * -1 means no cell is animating; onAnimationEnd uses this to tell a finished animation from a
     * cancelled one.
     */
    private int animRow = -1, animCol = -1;
    private int animFromState = STATE_NONE, animToState = STATE_NONE;

    private boolean interactionEnabled = true;
    private CellInteractionListener cellListener;

    /**
     * Where and when the current gesture went down, used on ACTION_UP to tell a tap from a drag or
     * a long press.
     */
    private float downX, downY;
    private long downTime;
    private int touchSlop;
    private boolean touchMoved = false;

    /**
     * Lower limits and shrink step for the clue text fitting done by buildFittedLayout.
     */
    private float minTextSize;
    private float textSizeStep;
    private float minSideTextSize;

    /**
     * onCellChanged receives the row index counted across all title blocks, the column, the cell's
     * new state and the view's own displayCellStates list, not a copy.
     */
    public interface CellInteractionListener {
        void onCellChanged(int row, int col, int newState, List<List<Integer>> allCellStates);
    }

    /**
     * All three constructors run the same setup: dimensions, paints and bitmaps, then the platform
     * touch slop used to tell a drag from a tap.
     */
    public LogicGridView(Context context) {
        super(context);
        this.context = context;
        initDimensions(context);
        initPaints();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LogicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions(context);
        initPaints();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LogicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDimensions(context);
        initPaints();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shrinks the paint's text size by step until the text wraps into at most maxLines at the
     * given width, or the size reaches sizeMin. With start 14, min 10 and step 1 it tries 14, 13,
     * 12, 11 and 10, then stops at 10 even if the text still needs three lines. The paint is left
     * at the final size, which is why callers pass the full start size on every call.
     */
    private StaticLayout buildFittedLayout(String text, TextPaint paint, float sizeStart,
                                           float sizeMin, float step, int width, int maxLines) {
        paint.setTextSize(sizeStart);
        Paint.Align oldAlign = paint.getTextAlign();
        // The layout's ALIGN_CENTER centres each line, so the paint is kept at LEFT while the
        // layout is built; the caller's alignment is restored afterwards.
        paint.setTextAlign(Paint.Align.LEFT);

        StaticLayout staticLayout;
        while (true) {
            staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
            if (staticLayout.getLineCount() <= maxLines) break;
            float s = paint.getTextSize();
            if (s <= sizeMin) break;
            paint.setTextSize(Math.max(sizeMin, s - step));
        }
        paint.setTextAlign(oldAlign);
        return staticLayout;
    }

    private void initDimensions(Context context) {
        padding = getResources().getDimensionPixelSize(R.dimen.logic_grid_padding);
        firstColumnWidth = getResources().getDimensionPixelSize(R.dimen.logic_grid_first_col_width);
        rowLabelWidth = getResources().getDimensionPixelSize(R.dimen.logic_grid_row_label_width);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.logic_grid_top_header_height);
        rowItemHeight = getResources().getDimensionPixelSize(R.dimen.logic_grid_row_item_height);

        minTextSize = getResources().getDimensionPixelSize(R.dimen.logic_grid_min_text_size);
        minSideTextSize = getResources().getDimensionPixelSize(R.dimen.logic_grid_min_text_size);
        textSizeStep = getResources().getDimensionPixelSize(R.dimen.logic_grid_text_size_step);
        // A step of 0 would leave s - step equal to s, and buildFittedLayout would loop forever;
        // clamping to 1 makes each pass shrink the size.
        if (textSizeStep < 1.0f) textSizeStep = 1.0f;
    }

    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(AppUtils.getColor(context, R.color.logicox_fish_grid_linecolor));
        gridPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.logic_grid_stroke_width));
        gridPaint.setStyle(Paint.Style.STROKE);

        titlePaint = new TextPaint();
        titlePaint.setColor(AppUtils.getColor(context, R.color.logicox_fish_grid_textcolor));
        titlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.logic_grid_title_text_size));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        mainCluePaint = new TextPaint();
        mainCluePaint.setColor(AppUtils.getColor(context, R.color.logicox_fish_grid_textcolor));
        mainCluePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.logic_grid_main_clue_text_size));
        mainClueTextSize = mainCluePaint.getTextSize();
        mainCluePaint.setTextAlign(Paint.Align.CENTER);
        mainCluePaint.setAntiAlias(true);

        sideCluePaint = new TextPaint();
        sideCluePaint.setColor(AppUtils.getColor(context, R.color.logicox_fish_grid_textcolor));
        sideCluePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.logic_grid_side_clue_text_size));
        sideClueTextSize = sideCluePaint.getTextSize();
        sideCluePaint.setTextAlign(Paint.Align.CENTER);
        sideCluePaint.setAntiAlias(true);

        // If decoding fails, the bitmap stays null, and onDraw skips null bitmaps, so cells then
        // show only their borders.
        try {
            checkedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logic_grid_checked);
            crossedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logic_grid_crossed);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        evenRowPaint = new Paint();
        evenRowPaint.setColor(AppUtils.getColor(context, R.color.logicox_fish_grid_evenbg));
        evenRowPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 更新动画进度
     */
    private void applyAnimationProgress(int fromState, int toState, ValueAnimator anim) {
        // Fraction runs from 0 to 1 along the accelerate-decelerate curve set in
        // startCellAnimation.
        float fraction = anim.getAnimatedFraction();

        // 先缩小 (1.0 -> 0.8 -> 1.0)
        // 前半段：缩小 (1.0 -> 0.8)
        // 后半段：恢复 (0.8 -> 1.0)
        if (fraction < 0.5f) {
            // Example: fraction 0.25 gives 1.0 - 0.5 * 0.2 = 0.9, and 0.5 gives the smallest
            // scale, 0.8.
            scaleFactor = 1.0f - (fraction / 0.5f) * 0.2f;
        } else {
            // Example: fraction 0.75 gives 0.8 + 0.5 * 0.2 = 0.9, and 1.0 returns to full size.
            scaleFactor = 0.8f + ((fraction - 0.5f) / 0.5f) * 0.2f;
        }

        // Fading only happens when the cell gains or loses a mark; the alpha is then turned into 0
        // to 255 in onDraw.
        if (fromState != STATE_NONE && toState == STATE_NONE) {
            // 情况1：从有状态变为无状态（OFF）-> 整个过程从不透明到透明
            alphaFactor = 1.0f - fraction;
        } else if (fromState == STATE_NONE && toState != STATE_NONE) {
            // 情况2：从无状态变为有状态（ON）-> 整个过程从透明到不透明
            alphaFactor = fraction;
        } else if (fromState != STATE_NONE && toState != STATE_NONE && fromState != toState) {
            // A swap between check and cross, or no change at all, keeps full opacity, so only the
            // scale pulses.
            alphaFactor = 1.0f;
        } else {
            alphaFactor = 1.0f;
        }
        // Each frame is redrawn so onDraw picks up the new scaleFactor and alphaFactor.
        invalidate();
    }

    /**
     * 开始动画
     */
    private void startCellAnimation(int row, int col, int fromState, int toState) {
        // Only one cell animates at a time; a new tap stops the previous animation before this
        // one's fields are set.
        cancelCellAnimation();
        animRow = row;
        animCol = col;
        animFromState = fromState;
        animToState = toState;
        // Reset so the first frame drawn before the first update starts at full size.
        scaleFactor = 1.0f;
        alphaFactor = 1.0f;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION_MS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The lambda captures this call's from and to states, so the pulse follows the states this
        // call received.
        animator.addUpdateListener(anim -> applyAnimationProgress(fromState, toState, anim));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after cancel(); cancelCellAnimation resets the fields
                // first, and the -1 check skips the write once the fields have been reset.
                if (animRow != -1 && animCol != -1) {
                    // onTouchEvent already wrote the new state before starting the animation;
                    // writing it again here keeps the one-check-per-row rule on the row as it
                    // stands at the end.
                    List<Integer> rowStates = data.displayCellStates.get(animRow);
                    if (animToState == STATE_CHECKED) {
                        for (int j = 0; j < rowStates.size(); j++) {
                            if (j != animCol && rowStates.get(j) == STATE_CHECKED) {
                                rowStates.set(j, STATE_NONE);
                            }
                        }
                        rowStates.set(animCol, STATE_CHECKED);
                    } else {
                        rowStates.set(animCol, animToState);
                    }
                    if (cellListener != null) {
                        // A cancelled animation sends no callback for its cell, although the state
                        // the tap wrote stays in displayCellStates.
                        cellListener.onCellChanged(animRow, animCol, rowStates.get(animCol), data.displayCellStates);
                    }
                }
                // Clearing the indices and factors makes the next onDraw treat the cell as still,
                // drawn from its stored state.
                animRow = -1;
                animCol = -1;
                scaleFactor = 1.0f;
                alphaFactor = 1.0f;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Called before clearing, replacing data or starting a new animation, so an animation in
     * flight does not write into rows that are being changed.
     */
    private void cancelCellAnimation() {
        animRow = -1;
        animCol = -1;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Resets every cell to STATE_NONE without calling the listener and without relayout, since the
     * grid's size does not change.
     */
    public void clearAnswers() {
        cancelCellAnimation();
        if (data != null && data.displayCellStates != null) {
            for (List<Integer> rowStates : data.displayCellStates) {
                for (int i = 0; i < rowStates.size(); i++) {
                    rowStates.set(i, STATE_NONE);
                }
            }
            invalidate();
        }
    }

    public boolean isInteractionEnabled() {
        return interactionEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has supplied column clues, side clues and titles.
        if (data == null || data.culemains == null || data.culesides_hang == null || data.titles == null) {
            return;
        }

        canvas.save();
        // Only a vertical padding shift is applied; onTouchEvent subtracts the same padding from
        // touch Y so hit testing matches.
        canvas.translate(0, padding);

        // Columns start to the right of the title column and the side-clue column.
        float currentX = firstColumnWidth + rowLabelWidth;
        float currentY = headerHeight;

        // 顶部列头
        for (int i = 0; i < data.culemains.size(); i++) {
            String text = data.culemains.get(i);
            // Set to LEFT because the centring comes from the layout, and buildFittedLayout
            // restores this value afterwards.
            mainCluePaint.setTextAlign(Paint.Align.LEFT);
            StaticLayout layout = buildFittedLayout(
                    text, mainCluePaint, mainClueTextSize,
                    minTextSize, textSizeStep,
                    (int) (columnWidth - 10), 2
            );
            canvas.save();
            // Centres the clue layout vertically in the header band.
            canvas.translate(currentX + 5, (headerHeight - layout.getHeight()) / 2f);
            layout.draw(canvas);
            canvas.restore();
            currentX += columnWidth;
        }

        currentY = headerHeight;
        int rowIndex = 0;

        for (int i = 0; i < data.titles.size(); i++) {
            String title = data.titles.get(i);
            // Titles may carry <br/> markers; turning them into newlines lets StaticLayout break
            // the title there.
            title = title.replace("<br/>", "\n");

            // Block height uses rowspannums when it has an entry for this title, otherwise the
            // number of side clues the title owns.
            int rowSpan = 0;
            if (data.rowspannums != null && i < data.rowspannums.size() && data.rowspannums.get(i) != null) {
                rowSpan = data.rowspannums.get(i);
            } else {
                rowSpan = (i < data.culesides_hang.size() && data.culesides_hang.get(i) != null)
                        ? data.culesides_hang.get(i).size() : 0;
            }

            // Example: rowSpan 3 with rowItemHeight 60 gives a 180 px block.
            float blockHeight = rowItemHeight * rowSpan;
            float blockBottom = currentY + blockHeight;

            // Blocks 1, 3, 5 and so on get the alternate background across the full width, title
            // column included.
            if (i % 2 != 0) {
                canvas.drawRect(0, currentY, canvas.getWidth(), blockBottom, evenRowPaint);
            }

            float availFirstCol = firstColumnWidth;
            titlePaint.setTextAlign(Paint.Align.LEFT);
            // Titles are not size-fitted; they wrap at the title column width and are centred in
            // their block.
            StaticLayout titleLayout = new StaticLayout(
                    title, titlePaint, (int) availFirstCol,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false
            );
            canvas.save();
            canvas.translate(0, currentY + (blockHeight - titleLayout.getHeight()) / 2f);
            titleLayout.draw(canvas);
            canvas.restore();

            // Each side clue makes one grid row: a fitted label in the side-clue column, then one
            // cell per column clue.
            if (i < data.culesides_hang.size() && data.culesides_hang.get(i) != null) {
                List<String> sideClues = data.culesides_hang.get(i);
                for (int idx = 0; idx < sideClues.size(); idx++) {
                    String text = sideClues.get(idx);
                    // Bottom edge of this single row, used for the cell border below.
                    float itemBottom = currentY + rowItemHeight;
                    float startX = firstColumnWidth;
                    float width = rowLabelWidth;

                    sideCluePaint.setTextAlign(Paint.Align.LEFT);
                    StaticLayout sideLayout = buildFittedLayout(
                            text, sideCluePaint, sideClueTextSize,
                            minSideTextSize, textSizeStep,
                            (int) (width - 10), 2
                    );
                    canvas.save();
                    canvas.translate(startX + 5, currentY + (rowItemHeight - sideLayout.getHeight()) / 2f);
                    sideLayout.draw(canvas);
                    canvas.restore();

                    float cellX = firstColumnWidth + rowLabelWidth;
                    for (int col = 0; col < data.culemains.size(); col++) {
                        float cellRight = cellX + columnWidth;

                        // rowIndex counts rows across all blocks, the same numbering
                        // displayCellStates and onTouchEvent use; cells without a stored entry
                        // draw as empty.
                        int state = (data != null && data.displayCellStates != null &&
                                rowIndex < data.displayCellStates.size() && col < data.displayCellStates.get(rowIndex).size())
                                ? data.displayCellStates.get(rowIndex).get(col) : STATE_NONE;

                        // The alpha is set per cell, so each cell gets its own paint.
                        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                        Bitmap bitmapToDraw = null;
                        int alpha = 255;
                        float drawScale = 1.0f;

                        // Only the cell recorded by startCellAnimation draws with the pulse
                        // values.
                        boolean isAnimated = (rowIndex == animRow && col == animCol);

                        if (isAnimated) {
                            drawScale = scaleFactor;
                            // 动画进行中
                            if (animFromState != STATE_NONE && animToState == STATE_NONE) {
                                // 变为无状态：显示旧图，透明度变化
                                if (animFromState == STATE_CHECKED)
                                    bitmapToDraw = checkedBitmap;
                                else if (animFromState == STATE_CROSSED)
                                    bitmapToDraw = crossedBitmap;
                                // Example: at fraction 0.25 a fading-out mark draws at (int)(0.75
                                // * 255) = 191.
                                alpha = (int) (alphaFactor * 255);
                            } else if (animFromState == STATE_NONE && animToState != STATE_NONE) {
                                // 变为有状态：显示新图，透明度变化
                                if (animToState == STATE_CHECKED)
                                    bitmapToDraw = checkedBitmap;
                                else if (animToState == STATE_CROSSED)
                                    bitmapToDraw = crossedBitmap;
                                // Example: at fraction 0.25 a fading-in mark draws at (int)(0.25 *
                                // 255) = 63.
                                alpha = (int) (alphaFactor * 255);
                            } else if (animFromState == animToState) {
                                // 原地复位（状态未改变）
                                if (state == STATE_CHECKED)
                                    bitmapToDraw = checkedBitmap;
                                else if (state == STATE_CROSSED)
                                    bitmapToDraw = crossedBitmap;
                                // The stored state is drawn at full opacity, so only the scale
                                // changes.
                                alpha = 255;
                            } else {
                                // A check turning into a cross, or back, shows the new bitmap at
                                // once; alphaFactor is 1 for this case, so the alpha stays 255.
                                if (animToState == STATE_CHECKED) {
                                    bitmapToDraw = checkedBitmap;
                                } else if (animToState == STATE_CROSSED) {
                                    bitmapToDraw = crossedBitmap;
                                }
                                alpha = (int) (alphaFactor * 255);
                            }
                        } else {
                            if (state == STATE_CHECKED)
                                bitmapToDraw = checkedBitmap;
                            else if (state == STATE_CROSSED)
                                bitmapToDraw = crossedBitmap;
                        }

                        // Non-animated cells keep alpha 255.
                        bitmapPaint.setAlpha(alpha);

                        if (bitmapToDraw != null) {
                            // The image is fitted inside the cell minus this inset on every side.
                            float imagePadding = getResources().getDimensionPixelSize(R.dimen.logic_grid_padding_images);
                            float availW = columnWidth - imagePadding * 2;
                            float availH = rowItemHeight - imagePadding * 2;

                            // A cell smaller than twice the inset gets no image, only its border.
                            if (availW > 0 && availH > 0) {
                                // Fits the bitmap inside the cell while keeping its aspect.
                                // Example: a square bitmap in a 100 by 60 cell with a 10 px inset
                                // has 80 by 40 available; fitting by width would need height 80,
                                // which exceeds 40, so it fits by height and draws at 40 by 40.
                                float aspect = (float) bitmapToDraw.getWidth() / bitmapToDraw.getHeight();
                                float drawWidth, drawHeight;
                                float fitW = availW;
                                float fitH = fitW / aspect;
                                if (fitH <= availH) {
                                    drawWidth = fitW;
                                    drawHeight = fitH;
                                } else {
                                    drawHeight = availH;
                                    drawWidth = availH * aspect;
                                }

                                // Scaling happens before left and top are computed, so the image
                                // shrinks around the cell centre. In the example above, a scale of
                                // 0.9 gives 36 by 36 placed at cellX + 10 + (80 - 36) / 2 = cellX
                                // + 32.
                                drawWidth *= drawScale;
                                drawHeight *= drawScale;

                                float left = cellX + imagePadding + (availW - drawWidth) / 2f;
                                float top = currentY + imagePadding + (availH - drawHeight) / 2f;
                                float right = left + drawWidth;
                                float bottom = top + drawHeight;
                                destRect.set(left, top, right, bottom);
                                canvas.drawBitmap(bitmapToDraw, null, destRect, bitmapPaint);
                            }
                        }

                        // The border is drawn after the image, so the lines stay on top of it.
                        canvas.drawRect(cellX, currentY, cellRight, itemBottom, gridPaint);
                        cellX += columnWidth;
                    }
                    rowIndex++;
                    currentY += rowItemHeight;
                }
            }

            // A full-width line under every block except the last; the bottom edge is drawn once
            // after the loop.
            if (i < data.titles.size() - 1) {
                canvas.drawLine(0, blockBottom, canvas.getWidth(), blockBottom, gridPaint);
            }
            // The next block starts at the span-based bottom, whatever number of rows were drawn
            // in this one.
            currentY = blockBottom;
        }

        // The line between titles and side clues starts below the header, leaving the top-left
        // corner open.
        canvas.drawLine(firstColumnWidth, headerHeight, firstColumnWidth, contentHeight, gridPaint);
        float verticalSeparatorX = firstColumnWidth + rowLabelWidth;
        canvas.drawLine(verticalSeparatorX, 0, verticalSeparatorX, contentHeight, gridPaint);

        // Lines between columns, one fewer than the number of column clues; the right edge is not
        // drawn here.
        float currentXForDrawing = verticalSeparatorX + columnWidth;
        for (int i = 0; i < data.culemains.size() - 1; i++) {
            canvas.drawLine(currentXForDrawing, 0, currentXForDrawing, contentHeight, gridPaint);
            currentXForDrawing += columnWidth;
        }

        // The top edge covers only the column header area, not the top-left corner.
        canvas.drawLine(verticalSeparatorX, 0, canvas.getWidth(), 0, gridPaint);
        canvas.drawLine(0, headerHeight, canvas.getWidth(), headerHeight, gridPaint);

        float horizontalSeparatorY = headerHeight + rowItemHeight;

        int totalRowCount = 0;
        if (data.culesides_hang != null) {
            for (List<String> sub : data.culesides_hang) {
                if (sub != null) totalRowCount += sub.size();
            }
        }
        // Row dividers start at the side-clue column so they do not cut through the title blocks;
        // there are totalRowCount - 1 of them.
        for (int i = 0; i < totalRowCount - 1; i++) {
            canvas.drawLine(firstColumnWidth, horizontalSeparatorY, canvas.getWidth(), horizontalSeparatorY, gridPaint);
            horizontalSeparatorY += rowItemHeight;
        }

        // Bottom border at contentHeight, the end of the last row.
        canvas.drawLine(0, contentHeight, canvas.getWidth(), contentHeight, gridPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without clues the view takes its suggested minimum size, and contentHeight takes that
        // height.
        if (data == null || data.culemains == null || data.culesides_hang == null) {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
            //显示区域高度
            contentHeight = getSuggestedMinimumHeight();
            return;
        }

        int totalRowCount = 0;
        for (List<String> sub : data.culesides_hang) {
            if (sub != null) totalRowCount += sub.size();
        }

        // Example: header 80, 6 rows of 60 and padding 16 give 80 + 360 + 32 = 472 px.
        float desiredHeight = headerHeight + totalRowCount * rowItemHeight + padding * 2;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        float totalPredefinedWidth = firstColumnWidth + rowLabelWidth;
        float desiredWidth = totalPredefinedWidth;

        if (data.culemains != null && data.culemains.size() > 0) {
            float availableWidthForColumns = widthSize - totalPredefinedWidth;

            // With a width bound the columns share what is left after the two fixed columns, or
            // fall back to 40dp when nothing is left; an unbounded width gives each column 50dp.
            if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
                if (availableWidthForColumns > 0) {
                    columnWidth = availableWidthForColumns / data.culemains.size();
                } else {
                    columnWidth = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()
                    );
                }
            } else {
                columnWidth = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()
                );
            }
            // Example: 1080 px EXACTLY with fixed columns of 200 and 160 leaves 720, so 4 columns
            // get 180 px each and the desired width is exactly 1080.
            desiredWidth = totalPredefinedWidth + columnWidth * data.culemains.size();
        }

        // resolveSize can narrow the desired size to the spec's limits, so the column width is
        // computed again below from the final width.
        int finalWidth = resolveSize((int) Math.ceil(desiredWidth), widthMeasureSpec);
        int finalHeight = resolveSize((int) Math.ceil(desiredHeight), heightMeasureSpec);

        // Columns fill the final width evenly; if the fixed columns already use it all, the
        // current width is kept, raised to at least 50dp.
        if (data.culemains.size() > 0) {
            float actualWidthForColumnsCalculation = finalWidth - totalPredefinedWidth;
            if (actualWidthForColumnsCalculation > 0) {
                columnWidth = actualWidthForColumnsCalculation / data.culemains.size();
            } else {
                columnWidth = Math.max(columnWidth, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()
                ));
            }
            // Columns never go below 40dp, even when that makes the grid wider than the measured
            // width.
            columnWidth = Math.max(columnWidth, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()
            ));
        }

        setMeasuredDimension(finalWidth, finalHeight);
        //显示区域高度
        contentHeight = headerHeight;

        if (data != null && data.culesides_hang != null) {
            for (List<String> sublist : data.culesides_hang) {
                if (sublist != null) {
                    contentHeight += sublist.size() * rowItemHeight;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled or there is no data, the event goes to the default View handling.
        if (!interactionEnabled || data == null || data.displayCellStates == null || data.culemains == null || data.culesides_hang == null) {
            return super.onTouchEvent(event);
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                touchMoved = false;
                // Consuming the down event makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // Movement beyond the slop on either axis turns the gesture into a drag, and no
                // cell is toggled on release.
                if (dy > touchSlop || dx > touchSlop) {
                    touchMoved = true;
                }
                if (touchMoved) {
                    // Returning false from the drag lets it go unhandled here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMoved = false;
                break;
            case MotionEvent.ACTION_UP:
                if (touchMoved) {
                    touchMoved = false;
                    return false;
                }
                // Presses held for the long-press timeout or longer are not treated as taps.
                long duration = System.currentTimeMillis() - downTime;
                if (duration < ViewConfiguration.getLongPressTimeout()) {
                    // X is used as is, since onDraw shifts only vertically.
                    float adjX = event.getX();
                    float adjY = event.getY() - padding;
                    float gridLeftX = firstColumnWidth + rowLabelWidth;
                    // Touch Y is shifted by padding to match onDraw, which translates the canvas
                    // down by padding only; taps outside the cell area fall through to the default
                    // handling.
                    if (adjX < gridLeftX || adjY < headerHeight || adjX >= gridLeftX + data.culemains.size() * columnWidth || adjY >= contentHeight) {
                        touchMoved = false;
                        return super.onTouchEvent(event);
                    }

                    // Example: grid left edge 360 and column width 180 with a tap at x 700 gives
                    // 340 / 180 = 1.88, so column 1; the clamp keeps edge rounding inside the
                    // column range.
                    int col = (int) ((adjX - gridLeftX) / columnWidth);
                    col = Math.min(col, data.culemains.size() - 1);
                    col = Math.max(col, 0);

                    // Walks the rows in the same order onDraw draws them, adding one rowItemHeight
                    // per side clue from the header down, to find the global row index.
                    float currentYPosition = headerHeight;
                    int clickedRowInGrid = -1;
                    int globalRowIndex = 0;

                    for (int i = 0; i < data.titles.size(); i++) {
                        if (i < data.culesides_hang.size() && data.culesides_hang.get(i) != null) {
                            List<String> sideClues = data.culesides_hang.get(i);
                            for (int j = 0; j < sideClues.size(); j++) {
                                float itemTop = currentYPosition;
                                float itemBottom = currentYPosition + rowItemHeight;
                                // 直接与逻辑坐标比较
                                if (adjY >= itemTop && adjY < itemBottom) {
                                    clickedRowInGrid = globalRowIndex;
                                    break;
                                }
                                currentYPosition += rowItemHeight;
                                globalRowIndex++;
                            }
                            // The inner break only leaves the side-clue loop, so this stops the
                            // title loop as well.
                            if (clickedRowInGrid != -1) break;
                        }
                    }

                    if (clickedRowInGrid != -1) {
                        // A row or column with no stored state consumes the tap without changing
                        // anything.
                        if (clickedRowInGrid >= data.displayCellStates.size() || col >= data.displayCellStates.get(clickedRowInGrid).size()) {
                            return true;
                        }

                        List<Integer> currentRowStates = data.displayCellStates.get(clickedRowInGrid);
                        int oldState = currentRowStates.get(col);
                        int newState;

                        // Finds the first checked cell in the row, which decides which state cycle
                        // applies.
                        boolean isRowAlreadySolvedByUser = false;
                        int userSolvedCol = -1;
                        for (int k = 0; k < currentRowStates.size(); k++) {
                            if (currentRowStates.get(k) == STATE_CHECKED) {
                                isRowAlreadySolvedByUser = true;
                                userSolvedCol = k;
                                break;
                            }
                        }

                        boolean clickedOnUserSolved = isRowAlreadySolvedByUser && col == userSolvedCol;

                        // In a row with no check the tap cycles NONE to CHECKED, CHECKED to
                        // CROSSED and CROSSED to NONE.
                        if (!isRowAlreadySolvedByUser) {
                            switch (oldState) {
                                case STATE_NONE:
                                    newState = STATE_CHECKED;
                                    break;
                                case STATE_CHECKED:
                                    newState = STATE_CROSSED;
                                    break;
                                case STATE_CROSSED:
                                    newState = STATE_NONE;
                                    break;
                                default:
                                    newState = oldState;
                            }
                        } else {
                            // Tapping the row's checked cell turns it into a cross.
                            if (clickedOnUserSolved) {
                                switch (oldState) {
                                    case STATE_CHECKED:
                                        newState = STATE_CROSSED;
                                        break;
                                    case STATE_CROSSED:
                                        newState = STATE_NONE;
                                        break;
                                    case STATE_NONE:
                                        newState = STATE_CHECKED;
                                        break;
                                    default:
                                        newState = oldState;
                                }
                            } else {
                                // 点击其他未解决项
                                switch (oldState) {
                                    // Other cells in a checked row cycle NONE to CROSSED, then
                                    // CROSSED to CHECKED. Example: in [NONE, CHECKED, NONE],
                                    // tapping column 0 gives [CROSSED, CHECKED, NONE], and tapping
                                    // it again moves the check there, giving [CHECKED, NONE,
                                    // NONE].
                                    case STATE_NONE:
                                        newState = STATE_CROSSED;
                                        break;
                                    case STATE_CROSSED:
                                        newState = STATE_CHECKED;
                                        break;
                                    case STATE_CHECKED:
                                        newState = STATE_NONE;
                                        break;
                                    default:
                                        newState = oldState;
                                }
                            }
                        }

                        // A new check clears any other check in the row first, and those cleared
                        // cells change without animation.
                        if (newState == STATE_CHECKED) {
                            for (int k = 0; k < currentRowStates.size(); k++) {
                                if (k != col && currentRowStates.get(k) == STATE_CHECKED) {
                                    currentRowStates.set(k, STATE_NONE);
                                }
                            }
                            currentRowStates.set(col, STATE_CHECKED);
                        } else {
                            currentRowStates.set(col, newState);
                        }

                        // The stored state is already final here; the animation only affects how
                        // the cell is drawn and when the listener is called.
                        startCellAnimation(clickedRowInGrid, col, oldState, newState);
                        return true;
                    }
                }
                // A long press, or a tap between rows that matched no row, falls through to the
                // default handling.
                touchMoved = false;
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds the cell table from the new data and requests layout, since the row and column
     * counts decide the view's size.
     */
    public void setData(LogicoxFishData data) {
        cancelCellAnimation();
        this.data = data;
        if (data == null) {
            requestLayout();
            invalidate();
            return;
        }

        // The row count is the total number of side clues across all title blocks, the same count
        // onMeasure and onDraw use.
        int totalRowCount = 0;
        if (data.culesides_hang != null) {
            for (List<String> sub : data.culesides_hang) {
                if (sub != null) totalRowCount += sub.size();
            }
        }
        int totalColumnCount = data.culemains != null ? data.culemains.size() : 0;

        // An existing list object is cleared and refilled rather than replaced, so the same list
        // is still passed to the listener later.
        if (this.data.displayCellStates == null) {
            this.data.displayCellStates = new ArrayList<>();
        } else {
            this.data.displayCellStates.clear();
        }

        for (int i = 0; i < totalRowCount; i++) {
            List<Integer> row = new ArrayList<>();
            for (int j = 0; j < totalColumnCount; j++) {
                row.add(STATE_NONE);
            }
            this.data.displayCellStates.add(row);
        }

        // myanswer holds one 1-based column number per row; null, 0 or numbers outside the columns
        // leave the row empty.
        if (this.data.myanswer != null && totalColumnCount > 0) {
            for (int i = 0; i < this.data.myanswer.size(); i++) {
                if (i >= totalRowCount) break;
                Integer userAnswerColumnId = this.data.myanswer.get(i);
                if (userAnswerColumnId != null && userAnswerColumnId > 0) {
                    // Example: myanswer [3, 0, null] checks column index 2 in row 0 and leaves
                    // rows 1 and 2 empty.
                    int columnIndex = userAnswerColumnId - 1;
                    if (columnIndex >= 0 && columnIndex < totalColumnCount) {
                        if (i < this.data.displayCellStates.size() && columnIndex < this.data.displayCellStates.get(i).size()) {
                            this.data.displayCellStates.get(i).set(columnIndex, STATE_CHECKED);
                        }
                    }
                }
            }
        }

        // crossMarkCoordinateData is a JSON array parsed by Gson into CrossMarkCoordinate entries
        // with 0-based row and col; a parse failure is logged and no crosses are added.
        List<CrossMarkCoordinate> crossMarks = new ArrayList<>();
        if (this.data.crossMarkCoordinateData != null && !this.data.crossMarkCoordinateData.isEmpty()) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<CrossMarkCoordinate>>() {
                }.getType();
                List<CrossMarkCoordinate> parsedList = gson.fromJson(this.data.crossMarkCoordinateData, listType);
                if (parsedList != null) {
                    crossMarks = parsedList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (CrossMarkCoordinate mark : crossMarks) {
            if (mark.row >= 0 && mark.row < totalRowCount &&
                    mark.col >= 0 && mark.col < totalColumnCount) {
                if (mark.row < this.data.displayCellStates.size() && mark.col < this.data.displayCellStates.get(mark.row).size()) {
                    // Crosses only fill empty cells, so a check from myanswer wins when both name
                    // the same cell.
                    if (this.data.displayCellStates.get(mark.row).get(mark.col) == STATE_NONE) {
                        this.data.displayCellStates.get(mark.row).set(mark.col, STATE_CROSSED);
                    }
                }
            }
        }
        // Layout is requested so onMeasure recomputes columnWidth and contentHeight for the new
        // counts.
        requestLayout();
        invalidate();
    }

    /**
     * Only affects later touch events; an animation already running still finishes and notifies
     * the listener.
     */
    public void setInteractionEnabled(boolean interactionEnabled) {
        this.interactionEnabled = interactionEnabled;
    }

    /**
     * Passing null is allowed; onAnimationEnd checks for it before calling.
     */
    public void setOnCellInteractionListener(CellInteractionListener listener) {
        cellListener = listener;
    }
}
