/*
 * Restarts the data sync by starting the SyncData service whenever this receiver gets a broadcast;
 * the intent's action and extras are never read.
 */
package cc.evvonix.dcapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.evvonix.dcapp.SyncData;

public class DownloadCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("####### Inside retry");
        Intent i = new Intent(context, SyncData.class);
        context.startService(i);
    }
}
