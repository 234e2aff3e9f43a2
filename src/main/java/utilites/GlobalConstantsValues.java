/*
 * Holds app-wide constants: the recording folder path, intent and bundle keys, request and message
 * codes, MIME types, and the AdMob unit ids that AppUtil picks by position. Interface fields are
 * implicitly public static final. The fields built from App.getContext() are evaluated when this
 * interface, or the nested interface that holds them, is first initialized, so App's context must
 * be available before any of them is read.
 */
package utilites;

import android.os.Environment;

import application.App;

import com.telroria.screenrecorder.R;

public interface GlobalConstantsValues {
    /**
     * Built from the external storage root, then the slash resource, then the folder-name
     * resource. FireBaseAnalyticsUtil counts the files here and MediaScanner scans them.
     */
    String RECORDING_FOLDER_PATH = Environment.getExternalStorageDirectory().toString() +
            App.getContext().getString(R.string.slash) + App.getContext().getString(R.string.video_folder_path);
    int RECORDING_MSG_CODE = 1000;
    String FILE_NAME = "file_name";
    String EMAIL_MIME_TYPE = "message/rfc822";
    String FILE_PATH = "file_path";
    String VIDEO_POS = "video_pos";
    String RECORDING_LIST = "recording_list";
    String DURATION_KEY = "duration";
    int FETCH_RECORDING_LIST_CODE = 1001;
    int REQUEST_VIDEO_CODE = 1002;
    int REQUEST_CODE_SCREEN_CAPTURE = 1000;
    int REQUEST_CODE_RECORDER_INUSE = 1003;
    int SEARCH_ANIMATION_TIME = 400;
    int AD_AFTER_NUMBER_ITEM = 3;//after how much number of item we need to show ad
    int HOMESCREEN_RECORDING_COUNT = 6;//after how much count should we hide recording on homescreen

    int ALL_RECORDING_COUNT = 0;
    String NOTIFY_LIST_ACTION = "notify_list_action";
    String TEXT_MIME_TYPE = "text/plain";

    /**
     * AppUtil.getAdMobBigUnitId maps positions 1 to 4 to these ids and any other position to
     * FIRST.
     */
    interface AdMobBigViewIds {
        String FIRST = App.getContext().getString(R.string.admob_home_big_one_native_ad_id);
        String SECOND = App.getContext().getString(R.string.admob_home_big_two_native_ad_id);
        String THIRED = App.getContext().getString(R.string.admob_home_big_three_native_ad_id);
        String FOURTH = App.getContext().getString(R.string.admob_home_big_forth_native_ad_id);
    }

    /**
     * AppUtil.getAdMobMediumUnitId maps positions 1 to 6 to these ids, with SIX as position 6; any
     * other position gets FIRST.
     */
    interface AdMobMediumViewIds {
        String FIRST = App.getContext().getString(R.string.list_ad_id_one);
        String SECOND = App.getContext().getString(R.string.list_ad_id_two);
        String THIRED = App.getContext().getString(R.string.list_ad_id_three);
        String FOURTH = App.getContext().getString(R.string.list_ad_id_fourth);
        String FIFTH = App.getContext().getString(R.string.list_ad_id_fifth);
        String SIX = App.getContext().getString(R.string.list_ad_id_six);
    }

    /**
     * AppUtil.getAdMobFullUnitId maps positions 1 to 4 here and falls back to FIRST.
     */
    interface AdMobFUllScreenIds {
        String FIRST = App.getContext().getString(R.string.full_screen_ad_one);
        String SECOND = App.getContext().getString(R.string.full_screen_ad_two);
        String THIRED = App.getContext().getString(R.string.full_screen_ad_three);
        String FOURTH = App.getContext().getString(R.string.full_screen_ad_fourth);
    }
}
