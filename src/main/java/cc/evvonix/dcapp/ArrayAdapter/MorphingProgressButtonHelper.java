/*
 * Static factories return two fluent builders that drive an IndeterminateProgressButton from the
 * morphing-button library. One builder morphs the button into an indeterminate progress bar, and
 * the other morphs it into a plain, success or failure button. Both builders take their default
 * size from dimension resources, setters can override that size, and a final call applies the
 * morph. All timing uses the shared animationDuration, and the success and failure morphs are
 * posted 5 ms after it so they run after a progress morph started with btnToProgress.
 */
package cc.evvonix.dcapp.ArrayAdapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import cc.evvonix.dcapp.R;

import com.dd.morphingbutton.MorphingAnimation;
import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;

public class MorphingProgressButtonHelper {
    //Animation duration in milliseconds
    private static int animationDuration = 300;

    /**
     * The returned builder calls blockTouch in its constructor, so touch stays blocked from this
     * call until unBlockTouch is chained or startFailed runs unblockTouch.
     */
    public static MorphingButtonBuilder progressToBtn(@NonNull IndeterminateProgressButton btnMorph, Context context) {
        return new MorphingButtonBuilder(btnMorph,context);
    }

    //Creates MorphingProgressBuilder for the button
    public static MorphingProgressBuilder btnToProgress(@NonNull IndeterminateProgressButton btnMorph, Context context) {
        return new MorphingProgressBuilder(btnMorph,context);
    }

    public static class MorphingProgressBuilder {
        private IndeterminateProgressButton button;

        private int width;
        private int height;
        private Context context;

        /**
         * Defaults are the pixel offsets of mb_height_8 and mb_width_150, and setHeight and
         * setWidth replace them with raw pixel values, not resource ids.
         */
        public MorphingProgressBuilder(IndeterminateProgressButton btnMorph, Context context) {
            this.context = context;
            this.button = btnMorph;
            this.height = context.getResources().getDimensionPixelOffset(R.dimen.mb_height_8);
            this.width = context.getResources().getDimensionPixelOffset(R.dimen.mb_width_150);
        }

        public MorphingProgressBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public MorphingProgressBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Colors are read from resources on every call and passed with the builder's width, height
         * and the shared 300 ms duration to morphToProgress, after blockTouch so the button is
         * blocked while it becomes a progress bar.
         */
        public void startProgress() {
            final int profileColor = context.getResources().getColor(R.color.DuskYellow);
            final int progressColor = context.getResources().getColor(R.color.bottomColor);
            final int refreshingColor = context.getResources().getColor(R.color.colorPrimary);
            final int fadeInColor = context.getResources().getColor(R.color.DuskYellow);
            final int buttonColor = context.getResources().getColor(R.color.light_gray);
            // The height comes from the builder, which uses the resource height unless setHeight
            // was called.
            final int buttonHeight = height;

            button.blockTouch();
            button.morphToProgress(buttonColor,
                    4,
                    width,
                    buttonHeight,
                    animationDuration,
                    profileColor,
                    progressColor,
                    refreshingColor,
                    fadeInColor);
        }
    }

    public static class MorphingButtonBuilder {
        private int width;
        private int height;
        private int icon;
        private String message;
        private IndeterminateProgressButton button;
        private Context context;
        private MorphingAnimation.Listener listener;

        /**
         * Touch is blocked here, when the builder is created, not when a start method runs.
         */
        public MorphingButtonBuilder(IndeterminateProgressButton btn, Context context) {
            this.context = context;
            this.button = btn;
            this.height = context.getResources().getDimensionPixelOffset(R.dimen.mb_height_8);
            this.width = context.getResources().getDimensionPixelOffset(R.dimen.mb_width_150);
            button.blockTouch();
        }

        /**
         * The unblock happens at once, while the chain is built, not when a later delayed morph
         * runs.
         */
        public MorphingButtonBuilder unBlockTouch(){
            button.unblockTouch();
            return this;
        }

        public MorphingButtonBuilder setMessage(String message){
            this.message = message;
            return this;
        }

        public MorphingButtonBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public MorphingButtonBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public MorphingButtonBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public MorphingButtonBuilder animationListener(MorphingAnimation.Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setMessage must be called first because message.length() is read here. A message longer
         * than 8 characters, such as "Submitted!" with 10, makes the button as wide as the
         * width_match_parent dimension, while "Done" with 4 keeps the builder width. The morph is
         * posted 305 ms later through a Handler bound to the calling thread's Looper, and nothing
         * here unblocks touch.
         */
        public void startSucess() {

            final MorphingButton.Params circle = MorphingButton.Params.create()
                    .duration(animationDuration)
                    .cornerRadius(0)
                    .width(message.length() > 8 ? context.getResources().getDimensionPixelOffset(R.dimen.width_match_parent) : width)
                    .height(height)
                    .color(context.getResources().getColor(R.color.successColor))
                    .colorPressed(context.getResources().getColor(R.color.successColor))
                    .icon(icon)
                    .animationListener(listener)
                    .text(message);
            // morph after the progress animation has finished
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.morph(circle);
                }
            }, animationDuration+5);


        }

        /**
         * Duration 0 applies the dark blue, 10-radius rounded shape at once, with no delay and no
         * icon.
         */
        public void initializeButton() {

            MorphingButton.Params params = MorphingButton.Params.create()
                    .duration(0)
                    .cornerRadius(10)
                    .width(width)
                    .height(height)
                    .color(context.getResources().getColor(R.color.blueDarkColor))
                    .colorPressed(context.getResources().getColor(R.color.blueDarkColor))
                    .animationListener(listener)
                    .text(message);
            button.morph(params);

        }

        /**
         * Unlike startSucess, the width is always the builder width whatever the message length,
         * and unblockTouch runs inside the delayed runnable right after the failure morph starts.
         */
        public void startFailed() {

            final MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(animationDuration)
                .cornerRadius(0)
                .width(width)
                .height(height)
                .color(context.getResources().getColor(R.color.failedColor))
                .colorPressed(context.getResources().getColor(R.color.failedColor))
                .icon(icon)
                .animationListener(listener)
                .text(message);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button.morph(circle);
                button.unblockTouch();
            }
        }, animationDuration+5);
    }
}
}
