/*
 * Stand-in for MorphingButton of the MorphingButton library (com.dd.morphingbutton), which no
 * registry serves. Written from this app's callers (utils/MorphingButtonUtils,
 * ArrayAdapter/MorphingProgressButtonHelper).
 */
package com.dd.morphingbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A button that morphs to a shape given by Params: its width and height (set on its layout
 * params), corner radius, background colour and pressed colour change over the duration, then the
 * text and icon are set and the listener is told. A duration of 0 applies everything at once.
 */
public class MorphingButton extends Button {

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final StateListDrawable background = new StateListDrawable();
    /** Shape of the last finished morph; null before the first. */
    private Params shape;
    private MorphingAnimation animation;
    private boolean touchBlocked;

    public MorphingButton(Context context) {
        this(context, null);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        background.addState(new int[]{}, normalBackground);
        // The morph sizes (such as an 8dp progress bar) must not be held up by the button style's
        // minimum size.
        setMinWidth(0);
        setMinHeight(0);
        setMinimumWidth(0);
        setMinimumHeight(0);
    }

    public void morph(Params params) {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (params.duration <= 0) {
            morphEnded(params);
            return;
        }
        setText("");
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        animation = new MorphingAnimation(this, currentShape(params), params);
        animation.start();
    }

    /** While blocked, touches are swallowed, so the button cannot be clicked. */
    public void blockTouch() {
        touchBlocked = true;
    }

    public void unblockTouch() {
        touchBlocked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchBlocked) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Where a morph to target starts: the current size, and the last shape's radius and colours. */
    private Params currentShape(Params target) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int width = getWidth() > 0 || layoutParams == null ? getWidth() : layoutParams.width;
        int height = getHeight() > 0 || layoutParams == null ? getHeight() : layoutParams.height;
        Params from = shape != null ? shape : target;
        return Params.create()
                .width(width)
                .height(height)
                .cornerRadius(shape != null ? shape.cornerRadius : 0)
                .color(from.color)
                .colorPressed(from.colorPressed);
    }

    void applyShape(int width, int height, float cornerRadius, int color, int colorPressed) {
        normalBackground.setColor(color);
        normalBackground.setCornerRadius(cornerRadius);
        pressedBackground.setColor(colorPressed);
        pressedBackground.setCornerRadius(cornerRadius);
        if (getBackground() != background) {
            setBackground(background);
        } else {
            invalidate();
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    void morphEnded(Params params) {
        animation = null;
        applyShape(params.width, params.height, params.cornerRadius, params.color, params.colorPressed);
        shape = params;
        setText(params.text);
        setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0);
        if (params.animationListener != null) {
            params.animationListener.onAnimationEnd();
        }
    }

    /** The shape, content and timing of a morph. Sizes and radius in pixels, duration in ms. */
    public static class Params {
        int duration;
        int cornerRadius;
        int width;
        int height;
        int color;
        int colorPressed;
        int icon;
        String text;
        MorphingAnimation.Listener animationListener;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }

        /** Drawable resource shown left of the text; 0 for none. */
        public Params icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params animationListener(MorphingAnimation.Listener animationListener) {
            this.animationListener = animationListener;
            return this;
        }
    }
}
