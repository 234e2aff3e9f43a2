package utilites;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import application.App;

import com.telroria.screenrecorder.R;

import dialogs.RenameRecordingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.AdModel;
import models.RecordingModel;

/**
 * Static helpers shared across screens. The ad and connectivity helpers read App.getContext()
 * through GlobalConstantsValues or directly, so the application context must be set before they
 * run.
 */
public class AppUtil {

    /**
     * @param context
     * @param clazz
     * @return {@code true} If given service's instance is already running otherwise
     * it will return {@code false}
     */
    public static boolean isServiceRunning(@NonNull Context context, Class<?> clazz) {
        // A null context returns false even though the parameter is marked @NonNull.
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Services are matched on their fully qualified class name only.
            if (clazz.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * It will return split the file name and extension
     *
     * @param file
     * @return name of the file without extension
     */
    public static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        if (name != null && name.indexOf(".") != -1) {
            // The name is cut at the last dot: "clip.part.mp4" gives "clip.part", and ".nomedia"
            // gives an empty string.
            name = name.substring(0, name.lastIndexOf("."));
        }
        return name;
    }

    /**
     * It will pad the given value to at least two digits
     *
     * @param value
     * @return
     */
    public static String getFormatedValue(long value) {
        // Examples: 0 gives "00", 5 gives "05" and 42 gives "42". A negative single digit such as
        // -5 is already two characters long and stays "-5".
        if (value == 0) {
            return "00";
        } else if (String.valueOf(value).length() < 2) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * It will show the dialog to rename the given recording
     *
     * @param context
     * @param filePath
     * @param oldName
     */
    public static void showRenameRecordingDialog(Context context, String filePath, String oldName) {
        RenameRecordingDialog renameRecordingDialog = new RenameRecordingDialog(context);
        renameRecordingDialog.setFilePath(filePath);
        renameRecordingDialog.setFileName(oldName);
        // Back press and touches outside the dialog do not dismiss it.
        renameRecordingDialog.setCancelable(false);
        renameRecordingDialog.show();
    }

    /**
     * It will start app tutorial youtube application if youtube present otherwise it will open given youtube url in
     * your default browser
     *
     * @param context
     */
    public static void startTutorial(Context context) {
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse(context.getString(R.string.app_youtube_url));
        // No package is set, so the system picks the handler for the URL. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * This method will share multiple recordings
     *
     * @param context
     * @param uris
     */
    public static void shareRecordings(Context context, ArrayList<Uri> uris) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.recording_files));
        intent.putExtra(Intent.EXTRA_TEXT, String.format(context.getString(R.string.recording_share_msg), context.getPackageName()));
        // Every shared file is labelled video/mp4, whatever its real format.
        intent.setType("video/mp4");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // This lets the receiving app read the URIs passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * This method will return AdMob ad unit id according to position
     *
     * @param position
     * @return
     */
    public static String getAdMobBigUnitId(int position) {
        String adUnitId = GlobalConstantsValues.AdMobBigViewIds.FIRST;
        // Positions are 1-based. Any value outside 1..4, including 0, falls back to FIRST.
        switch (position) {
            case 1:
                adUnitId = GlobalConstantsValues.AdMobBigViewIds.FIRST;
                break;
            case 2:
                adUnitId = GlobalConstantsValues.AdMobBigViewIds.SECOND;
                break;
            case 3:
                adUnitId = GlobalConstantsValues.AdMobBigViewIds.THIRED;
                break;
            case 4:
                adUnitId = GlobalConstantsValues.AdMobBigViewIds.FOURTH;
                break;
        }
        return adUnitId;
    }

    /**
     * This must equal the number of cases in getAdMobBigUnitId.
     */
    public static int getAdMobBigUnitIdSize() {
        return 4;
    }

    /**
     * This method will return AdMob ad unit id according to position
     *
     * @param position
     * @return
     */
    public static String getAdMobMediumUnitId(int position) {
        String adUnitId = GlobalConstantsValues.AdMobMediumViewIds.FIRST;
        // Positions are 1-based. Any value outside 1..6 falls back to FIRST.
        switch (position) {
            case 1:
                adUnitId = GlobalConstantsValues.AdMobMediumViewIds.FIRST;
                break;
            case 2:
                adUnitId = GlobalConstantsValues.AdMobMediumViewIds.SECOND;
                break;
            case 3:
                adUnitId = GlobalConstantsValues.AdMobMediumViewIds.THIRED;
                break;
            case 4:
                adUnitId = GlobalConstantsValues.AdMobMediumViewIds.FOURTH;
                break;
            case 5:
                adUnitId = GlobalConstantsValues.AdMobMediumViewIds.FIFTH;
                break;
            case 6:
                adUnitId = GlobalConstantsValues.AdMobMediumViewIds.SIX;
                break;
        }
        return adUnitId;
    }

    /**
     * This must equal the number of cases in getAdMobMediumUnitId.
     */
    public static int getAdMobMediumUnitIdSize() {
        return 6;
    }

    /**
     * This method will return AdMob ad unit id according to position
     *
     * @param position
     * @return
     */
    public static String getAdMobFullUnitId(int position) {
        String adUnitId = GlobalConstantsValues.AdMobFUllScreenIds.FIRST;
        // Positions are 1-based. Any value outside 1..4 falls back to FIRST.
        switch (position) {
            case 1:
                adUnitId = GlobalConstantsValues.AdMobFUllScreenIds.FIRST;
                break;
            case 2:
                adUnitId = GlobalConstantsValues.AdMobFUllScreenIds.SECOND;
                break;
            case 3:
                adUnitId = GlobalConstantsValues.AdMobFUllScreenIds.THIRED;
                break;
            case 4:
                adUnitId = GlobalConstantsValues.AdMobFUllScreenIds.FOURTH;
                break;
        }
        return adUnitId;
    }

    /**
     * This must equal the number of cases in getAdMobFullUnitId.
     */
    public static int getAdMobFullUnitIdSize() {
        return 4;
    }

    /**
     * This method will copy the recordings into the destination list with ad items inserted
     * at the 4th position and then after every 4th item, followed by four big ads at the end
     *
     * @param sourceList sourceList
     * @param destList   destList
     */
    public static void getRecordingListAfterAdIntegration(List<RecordingModel> sourceList, List<RecordingModel> destList) {
        // destList is appended to, not cleared. When online, a type 1 ad fills loop index 3 and
        // then every fourth index after it (7, 11, ...), so one ad follows every three recordings.
        // Example: 7 recordings give count 2, and the loop runs i = 0..9. It produces R R R A R R
        // R A R, and the last index finds no recording left.
        final int listDataSize = sourceList.size();
        // This literal is separate from GlobalConstantsValues.AD_AFTER_NUMBER_ITEM. The spacing
        // also depends on the fixed 3 and the j + 4 below.
        final int listDataCountWithAd = 3;
        final int count = (listDataSize / listDataCountWithAd);
        int j = 0;
        int k = -1;
        // The extra count iterations make room for the ads. When offline, those iterations find k
        // past listDataSize and add nothing, so each recording still appears exactly once.
        for (int i = 0; i <= listDataSize + count; i++) {
            if ((i != 3)) {
                if ((i != j + 4)) {
                    if (++k < listDataSize) {
                        destList.add(sourceList.get(k));
                    }
                } else {
                    if (AppUtil.isInternetAvailable()) {
                        AdModel adModel = new AdModel();
                        adModel.setAdType(AdModel.AdType.MEDIUM);
                        destList.add(adModel);
                        j = i;
                    } else {
                        if (++k < listDataSize) {
                            destList.add(sourceList.get(k));
                        }
                    }
                }
            } else {
                if (AppUtil.isInternetAvailable()) {
                    AdModel adModel = new AdModel();
                    adModel.setAdType(AdModel.AdType.MEDIUM);
                    destList.add(adModel);
                    j = i;
                } else {
                    if (++k < listDataSize) {
                        destList.add(sourceList.get(k));
                    }
                }
            }

        }
        // These four type 2 ads are added even when sourceList is empty.
        if (AppUtil.isInternetAvailable()) {
            AdModel adModel = new AdModel();
            adModel.setAdType(AdModel.AdType.BIG);
            destList.add(adModel);

            AdModel adModel1 = new AdModel();
            adModel1.setAdType(AdModel.AdType.BIG);
            destList.add(adModel1);

            AdModel adModel2 = new AdModel();
            adModel2.setAdType(AdModel.AdType.BIG);
            destList.add(adModel2);

            AdModel adModel3 = new AdModel();
            adModel3.setAdType(AdModel.AdType.BIG);
            destList.add(adModel3);
        }
    }

    /**
     * @return {@code true} if we have internet otherwise {@code false} if we do not have internet connectivity
     */
    public static boolean isInternetAvailable() {
        // Any network reported as CONNECTED counts. Actual internet reachability is not tested.
        // This is called once per ad slot, so one list build can query it many times.
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] nwInfo = connectivityManager.getAllNetworkInfo();

        if (nwInfo == null) {
            return false;
        }

        for (int i = 0; i < nwInfo.length; i++) {
            if (nwInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }

    /**
     * To show soft keyboard
     *
     * @param context
     * @param view
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit, and the system may decline it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
