package utilites;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

/**
 * Events carry their details in the event name itself, with an empty Bundle, except screen-wise and
 * toolbar clicks: their view name goes in the Bundle, so that the name stays within Firebase's 40
 * characters.
 */
public class FireBaseAnalyticsUtil {

    private static final String VIEW_NAME = "view_name";

    private static FireBaseAnalyticsUtil mFireBaseAnalyticsUtil;
    private FirebaseAnalytics mFirebaseAnalytics;

    private FireBaseAnalyticsUtil(Context context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Only the context passed on the first call is used. Contexts passed on later calls are
     * ignored.
     */
    public static FireBaseAnalyticsUtil getInstance(Context context) {
        if (mFireBaseAnalyticsUtil == null) {
            synchronized (FireBaseAnalyticsUtil.class) {
                if (mFireBaseAnalyticsUtil == null) {
                    mFireBaseAnalyticsUtil = new FireBaseAnalyticsUtil(context);
                }
            }
        }
        return mFireBaseAnalyticsUtil;
    }

    /**
     * This method will log an event whenever the user opens an activity
     *
     * @param activityName activityName
     */
    public void activityOpen(String activityName) {
        Bundle bundle = new Bundle();
        // For example, "HOME_SCREEN" becomes "HOME_SCREEN_OPEN". A long activity name can push the
        // result past Firebase's 40-character limit.
        mFirebaseAnalytics.logEvent(activityName + "_OPEN", bundle);
    }

    /**
     * This method will log an event whenever the user closes an activity
     *
     * @param activityName activityName
     */
    public void activityClosed(String activityName) {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(activityName + "_CLOSE", bundle);
    }

    /**
     * This method will log an event whenever a dialog is opened
     *
     * @param dialogName dialogName
     */
    public void dialogOpen(String dialogName) {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(dialogName + "_OPEN", bundle);
    }

    /**
     * This method will log an event whenever a dialog is closed
     *
     * @param dialogName dialogName
     */
    public void dialogClosed(String dialogName) {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(dialogName + "_CLOSE", bundle);
    }

    /**
     * This method we open drawer
     */
    public void drawerOpen() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(FireBaseAnalyticsConstants.ParamValues.DRAWER_OPEN, bundle);
    }

    /**
     * This method we close drawer
     */
    public void drawerClose() {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(FireBaseAnalyticsConstants.ParamValues.DRAWER_CLOSE, bundle);

    }

    /**
     * This method inform to firebase which item clicked in navigation drawer
     *
     * @param itemName itemName
     */
    public void drawerItemClick(String itemName) {
        Bundle bundle = new Bundle();
        // For example, "SETTINGS" becomes "DRAWER_CLICK_SETTINGS".
        mFirebaseAnalytics.logEvent(FireBaseAnalyticsConstants.ParamValues.DRAWER_CLICK + "_" + itemName, bundle);
    }

    /**
     * This method will inform and log analytics events with screen and view name
     *
     * @param screenName screenName
     * @param viewName   viewName
     */
    public void clickAnalyticsEventScreenWise(String screenName, String viewName) {
        Bundle bundle = new Bundle();
        // For example, "HOME_SCREEN" and "START_RECORDING" give "CLICK_HOME_SCREEN" with
        // "START_RECORDING" as its view name.
        bundle.putString(VIEW_NAME, viewName);
        mFirebaseAnalytics.logEvent(
                FireBaseAnalyticsConstants.ParamValues.CLICK + "_" + screenName,
                bundle);
    }

    /**
     * This method will inform and log analytics events with screen and view name
     *
     * @param screenName screenName
     * @param viewName   viewName
     */
    public void clickAnalyticsEventViewWise(String screenName, String viewName) {
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(
                FireBaseAnalyticsConstants.ParamValues.CLICK + "_" + screenName + "_" + viewName,
                bundle);
    }

    /**
     * Inform and log analytics type with recording count
     */
    public void recordingCountEvent() {
        // If the folder is missing, a count of 0 is logged. If the folder exists but listFiles
        // returns null, nothing is logged. Every entry is counted, including subfolders. Each
        // distinct count becomes its own event name, such as "RECORDING_COUNT_12".
        int totalRecording = 0;
        File recordDirectory = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH);
        File[] files = null;
        if (recordDirectory.exists()) {
            files = recordDirectory.listFiles();
            if (files == null) {
                return;
            }
        }
        if (files != null) {
            totalRecording = files.length;
        }
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(
                FireBaseAnalyticsConstants.ParamValues.RECORDING_COUNT + "_" + totalRecording,
                bundle);
    }

    /**
     * This method is responsible for tool bar button click.
     *
     * @param screenName Name of the screen
     * @param viewName   Name of the tool bar button
     */
    public void toolClickAnalyticsEvent(String screenName, String viewName) {
        Bundle bundle = new Bundle();
        // For example, this produces "TOOLBAR_DIALOG_<screen>" with the button as its view name.
        bundle.putString(VIEW_NAME, viewName);
        mFirebaseAnalytics.logEvent(
                FireBaseAnalyticsConstants.ParamValues.TOOLBAR_DIALOG + "_" + screenName,
                bundle);
    }
}
