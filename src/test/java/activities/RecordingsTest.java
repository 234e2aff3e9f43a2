/*
 * Runs the recordings screens under Robolectric, from the home list through the player, full
 * screen, sharing, selection, rename and delete. Each test starts from cleared process state with
 * three recording files whose last-modified times rise from first to third, so lists show them
 * newest first. The tests build the home activity, act on rows found by their shown names, and
 * follow each started activity through its intent. Lists load in the background and their results
 * arrive through the main looper, so the tests idle the looper before reading what a screen shows.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapters.RecordListAdapter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telroria.screenrecorder.R;

import dialogs.DeleteConfirmationDialog;
import dialogs.RenameRecordingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import utilites.GlobalConstantsValues;
import utilites.LruCacheImplementation;

/**
 * The lists, playing, full screen, share, select, rename and delete, on recording files put in
 * the recordings folder.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

  /**
   * Application context, used for the local broadcast manager and for reading the shown popup
   * windows.
   */
  private Application app;
  /**
   * Kept so tests can check after a rename or delete which files still exist on disk.
   */
  private File first;
  private File second;
  private File third;

  @Before
  public void setUp() throws Exception {
    // Must run first: it clears the singletons and empties the folder that the next lines write
    // into.
    TestSupport.freshProcess();
    app = RuntimeEnvironment.getApplication();
    // The times are 1,000,000, 2,000,000 and 3,000,000 ms, so newest first the order is third,
    // second.take, first. The list drops only the final extension, so "second.take.mp4" shows as
    // "second.take", and "third" is listed even though it has no extension.
    first = TestSupport.addRecording("first.mp4", 1_000_000L);
    second = TestSupport.addRecording("second.take.mp4", 2_000_000L);
    third = TestSupport.addRecording("third", 3_000_000L);
  }

  private MainActivity openHome() {
    // setup() runs the activity from create to resume; idling then delivers the loaded list to the
    // adapter.
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    TestSupport.idle();
    return home;
  }

  private <T extends Activity> ActivityController<T> openNext(Class<T> type, Activity from) {
    // Takes the intent that `from` started, which also removes it from the shadow's queue, so each
    // started activity is read once.
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), next.getComponent().getClassName());
    // The activity is built from that intent so it gets the extras the sender put in it.
    ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
    TestSupport.idle();
    return controller;
  }

  private ActivityController<MediaPlayerActivity> play(MainActivity home, String name) {
    // Tapping a row outside selection mode starts the player for that recording.
    TestSupport.row(home.mVideosRecyclerView, name).performClick();
    return openNext(MediaPlayerActivity.class, home);
  }

  private static List<Integer> viewTypes(RecyclerView list) {
    List<Integer> types = new ArrayList<>();
    // Counts from the adapter rather than from laid-out children, so off-screen positions are
    // included too.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      types.add(list.getAdapter().getItemViewType(i));
    }
    return types;
  }

  private static View card(int id) {
    // The selection toolbar is a popup window; it is looked up again on each call because its
    // buttons can change, for example select all turning into unselect all.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return popup.getContentView().findViewById(id);
  }

  private static boolean isSelected(View row) {
    // A row counts as selected when its selection view's background was inflated from the selected
    // layer-list resource.
    return shadowOf(row.findViewById(R.id.selection_view).getBackground()).getCreatedFromResId()
        == R.drawable.layer_list_selected_recording_bg;
  }

  @Test
  public void homeListsTheSixNewestAndShowAllListsEveryRecording() throws Exception {
    // The five clips get times 10,000,001 to 10,000,005, newer than all three setup files, so the
    // home list of six is the five clips followed by third.
    for (int i = 1; i <= 5; i++) {
      TestSupport.addRecording("clip" + i + ".mp4", 10_000_000L + i);
    }
    MainActivity home = openHome();
    assertEquals(Arrays.asList("clip5", "clip4", "clip3", "clip2", "clip1", "third"),
        TestSupport.shownNames(home.mVideosRecyclerView));

    home.mShowAll.performClick();
    AllRecordingActivity all = openNext(AllRecordingActivity.class, home).get();
    RecyclerView list = all.findViewById(R.id.recorded_videos_list);
    // Show all lists all eight recordings in the same newest-first order.
    assertEquals(Arrays.asList("clip5", "clip4", "clip3", "clip2", "clip1", "third",
        "second.take", "first"), TestSupport.shownNames(list));
    // The full list scrolls on its own, but the home list's layout manager refuses vertical
    // scrolling.
    assertTrue(list.getLayoutManager().canScrollVertically());
    assertFalse(home.mVideosRecyclerView.getLayoutManager().canScrollVertically());

    all.findViewById(R.id.back).performClick();
    assertTrue(all.isFinishing());
  }

  @Test
  public void adsFollowEveryThreeRecordingsOnlineAndAreLeftOutOffline() throws Exception {
    // With the three setup files this gives seven recordings.
    for (int i = 1; i <= 4; i++) {
      TestSupport.addRecording("clip" + i + ".mp4", 10_000_000L + i);
    }
    RecyclerView online = Robolectric.buildActivity(AllRecordingActivity.class).setup().get()
        .findViewById(R.id.recorded_videos_list);
    TestSupport.idle();
    // Online, a view type 1 item comes after each third recording, then four type 2 items follow.
    // That makes thirteen items: positions 0–2 are recordings, 3 is type 1, 4–6 are recordings, 7
    // is type 1, 8 is the last recording and 9–12 are type 2.
    assertEquals(Arrays.asList(0, 0, 0, 1, 0, 0, 0, 1, 0, 2, 2, 2, 2), viewTypes(online));
    GridLayoutManager.SpanSizeLookup spans =
        ((GridLayoutManager) online.getLayoutManager()).getSpanSizeLookup();
    // In the three-column grid a recording takes one span, while type 1 and type 2 items take the
    // whole row of three.
    assertEquals(1, spans.getSpanSize(0));
    assertEquals(3, spans.getSpanSize(3));
    assertEquals(3, spans.getSpanSize(12));

    // With every network disconnected, a newly built screen lists only the seven recordings.
    TestSupport.goOffline();
    RecyclerView offline = Robolectric.buildActivity(AllRecordingActivity.class).setup().get()
        .findViewById(R.id.recorded_videos_list);
    TestSupport.idle();
    assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0), viewTypes(offline));
  }

  @Test
  public void emptyFolderShowsNoRecordingToastAndBroadcastReloadsTheList() throws Exception {
    // Empties the folder and goes offline so the home list has nothing at all to show.
    first.delete();
    second.delete();
    third.delete();
    TestSupport.goOffline();
    MainActivity home = openHome();
    assertEquals("No recording found", TestSupport.latestToastText());

    TestSupport.addRecording("fresh.mp4", 5_000_000L);
    // The broadcast reloads the list, but LocalBroadcastManager delivers it through the main
    // looper, so the idle that follows is needed before reading rows.
    LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("notify_list_action"));
    TestSupport.idle();
    assertEquals(Arrays.asList("fresh"), TestSupport.shownNames(home.mVideosRecyclerView));
  }

  @Test
  public void thumbnailsAreTheVideoFrameAndStayCached() {
    Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
    String path = third.getPath();
    // The shadow retriever answers only for this path, with a 32 by 24 frame registered at
    // 1,000,000 µs, which is 1 s into the 2000 ms duration.
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "24");
    ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
    ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, frame);

    MainActivity home = openHome();
    View row = TestSupport.row(home.mVideosRecyclerView, "third");
    // Binding the row starts the thumbnail load, and its result reaches the image view only after
    // the looper idles.
    TestSupport.idle();
    ImageView thumbnail = row.findViewById(R.id.thumbnil_view);
    assertNotNull(thumbnail.getDrawable());
    // The cache is keyed by file path; assertSame shows that the row displays the same cached
    // bitmap instance, not a copy.
    Bitmap cached = LruCacheImplementation.getInstance().getBitmapFromMemCache(path);
    assertNotNull(cached);
    assertSame(cached, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
  }

  @Test
  public void tappingARowPlaysItAndReplayRestartsItAfterCompletion() {
    MediaPlayerActivity player = play(openHome(), "second.take").get();
    ShadowVideoView video = shadowOf(player.mVideoView);

    assertEquals(second.getPath(), video.getVideoURIString());
    assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    assertEquals("second.take", player.mRecordingNameTV.getText().toString());

    // The shadow video view never completes by itself, so playback is stopped and the completion
    // listener is called by hand.
    player.mVideoView.stopPlayback();
    video.getOnCompletionListener().onCompletion(null);
    assertEquals(View.VISIBLE, player.mRestartContainer.getVisibility());
    // Restart hides the overlay and starts the video again.
    player.mRestartVideo.performClick();
    assertEquals(View.GONE, player.mRestartContainer.getVisibility());
    assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
  }

  @Test
  public void recordingPickedInThePlayerReturnsFromFullScreenAtItsPosition() {
    ActivityController<MediaPlayerActivity> controller = play(openHome(), "first");
    MediaPlayerActivity player = controller.get();
    // The player lists the recordings newest first beneath the video.
    assertEquals(Arrays.asList("third", "second.take", "first"),
        TestSupport.shownNames(player.mVideosRecyclerView));

    TestSupport.row(player.mVideosRecyclerView, "third").performClick();
    Intent pick = shadowOf(player).getNextStartedActivity();
    // Delivering the pick as a new intent to the same controller keeps the existing player
    // instance, as assertSame checks, and switches it to the picked file.
    controller.newIntent(pick);
    assertSame(player, controller.get());
    assertEquals(third.getPath(), shadowOf(player.mVideoView).getVideoURIString());
    assertEquals("third", player.mRecordingNameTV.getText().toString());

    player.mVideoView.seekTo(1500);
    player.mEnterFullScreen.performClick();
    // Full screen is started for a result so that the position reached there can come back to the
    // player.
    ShadowActivity.IntentForResult fullScreenRequest =
        shadowOf(player).getNextStartedActivityForResult();
    assertEquals(GlobalConstantsValues.REQUEST_VIDEO_CODE, fullScreenRequest.requestCode);
    FullScreenVideoActivity fullScreen = Robolectric
        .buildActivity(FullScreenVideoActivity.class, fullScreenRequest.intent).setup().get();
    android.widget.VideoView fullScreenVideo = fullScreen.findViewById(R.id.video_view);
    assertEquals(third.getPath(), shadowOf(fullScreenVideo).getVideoURIString());
    // The full-screen video starts from the 1500 ms position that the player handed over in the
    // intent.
    assertEquals(1500, fullScreenVideo.getCurrentPosition());

    fullScreenVideo.seekTo(4000);
    fullScreen.findViewById(R.id.exit_fullscreen).performClick();
    assertTrue(fullScreen.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(fullScreen).getResultCode());
    assertTrue(TestSupport.analyticsEvents().contains("CLICK_FULL_SCREEN_MEDIA_PLAYER_SCREEN"));
    // The full-screen result is handed back to the player as the activity system would.
    shadowOf(player).receiveResult(fullScreenRequest.intent, Activity.RESULT_OK,
        shadowOf(fullScreen).getResultIntent());

    assertEquals(third.getPath(), shadowOf(player.mVideoView).getVideoURIString());
    // The player resumes the same file at 4000 ms, the position reached in full screen.
    assertEquals(4000, player.mVideoView.getCurrentPosition());
  }

  @Test
  public void playerAndToolbarShareContentUris() {
    MainActivity home = openHome();
    MediaPlayerActivity player = play(home, "first").get();
    player.mShare.performClick();
    Intent share = shadowOf(player).getNextStartedActivity();
    // Sharing from the player sends one content URI from the app's file provider, whose path ends
    // with the file name.
    assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
    ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals("com.telroria.screenrecorder.free.provider", uris.get(0).getAuthority());
    assertTrue(uris.get(0).getPath().endsWith("/first.mp4"));

    // Long-pressing first and tapping third selects two recordings, so the toolbar share sends two
    // URIs.
    TestSupport.row(home.mVideosRecyclerView, "first").performLongClick();
    TestSupport.row(home.mVideosRecyclerView, "third").performClick();
    card(R.id.share).performClick();
    // This intent comes from home, because the player's share intent was already taken from the
    // player's shadow.
    uris = shadowOf(home).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals(2, uris.size());
    assertEquals("content", uris.get(1).getScheme());
    assertTrue(TestSupport.analyticsEvents().contains("TOOLBAR_DIALOG_HOME_SCREEN"));
  }

  @Test
  public void longPressStartsSelectionThatTapsToggleAndTheToolbarControls() {
    // Long press opens the toolbar popup and selects the pressed row; while the toolbar shows,
    // taps toggle selection instead of playing.
    MainActivity home = openHome();
    RecyclerView list = home.mVideosRecyclerView;
    TestSupport.row(list, "first").performLongClick();
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    assertTrue(isSelected(TestSupport.row(list, "first")));
    assertEquals(1f, card(R.id.rename).getAlpha(), 0f);

    TestSupport.row(list, "second.take").performClick();
    assertTrue(isSelected(TestSupport.row(list, "second.take")));
    // Rename is drawn at half alpha while more than one recording is selected, and at full alpha
    // again once only one is left.
    assertEquals(0.5f, card(R.id.rename).getAlpha(), 0f);
    TestSupport.row(list, "second.take").performClick();
    assertFalse(isSelected(TestSupport.row(list, "second.take")));
    assertEquals(1f, card(R.id.rename).getAlpha(), 0f);

    // Select all marks every row and puts unselect all in its place on the card; unselect all
    // clears every row and brings select all back.
    card(R.id.select_all).performClick();
    assertTrue(isSelected(TestSupport.row(list, "third")));
    assertNotNull(card(R.id.unselect_all));
    card(R.id.unselect_all).performClick();
    assertFalse(isSelected(TestSupport.row(list, "first")));
    assertNotNull(card(R.id.select_all));

    TestSupport.row(list, "third").performClick();
    // Close hides the toolbar and clears the selection, so the next tap plays the recording again.
    card(R.id.close).performClick();
    assertFalse(popup.isShowing());
    assertFalse(isSelected(TestSupport.row(list, "third")));
    TestSupport.row(list, "third").performClick();
    assertEquals(MediaPlayerActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Long-pressing selects only that recording, which keeps rename available on the toolbar.
   */
  private RenameRecordingDialog renameFromToolbar(MainActivity home, String name) {
    TestSupport.row(home.mVideosRecyclerView, name).performLongClick();
    card(R.id.rename).performClick();
    return (RenameRecordingDialog) TestSupport.latestDialog();
  }

  private static void save(Dialog rename, String newName) {
    ((EditText) rename.findViewById(R.id.file_name)).setText(newName);
    rename.findViewById(R.id.save).performClick();
    // A successful save reloads the list, which arrives through the looper.
    TestSupport.idle();
  }

  @Test
  public void renameKeepsTheExtensionAndRefusesEmptyOrExistingNames() {
    MainActivity home = openHome();
    RenameRecordingDialog rename = renameFromToolbar(home, "second.take");

    // An empty name only toasts; the dialog stays open and no file changes.
    save(rename, "");
    assertEquals("Please enter a file name", TestSupport.latestToastText());
    assertTrue(rename.isShowing());
    // "first" collides because the old extension is added to the new name, giving first.mp4, which
    // already exists.
    save(rename, "first");
    assertEquals("A file with this name already exists", TestSupport.latestToastText());
    assertTrue(rename.isShowing());
    assertTrue(second.exists());

    // "renamed" becomes renamed.mp4, keeping the .mp4 from second.take.mp4, and the list still
    // places it between third and first.
    save(rename, "renamed");
    assertEquals("File renamed successfully", TestSupport.latestToastText());
    assertFalse(rename.isShowing());
    assertFalse(second.exists());
    assertTrue(new File(second.getParent(), "renamed.mp4").exists());
    assertEquals(Arrays.asList("third", "renamed", "first"),
        TestSupport.shownNames(home.mVideosRecyclerView));
  }

  @Test
  public void deleteRemovesOnlyTheCheckedFilesAndCancelKeepsThem() {
    MainActivity home = openHome();
    RecyclerView list = home.mVideosRecyclerView;
    TestSupport.row(list, "first").performLongClick();
    // Two recordings are selected, so the confirmation lists two check boxes.
    TestSupport.row(list, "second.take").performClick();

    card(R.id.delete).performClick();
    Dialog confirm = TestSupport.latestDialog();
    assertTrue(confirm instanceof DeleteConfirmationDialog);
    // Cancel closes the dialog and deletes nothing.
    confirm.findViewById(R.id.cancel_btn).performClick();
    assertFalse(confirm.isShowing());
    assertTrue(first.exists() && second.exists());

    card(R.id.delete).performClick();
    confirm = TestSupport.latestDialog();
    // The dialog's list must be laid out before its check boxes exist as children.
    RecyclerView checks = TestSupport.layOut(confirm.findViewById(R.id.recording_list));
    assertEquals(2, checks.getChildCount());
    CheckBox firstCheck = (CheckBox) checks.getChildAt(0);
    assertEquals("first", firstCheck.getText().toString());
    assertTrue(firstCheck.isChecked());
    // Only checked boxes are deleted, so unchecking first leaves just second.take to remove.
    firstCheck.setChecked(false);
    confirm.findViewById(R.id.delete_btn).performClick();
    // Selecting again before the list reloads starts a selection of one, which may be renamed.
    TestSupport.row(list, "third").performLongClick();
    assertEquals(1f, card(R.id.rename).getAlpha(), 0f);
    // Idling delivers the deletion, its toast and the reloaded list.
    TestSupport.idle();

    assertTrue(first.exists());
    assertFalse(second.exists());
    // Only the unchecked file survives, and the toast counts the one file that was removed.
    assertEquals("1 files deleted", TestSupport.latestToastText());
    assertEquals(Arrays.asList("third", "first"), TestSupport.shownNames(list));
  }

  @Test
  public void deleteWithNothingSelectedOnlyToasts() {
    MainActivity home = openHome();
    TestSupport.row(home.mVideosRecyclerView, "first").performLongClick();
    // Select all followed by unselect all leaves nothing selected while the toolbar stays open.
    card(R.id.select_all).performClick();
    card(R.id.unselect_all).performClick();
    card(R.id.delete).performClick();

    assertEquals("No item selected", TestSupport.latestToastText());
    // With nothing selected, delete only shows a toast and opens no confirmation dialog.
    assertNull(TestSupport.latestDialog());
    assertTrue(first.exists() && second.exists() && third.exists());
  }
}
