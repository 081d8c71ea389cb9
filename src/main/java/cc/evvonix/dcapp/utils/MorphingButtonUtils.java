/*
 * Drives an IndeterminateProgressButton through the visual states of a request: a progress strip
 * while work runs, then a green success bar, a red failure bar or a plain blue button. Each method
 * reads its sizes and colours from app resources through the given Context and hands them to the
 * library's morph calls. Callers start with simulateProgressButton, which blocks touch, and end
 * with one of the other methods. Only the match-width square and the two failure variants unblock
 * touch again, so after morphToSuccess or morphToSquare the button stays blocked until another
 * call unblocks it.
 */
package cc.evvonix.dcapp.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import cc.evvonix.dcapp.R;

import com.dd.morphingbutton.MorphingAnimation;
import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;

public class MorphingButtonUtils {

    /**
     * Uses the fixed 150 width dimension; the overload below takes the width from the caller
     * instead.
     */
    public static void simulateProgressButton(@NonNull IndeterminateProgressButton mBtnCloseMorph, Context context) {
        int toColor = context.getResources().getColor(R.color.DuskYellow);
        int strokeColor = context.getResources().getColor(R.color.bottomColor);
        int progressColor1 = context.getResources().getColor(R.color.colorPrimary);
        int progressColor2 = context.getResources().getColor(R.color.DuskYellow);
        int fromColor=context.getResources().getColor(R.color.light_gray);
        int width = context.getResources().getDimensionPixelOffset(R.dimen.mb_width_150);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.mb_height_8);
        mBtnCloseMorph.blockTouch();  // prevent user from clicking while button is in progress
        // DuskYellow is looked up twice, so the same colour is passed both as the target colour
        // and as the second progress colour.
        mBtnCloseMorph.morphToProgress(fromColor, 4, width, height, 100, toColor, strokeColor, progressColor1,
                progressColor2);

    }

    /**
     * Same morph as the overload above except for width, which the caller passes already in
     * pixels, for buttons that are not 150 wide.
     */
    public static void simulateProgressButton(@NonNull IndeterminateProgressButton mBtnCloseMorph, Context context, int width) {
        int toColor = context.getResources().getColor(R.color.DuskYellow);
        int strokeColor = context.getResources().getColor(R.color.bottomColor);
        int progressColor1 = context.getResources().getColor(R.color.colorPrimary);
        int progressColor2 = context.getResources().getColor(R.color.DuskYellow);
        int fromColor = context.getResources().getColor(R.color.light_gray);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.mb_height_8);
        mBtnCloseMorph.blockTouch();  // prevent user from clicking while button is in progress
        mBtnCloseMorph.morphToProgress(fromColor, 4, width, height, 100, toColor, strokeColor, progressColor1,
                progressColor2);

    }

    /**
     * Animates over 300 ms to a full-width, square-cornered success bar with the given icon and
     * text; the listener is how the caller learns when the morph has finished.
     */
    public static void morphToSuccess(IndeterminateProgressButton btnMorph, @NonNull String msg, int image, Context context,MorphingAnimation.Listener listener
                              ) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(300)
                .cornerRadius(0)
                .width(context.getResources().getDimensionPixelOffset(R.dimen.width_match_parent))
                .height(context.getResources().getDimensionPixelOffset(R.dimen.mb_height_45))
                .color(context.getResources().getColor(R.color.successColor))
                .colorPressed(context.getResources().getColor(R.color.successColor))
                .icon(image)
                .animationListener(listener)
                .text(msg);
        btnMorph.morph(circle);
    }

    /**
     * Duration 0 applies the blue rounded shape at once with no animation; touch is left as it
     * was, so a button blocked by simulateProgressButton stays blocked.
     */
    public static void morphToSquare(IndeterminateProgressButton mBtnCloseMorph,String msg, Context context) {
        MorphingButton.Params params1 = MorphingButton.Params.create()
                .duration(0)
                .cornerRadius(10)
                .width(context.getResources().getDimensionPixelOffset(R.dimen.mb_width_150))
                .height(context.getResources().getDimensionPixelOffset(R.dimen.mb_height_56))
                .color(context.getResources().getColor(R.color.blueDarkColor))
                .colorPressed(context.getResources().getColor(R.color.blueDarkColor))
                .text(msg);
        mBtnCloseMorph.morph(params1);
    }

    public static void morphToSquareMatchWidth(IndeterminateProgressButton mBtnCloseMorph,String msg, Context context) {
        MorphingButton.Params params1 = MorphingButton.Params.create()
                .duration(0)
                .cornerRadius(0)
                .width(context.getResources().getDimensionPixelOffset(R.dimen.width_match_parent))
                .height(context.getResources().getDimensionPixelOffset(R.dimen.mb_height_45))

                .color(context.getResources().getColor(R.color.blueDarkColor))
                .colorPressed(context.getResources().getColor(R.color.blueDarkColor))
                .text(msg);
        // Touch is unblocked before morphing so the restored button accepts clicks again.
        mBtnCloseMorph.unblockTouch();
        mBtnCloseMorph.morph(params1);
    }

    public static void morphToFailedMatchWidth(IndeterminateProgressButton btnMorph, @NonNull String msg, int image, Context context) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(300)
                .cornerRadius(0)
                .width(context.getResources().getDimensionPixelOffset(R.dimen.width_match_parent))
                .height(context.getResources().getDimensionPixelOffset(R.dimen.mb_height_45))
                .color(context.getResources().getColor(R.color.failedColor))
                .colorPressed(context.getResources().getColor(R.color.failedColor))
                .icon(image)
                .text(msg);
        // Unblocking here lets the user tap the red full-width button to try again.
        btnMorph.unblockTouch();
        btnMorph.morph(circle);
    }

    /**
     * Unlike morphToFailedMatchWidth, this keeps the narrower 150 width with rounded corners of
     * radius 35, animated over 300 ms.
     */
    public static void morphToFailed(IndeterminateProgressButton btnMorph, @NonNull String msg, int image, Context context) {
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(300)
                .cornerRadius(35)
                .width(context.getResources().getDimensionPixelOffset(R.dimen.mb_width_150))
                .height(context.getResources().getDimensionPixelOffset(R.dimen.mb_height_45))
                .color(context.getResources().getColor(R.color.failedColor))
                .colorPressed(context.getResources().getColor(R.color.failedColor))
                .icon(image).text(msg);
        btnMorph.unblockTouch();
        btnMorph.morph(circle);
    }
}
