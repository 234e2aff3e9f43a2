/*
 * Holds the string names that FireBaseAnalyticsUtil joins into Firebase event names. Event groups
 * event kinds, and ParamValues groups screen, dialog and control names, along with the prefixes
 * used when those names are built. Each constant's value is spelled exactly as its own name. So an
 * event such as "CLICK_HOME_SCREEN" reads back as the constants that built it.
 */
package utilites;

public class FireBaseAnalyticsConstants {

    /**
     * This static class will contain all events that we need to send.
     */
    public static class Event {
        /**
         * Add the event that we need to sent to the firebase
         */
        public static final String DRAWER_CLICK = "DRAWER_CLICK";
        /**
         * Event.CLICK, DRAWER, DRAWER_CLICK and RECORDING_COUNT hold the same strings as the
         * ParamValues constants of those names, so either one builds the same event name.
         */
        public static final String CLICK = "CLICK";
        public static final String DIALOG_OPEN = "DIALOG_OPEN";
        public static final String DIALOG_CLOSE = "DIALOG_CLOSE";
        public static final String SCREEN_OPEN = "SCREEN_OPEN";
        public static final String SCREEN_CLOSE = "SCREEN_CLOSE";
        public static final String DRAWER = "DRAWER";
        public static final String RECORDING_COUNT = "RECORDING_COUNT";
        public static final String TOOLS = "TOOLS";
    }

    /**
     * This static class will contain all events values that we need to sent.
     */
    public static class ParamValues {
        /**
         * Screen names such as this follow the "CLICK_" prefix in FireBaseAnalyticsUtil, giving
         * the event "CLICK_HOME_SCREEN".
         */
        public static final String HOME_SCREEN = "HOME_SCREEN";
        public static final String START_RECORDING = "START_RECORDING";
        public static final String STOP_RECORDING = "STOP_RECORDING";
        public static final String SHOW_ALL_RECORDING = "SHOW_ALL_RECORDING";
        public static final String HOME_SETTINGS = "HOME_SETTINGS";
        public static final String ALLRECORDING_SCREEN = "ALLRECORDING_SCREEN";
        public static final String SELECT_ALL = "SELECT_ALL";
        public static final String UNSELECT_ALL = "UNSELECT_ALL";
        public static final String RENAME = "RENAME";
        public static final String CLOSE = "CLOSE";
        public static final String SHARE_RECORDING = "SHARE_RECORDING";
        public static final String DELETE = "DELETE";
        public static final String RECORDING_SELECT = "RECORDING_SELECT";
        public static final String RECORDING_UNSELECT = "RECORDING_UNSELECT";
        public static final String DELETE_DIALOG = "DELETE_DIALOG";
        public static final String PERMISSION_DIALOG = "PERMISSION_DIALOG";
        public static final String SHARE_US = "SHARE_US";
        public static final String MORE_APPS = "MORE_APPS";
        public static final String APP_TUTORIAL = "APP_TUTORIAL";
        public static final String RENAME_DIALOG = "RENAME_DIALOG";
        public static final String ABOUT_SCREEN = "ABOUT_SCREEN";
        public static final String RECORDINGS = "RECORDINGS";
        public static final String SETTINGS = "SETTINGS";
        public static final String ABOUT = "ABOUT";
        public static final String FEEDBACK = "FEEDBACK";
        public static final String SETTINGS_DIALOG = "SETTINGS_DIALOG";
        /**
         * Prefix for toolbar clicks: a screen named "HOME_SCREEN" gives
         * "TOOLBAR_DIALOG_HOME_SCREEN", which is 26 characters, with the button name carried in
         * the Bundle.
         */
        public static final String TOOLBAR_DIALOG = "TOOLBAR_DIALOG";
        public static final String OPEN = "OPEN";
        public static final String CLICK = "CLICK";
        /**
         * Joined with the number of files in the recording folder, so 12 files log
         * "RECORDING_COUNT_12"; each distinct count yields its own event name.
         */
        public static final String RECORDING_COUNT = "RECORDING_COUNT";
        public static final String MESSAGE_DIALOG = "MESSAGE_DIALOG";
        public static final String DISMISS = "DISMISS";
        public static final String DRAWER = "DRAWER";
        /**
         * Joined with the drawer item name as "DRAWER_CLICK_<item>", so the item's length adds to
         * this 13-character prefix.
         */
        public static final String DRAWER_CLICK = "DRAWER_CLICK";
        public static final String DRAWER_OPEN = "DRAWER_OPEN";
        public static final String DRAWER_CLOSE = "DRAWER_CLOSE";
        public static final String RESTART_RECORDING = "RESTART_RECORDING";
        public static final String RECORDING_AUDIO = "RECORDING_AUDIO";
        /**
         * At 31 characters this is the longest value here, and "CLICK_" brings it to 37.
         * Screen-wise clicks therefore keep the view name in the Bundle so the event name stays
         * within 40.
         */
        public static final String FULL_SCREEN_MEDIA_PLAYER_SCREEN = "FULL_SCREEN_MEDIA_PLAYER_SCREEN";
        public static final String EXIT_FULL_SCREEN = "EXIT_FULL_SCREEN";
        public static final String ENTER_FULL_SCREEN = "ENTER_FULL_SCREEN";
        public static final String MEDIA_PLAYER_SCREEN = "MEDIA_PLAYER_SCREEN";
    }
}
