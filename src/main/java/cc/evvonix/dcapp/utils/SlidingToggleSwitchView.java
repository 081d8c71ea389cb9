/*
 * The constructor prepares the paints and resolves the listener once. performClick flips the
 * position, redraws and notifies. onMeasure sizes the view as two equal halves, each wide enough
 * for the longer label. onDraw paints a rounded track, a thumb over the selected half and both
 * labels centred in their halves. The position field is the only state shared between the tap
 * handler and drawing.
 */
package cc.evvonix.dcapp.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Two-position switch of the lead forms: position 0 (left, "OTP") verifies the mobile number by
 * OTP, position 1 (right, "Image") takes a photo instead. It starts at 0; each tap moves it to
 * the other position and reports the new one to the OnToggleListener.
 * <p>
 * The listener is the screen that inflates the view: the activities implement OnToggleListener
 * and register nothing, so the view looks for the listener in its Context chain. A screen that
 * does not implement it gets no callbacks.
 */
public class SlidingToggleSwitchView extends View {

    public interface OnToggleListener {
        void onToggle(int position);
    }

    private static final String[] LABELS = {"OTP", "Image"};

    private static final int TRACK_COLOR = Color.parseColor("#E0E0E0");
    private static final int THUMB_COLOR = Color.parseColor("#1976D2");
    private static final int THUMB_DISABLED_COLOR = Color.parseColor("#9E9E9E");
    private static final int TEXT_COLOR = Color.parseColor("#212121");
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float labelPadding;
    private final float minHeight;

    private final OnToggleListener listener;
    /**
     * Only 0 or 1: it indexes LABELS and multiplies the half width to place the thumb.
     */
    private int position;

    public SlidingToggleSwitchView(Context context) {
        this(context, null);
    }

    public SlidingToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(TRACK_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        labelPadding = dp(16);
        minHeight = dp(36);
        setClickable(true);
        listener = findListener(context);
    }

    /**
     * Unwraps ContextWrappers until one implements the listener, so an activity wrapped in a
     * themed context is still found; a context that is not a wrapper ends the search and gives
     * null.
     */
    private static OnToggleListener findListener(Context context) {
        while (context != null) {
            if (context instanceof OnToggleListener) {
                return (OnToggleListener) context;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public boolean performClick() {
        // Flipped before the callback so the listener receives the new position.
        position = position == 0 ? 1 : 0;
        invalidate();
        if (listener != null) {
            listener.onToggle(position);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float labelWidth = Math.max(textPaint.measureText(LABELS[0]), textPaint.measureText(LABELS[1]));
        // Each half holds the longer label plus 16dp on both sides: at density 1 with a 40 px
        // label that is 72 px a half, 144 px in all before padding.
        int width = (int) Math.ceil(2 * (labelWidth + 2 * labelPadding)) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Text height plus 16dp, but never under 36dp: a 19 px text height at density 1 gives 35,
        // so 36 wins.
        int height = (int) Math.ceil(Math.max(minHeight, fm.descent - fm.ascent + labelPadding))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as corner radius rounds the ends fully.
        float radius = (bottom - top) / 2f;
        float half = (right - left) / 2f;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        thumbPaint.setColor(isEnabled() ? THUMB_COLOR : THUMB_DISABLED_COLOR);
        // With 144 px between the paddings, half is 72: position 0 spans 0 to 72 and position 1
        // spans 72 to 144, offset by the left padding.
        rect.set(left + position * half, top, left + (position + 1) * half, bottom);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);

        // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyphs sit centred on the vertical middle.
        float baseline = (top + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < LABELS.length; i++) {
            textPaint.setColor(i == position ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            canvas.drawText(LABELS[i], left + half * i + half / 2f, baseline, textPaint);
        }
    }
}
