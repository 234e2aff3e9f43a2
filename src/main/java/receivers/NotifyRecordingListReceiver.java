/*
 * Receives broadcasts and, for each one, tells its listener to refresh the recording list and logs
 * a recording-count analytics event. mIntentFilter matches the action this receiver is meant to be
 * registered for.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import listener.INotifyRecordingListListener;

import utilites.FireBaseAnalyticsUtil;

public class NotifyRecordingListReceiver extends BroadcastReceiver {

    private INotifyRecordingListListener mINotifyRecordingListListener;

    public static final IntentFilter mIntentFilter = new IntentFilter("notify_list_action");

    public NotifyRecordingListReceiver(INotifyRecordingListListener notifyRecordingListListener) {
        this.mINotifyRecordingListListener = notifyRecordingListListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // With a null listener nothing happens, not even the analytics event.
        if (mINotifyRecordingListListener != null) {
            mINotifyRecordingListListener.notifyRecordingList();

            FireBaseAnalyticsUtil.getInstance(context).recordingCountEvent();
        }
    }
}
