/*
 * Makes every item of a BottomNavigationView use label visibility mode 1, then copies each item's
 * checked state from its menu data back onto the item view.
 */
package cc.evvonix.dcapp.utils;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

public class BottomNavigationViewHelper {

    // Removes the shift mode from the Bottom Navigation Menu
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView bottomNavigationView) {
        // The view's first child must be a BottomNavigationMenuView. This cast is outside the try,
        // so a mismatch reaches the caller.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        try {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setLabelVisibilityMode(1);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

}
