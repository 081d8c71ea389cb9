/*
 * Drops any tap that comes within 600 ms of the previous one; subclasses put their action in
 * onSingleClick.
 */
package cc.evvonix.dcapp.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL=600;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The time is stored even for dropped taps, so taps at 5000, 5500 and 6000 ms fire only
        // the first.
        mLastClickTime = currentClickTime;
        // if already clicked => prevent double click
        if(elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        onSingleClick(v);
    }

}
