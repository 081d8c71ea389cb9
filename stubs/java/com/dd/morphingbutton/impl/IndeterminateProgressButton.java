/*
 * Stand-in for IndeterminateProgressButton of the MorphingButton library (com.dd.morphingbutton),
 * which no registry serves. Written from this app's callers (utils/MorphingButtonUtils,
 * ArrayAdapter/MorphingProgressButtonHelper).
 */
package com.dd.morphingbutton.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.dd.morphingbutton.MorphingAnimation;
import com.dd.morphingbutton.MorphingButton;

/**
 * A MorphingButton that can become an indeterminate progress bar: a band sweeps across it from left
 * to right, taking the next of four colours on each pass, until the next morph.
 */
public class IndeterminateProgressButton extends MorphingButton {

    private static final long SWEEP_MILLIS = 800;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF band = new RectF();
    private boolean progressShown;
    private long progressStart;
    private int[] progressColors;
    private int bandCornerRadius;

    public IndeterminateProgressButton(Context context) {
        super(context);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Morphs to a bar of the given colour, size and corner radius, without text, over duration ms;
     * then the progress band starts sweeping in the four progress colours.
     */
    public void morphToProgress(int color, int progressCornerRadius, int width, int height, int duration,
                                int progressColor1, int progressColor2, int progressColor3,
                                int progressColor4) {
        final int[] colors = {progressColor1, progressColor2, progressColor3, progressColor4};
        final int radius = progressCornerRadius;
        MorphingButton.Params params = MorphingButton.Params.create()
                .duration(duration)
                .cornerRadius(progressCornerRadius)
                .width(width)
                .height(height)
                .color(color)
                .colorPressed(color)
                .text("")
                .animationListener(new MorphingAnimation.Listener() {
                    @Override
                    public void onAnimationEnd() {
                        progressColors = colors;
                        bandCornerRadius = radius;
                        progressStart = SystemClock.uptimeMillis();
                        progressShown = true;
                        invalidate();
                    }
                });
        morph(params);
    }

    /** Any morph ends the progress display. */
    @Override
    public void morph(MorphingButton.Params params) {
        progressShown = false;
        super.morph(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!progressShown) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - progressStart;
        int pass = (int) (elapsed / SWEEP_MILLIS);
        float fraction = (elapsed % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        float bandWidth = getWidth() / 3f;
        float left = -bandWidth + fraction * (getWidth() + bandWidth);
        band.set(Math.max(0f, left), 0f, Math.min(getWidth(), left + bandWidth), getHeight());
        bandPaint.setColor(progressColors[pass % progressColors.length]);
        canvas.drawRoundRect(band, bandCornerRadius, bandCornerRadius, bandPaint);
        postInvalidateOnAnimation();
    }
}
