/*
 * Runs the home screen's settings dialog, its navigation drawer and items, the about screen,
 * analytics and crash logging, and the ad rows of the full list. Each test starts from cleared
 * process state with a freshly built home activity. Drawer picks open the drawer with the
 * hamburger, advance the drawer's slide frame by frame, run the menu item, check that the drawer
 * closed again, and return the intent the pick started. Analytics events and crash reports are
 * read from the Robolectric log under their tags.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.telroria.screenrecorder.R;

import dialogs.SettingsDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import preference.PrefUtil;

/**
 * Settings, the drawer and its items, about, analytics and crash logs, and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDrawerAdsTest {

  /**
   * Application context, used for preferences, strings and the package name.
   */
  private Application app;
  /**
   * Built fresh for each test after the process state is cleared.
   */
  private MainActivity home;

  @Before
  public void setUp() {
    TestSupport.freshProcess();
    app = RuntimeEnvironment.getApplication();
    home = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.idle();
  }

  /** Runs the drawer's slide: the window is drawn frame by frame as the display would. */
  private void waitForDrawer() {
    // Drawing calls computeScroll, which is where the drawer moves on; advancing time alone leaves
    // it in place.
    View window = home.getWindow().getDecorView();
    // A 1 by 1 bitmap is enough, because only the draw pass matters, not the pixels.
    Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    // Sixty frames of 20 ms advance the clock by 1.2 s in all.
    for (int frame = 0; frame < 60; frame++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      window.draw(canvas);
    }
  }

  /** Opens the drawer with the hamburger and picks an item; the drawer must close after it. */
  private Intent pickDrawerItem(int itemId) {
    home.mHamburger.performClick();
    waitForDrawer();
    assertTrue(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    // The navigation view is the view of the fragment held at drawer_fragment.
    NavigationView navigation = (NavigationView) home.getSupportFragmentManager()
        .findFragmentById(R.id.drawer_fragment).getView();
    // Runs the item as if it were tapped in the menu.
    navigation.getMenu().performIdentifierAction(itemId, 0);
    waitForDrawer();
    assertFalse(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    // Returns null when the item starts no activity, as with settings, so callers may ignore the
    // result.
    return shadowOf(home).getNextStartedActivity();
  }

  private static boolean isChecked(SettingsDialog dialog) {
    return ((CheckBox) dialog.findViewById(R.id.settings_box)).isChecked();
  }

  @Test
  public void settingsShowTheStoredAudioSettingAndStoreChangesAtOnce() {
    home.mSettings.performClick();
    SettingsDialog settings = (SettingsDialog) TestSupport.latestDialog();
    assertTrue(settings.isShowing());
    // With cleared preferences the audio setting box starts checked.
    assertTrue(isChecked(settings));

    ((CheckBox) settings.findViewById(R.id.settings_box)).setChecked(false);
    // Unchecking stores false at once, without any save step.
    assertFalse(PrefUtil.getInstance(app).getSettingPrefValue());

    pickDrawerItem(R.id.settings);
    SettingsDialog fromDrawer = (SettingsDialog) TestSupport.latestDialog();
    // The drawer opens a new dialog instance, which reads the stored value and so shows the box
    // unchecked.
    assertTrue(fromDrawer != settings && fromDrawer.isShowing());
    assertFalse(isChecked(fromDrawer));
  }

  @Test
  public void drawerItemsOpenTheirScreensAndIntents() {
    // Each pick also checks that the drawer opened and closed again.
    assertEquals(AllRecordingActivity.class.getName(),
        pickDrawerItem(R.id.recording).getComponent().getClassName());
    assertEquals(AboutUsActivity.class.getName(),
        pickDrawerItem(R.id.about).getComponent().getClassName());

    Intent tutorial = pickDrawerItem(R.id.app_tutorial);
    assertEquals(Intent.ACTION_VIEW, tutorial.getAction());
    assertEquals(app.getString(R.string.app_youtube_url), tutorial.getDataString());
    assertEquals(app.getString(R.string.more_app_url),
        pickDrawerItem(R.id.more_apps).getDataString());
    assertEquals(app.getString(R.string.screen_recorder_pro_pkg),
        pickDrawerItem(R.id.screen_recorder_pro).getDataString());

    Intent feedback = pickDrawerItem(R.id.feedback);
    assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
    // Feedback wraps an email intent in a chooser, addressed only to the developer address from
    // the resources.
    Intent email = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("message/rfc822", email.getType());
    assertEquals(Arrays.asList(app.getString(R.string.developer_email)),
        Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));

    Intent shareUs = pickDrawerItem(R.id.share_us);
    assertEquals(Intent.ACTION_CHOOSER, shareUs.getAction());
    // Share us wraps a plain-text intent whose text contains the app's package name.
    Intent text = shareUs.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", text.getType());
    assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
  }

  @Test
  public void aboutShowsNameAndVersionAndBackLeaves() {
    ActivityController<AboutUsActivity> about =
        Robolectric.buildActivity(AboutUsActivity.class).setup();
    TextView version = about.get().findViewById(R.id.version);
    // The version text is expected to read exactly "Version 2.0".
    assertEquals("Version 2.0", version.getText().toString());
    about.get().findViewById(R.id.back).performClick();
    assertTrue(about.get().isFinishing());
    // The close event is checked only after the lifecycle has been run through to destroy.
    about.pause().stop().destroy();
    assertTrue(TestSupport.analyticsEvents().containsAll(
        Arrays.asList("ABOUT_SCREEN_OPEN", "ABOUT_SCREEN_CLOSE")));
  }

  @Test
  public void screensDialogsAndClicksReachTheAnalyticsStandIn() {
    home.mOnOffBtn.performClick();
    pickDrawerItem(R.id.settings);
    List<String> events = TestSupport.analyticsEvents();
    // containsAll ignores order and repeats; tapping the on/off button is what logs the click and
    // the permission dialog events.
    assertTrue(events.containsAll(Arrays.asList("HOME_SCREEN_OPEN",
        "CLICK_HOME_SCREEN", "PERMISSION_DIALOG_OPEN", "DRAWER_OPEN",
        "SETTINGS_DIALOG_OPEN", "DRAWER_CLICK_SETTINGS", "DRAWER_CLOSE")));
  }

  @Test
  public void aLinkNoAppCanOpenIsLoggedToCrashlyticsAndTheDrawerStillCloses() {
    // Makes starting an activity throw when no app resolves its intent, as happens here for the
    // more-apps link.
    shadowOf(app).checkActivities(true);
    pickDrawerItem(R.id.more_apps);
    // The failure is logged once under the Crashlytics tag; pickDrawerItem has already checked
    // that the drawer still closed.
    assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").size());
    assertFalse(TestSupport.analyticsEvents().contains("DRAWER_CLICK_MORE_APPS"));
  }

  @Test
  public void adRowsGetAdViewsOfTheirSizeAndHideProgressOnceLoaded() throws Exception {
    for (int i = 1; i <= 3; i++) {
      // The folder was emptied in setUp, so these three clips are the only recordings.
      TestSupport.addRecording("clip" + i + ".mp4", 1_000_000L * i);
    }
    AllRecordingActivity all = Robolectric.buildActivity(AllRecordingActivity.class).setup().get();
    // Layout binds the rows, which starts the ad loads; idling afterwards lets them finish.
    RecyclerView list = TestSupport.layOut(all.findViewById(R.id.recorded_videos_list));
    // The test expects the fourth row to hold a medium ad and the fifth a big ad.
    View medium = list.getChildAt(3);
    View big = list.getChildAt(4);
    TestSupport.idle();
    assertAd(medium, 280, 132, "list-ad-unit-");
    assertAd(big, 280, 250, "big-ad-unit-");
  }

  private static void assertAd(View row, int width, int height, String unitPrefix) {
    NativeExpressAdView ad =
        (NativeExpressAdView) ((ViewGroup) row.findViewById(R.id.ad_cont)).getChildAt(0);
    // Widths and heights are the ad sizes in dp: 280 by 132 for medium and 280 by 250 for big.
    assertEquals(width, ad.getAdSize().getWidth());
    assertEquals(height, ad.getAdSize().getHeight());
    assertTrue(ad.getAdUnitId().startsWith(unitPrefix));
    // The row's progress bar is hidden once its ad has loaded.
    assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());
  }
}
