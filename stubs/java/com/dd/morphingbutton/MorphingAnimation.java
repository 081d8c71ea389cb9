/*
 * Stand-in for MorphingAnimation of the MorphingButton library (com.dd.morphingbutton), which no
 * registry serves. Written from this app's callers (utils/MorphingButtonUtils,
 * ArrayAdapter/MorphingProgressButtonHelper): they use its Listener; the tween itself is this
 * stand-in's own.
 */
package com.dd.morphingbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

/**
 * Tweens a MorphingButton from one shape (size, corner radius, colours) to another over the target's
 * duration, then lets the button finish the morph (text, icon, listener).
 */
public class MorphingAnimation {

    /** Told when a morph has finished. */
    public interface Listener {
        void onAnimationEnd();
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean cancelled;

    MorphingAnimation(final MorphingButton button, final MorphingButton.Params from,
                      final MorphingButton.Params to) {
        final ArgbEvaluator argb = new ArgbEvaluator();
        animator.setDuration(to.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                button.applyShape(
                        size(from.width, to.width, f),
                        size(from.height, to.height, f),
                        from.cornerRadius + (to.cornerRadius - from.cornerRadius) * f,
                        (Integer) argb.evaluate(f, from.color, to.color),
                        (Integer) argb.evaluate(f, from.colorPressed, to.colorPressed));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    button.morphEnded(to);
                }
            }
        });
    }

    void start() {
        animator.start();
    }

    /** Stops the tween where it is; the morph is not finished. */
    void cancel() {
        animator.cancel();
    }

    /**
     * Pixel sizes are interpolated; a layout size such as MATCH_PARENT (negative) is taken as it
     * is at the end.
     */
    private static int size(int from, int to, float fraction) {
        if (from < 0 || to < 0) {
            return fraction < 1f ? from : to;
        }
        return Math.round(from + (to - from) * fraction);
    }
}
