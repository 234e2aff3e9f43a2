/*
 * Runs MainActivity against the app's RecordingService inside Robolectric. setUp creates the
 * service, registers its binder for bindService and starts the home screen. Helpers then pass
 * started service intents to onStartCommand, answer the consent request and deliver the stop
 * intent that the service launches. The tests cover starting, the several ways of stopping,
 * failures, notification actions, permissions, settings and the duration text. Recording state is
 * read from the static RecordingService.isRecording and from the service's recorder.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.telroria.screenrecorder.R;

import dialogs.MessageDialog;
import dialogs.PermissionRationalDialog;
import dialogs.RenameRecordingDialog;
import dialogs.SettingsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import permissions.Permissions;

import projection.ScreenCaptureConsent;

import services.RecordingService;

import utilites.GlobalConstantsValues;

/**
 * Start, stop, and the notification's pause, resume and hide, from the home screen.
 * The test plays the system: it runs the intents the app starts, binds the service, answers the
 * screen-capture consent with the ScreenCaptureConsent stand-in and writes the file that the
 * encoder would.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

  private Application app;
  private ServiceController<RecordingService> service;
  private ActivityController<MainActivity> home;
  private final ScreenCaptureConsent consent = new ScreenCaptureConsent();

  @Before
  public void setUp() {
    TestSupport.freshProcess();
    app = RuntimeEnvironment.getApplication();
    service = Robolectric.buildService(RecordingService.class).create();
    // Registering this service's binder makes MainActivity's bindService connect to this same
    // instance.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, RecordingService.class), service.get().onBind(null));
    home = Robolectric.buildActivity(MainActivity.class).setup();
  }

  @After
  public void tearDown() {
    // Ends the duration thread of a recording left running.
    RecordingService.isRecording = false;
  }

  private void grant(String... permissions) {
    shadowOf(app).grantPermissions(permissions);
  }

  /** Runs each service intent the app started, as the system does. */
  private void runStartedServiceIntents() {
    Intent intent;
    // Drains the queue, because Robolectric only records startService calls and never delivers
    // them to the service.
    while ((intent = shadowOf(app).getNextStartedService()) != null) {
      service.get().onStartCommand(intent, 0, 1);
    }
  }

  private void pressRecordButton() {
    home.get().mOnOffBtn.performClick();
    // Idling first lets the service connection run, which requests the consent. The queued
    // START_FOREGROUND intent is then delivered.
    TestSupport.idle();
    runStartedServiceIntents();
  }

  /** Answers the pending screen-capture consent request. */
  private void answerConsent(int resultCode, Intent data) {
    ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
    // Fails here if anything other than the consent request was started for a result.
    assertEquals(GlobalConstantsValues.REQUEST_CODE_SCREEN_CAPTURE, request.requestCode);
    // Delivers the answer to onActivityResult, as returning from the system dialog would.
    shadowOf(home.get()).receiveResult(request.intent, resultCode, data);
    TestSupport.idle();
  }

  private void startRecording() {
    // Both permissions are granted, so the rationale dialog is skipped.
    grant(Permissions.STORAGE_PERMISSION, Permissions.AUDIO_RECORDING);
    pressRecordButton();
    answerConsent(Activity.RESULT_OK, consent.toResultData());
  }

  private ShadowMediaRecorder recorder() {
    // The service keeps its MediaRecorder in a private field, which is read here by reflection.
    MediaRecorder recorder = ReflectionHelpers.getField(service.get(), "mMediaRecorder");
    return shadowOf(recorder);
  }

  private Notification notification() {
    // The latest foreground notification carries the current action labels after each tap.
    return shadowOf(service.get()).getLastForegroundNotification();
  }

  private void tapNotificationAction(int index) {
    // Runs the action's saved intent straight through onStartCommand instead of sending the
    // PendingIntent.
    Intent intent = shadowOf(notification().actions[index].actionIntent).getSavedIntent();
    service.get().onStartCommand(intent, 0, 1);
    TestSupport.idle();
  }

  /** Writes the encoder's file, then hands MainActivity the intent the service started. */
  private Intent deliverStopIntent(File recording) throws Exception {
    // The file has to exist before the stop intent is handled, because MainActivity scans it and
    // the rename dialog moves it.
    try (FileOutputStream out = new FileOutputStream(recording)) {
      out.write(new byte[] {0, 0, 0, 24});
    }
    // On stopping, the service starts an activity with STOP_FOREGROUND. It is passed on through
    // newIntent, as the system does for a screen that is already open.
    Intent stopIntent = shadowOf(app).getNextStartedActivity();
    assertEquals(RecordingService.RecordingServiceActions.STOP_FOREGROUND, stopIntent.getAction());
    home.newIntent(stopIntent);
    TestSupport.idle();
    return stopIntent;
  }

  @Test
  public void startRecordingShowsNotificationToastAndDuration() throws Exception {
    startRecording();

    assertTrue(RecordingService.isRecording);
    assertNotNull(notification());
    assertEquals("Recording started", TestSupport.latestToastText());
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder().getState());
    assertEquals(MediaRecorder.AudioSource.MIC, recorder().getAudioSource());
    assertEquals("Stop recording", home.get().mOnOffBtn.getText().toString());
    TextView duration = home.get().mRecordingDuration;
    // Duration messages come from a separate thread, so the text is polled for up to 50 × 100 ms
    // until one second shows.
    for (int i = 0; i < 50 && !"00:01".equals(duration.getText().toString()); i++) {
      Thread.sleep(100);
      TestSupport.idle();
    }
    assertEquals("00:01", duration.getText().toString());
  }

  @Test
  public void stopFromButtonOpensRenameForTheNewFileAndListsTheNewName() throws Exception {
    startRecording();
    // The output path is known only after the start has set up the recorder.
    File recording = new File(recorder().getOutputPath());

    // The second press takes the button's stop branch.
    pressRecordButton();
    Intent stopIntent = deliverStopIntent(recording);

    assertFalse(RecordingService.isRecording);
    assertEquals(recording.getPath(), stopIntent.getStringExtra(GlobalConstantsValues.FILE_PATH));
    assertEquals("Start recording", home.get().mOnOffBtn.getText().toString());
    Dialog rename = TestSupport.latestDialog();
    assertTrue(rename instanceof RenameRecordingDialog);
    assertEquals(stopIntent.getStringExtra(GlobalConstantsValues.FILE_NAME),
        ((TextView) rename.findViewById(R.id.current_recording_name)).getText().toString());
    ((EditText) rename.findViewById(R.id.file_name)).setText("holiday");
    rename.findViewById(R.id.save).performClick();
    TestSupport.idle();

    // The rename moved the file, and the reloaded list shows only the new name.
    assertFalse(recording.exists());
    assertTrue(new File(recording.getParent(), "holiday.mp4").exists());
    assertEquals(Arrays.asList("holiday"), TestSupport.shownNames(home.get().mVideosRecyclerView));
  }

  @Test
  public void stopFromNotificationOrProjectionEndReachesTheHomeScreen() throws Exception {
    startRecording();
    assertEquals("Stop", notification().actions[1].title.toString());
    // Action 1 is Stop, as asserted above; it reaches the service as an intent, just as a tap
    // would.
    tapNotificationAction(1);
    deliverStopIntent(new File(recorder().getOutputPath()));
    assertFalse(RecordingService.isRecording);
    assertTrue(TestSupport.latestDialog() instanceof RenameRecordingDialog);

    // Runs setUp again, giving a fresh process, service and screen for the second case.
    setUp();
    startRecording();
    // Ending the projection from outside has to end the recording the same way Stop does.
    consent.end();
    TestSupport.idle();
    deliverStopIntent(new File(recorder().getOutputPath()));
    assertFalse(RecordingService.isRecording);
    assertTrue(TestSupport.latestDialog() instanceof RenameRecordingDialog);
  }

  /** The device's recorder when Stop comes right after start: it has no data, and stop throws. */
  @Implements(MediaRecorder.class)
  public static class ShadowRecorderStoppedTooSoon extends ShadowMediaRecorder {
    /**
     * Replaces only stop, so the rest of ShadowMediaRecorder's state tracking still runs and the
     * release can be checked.
     */
    @Implementation
    @Override
    protected void stop() {
      throw new RuntimeException("stop failed");
    }
  }

  @Test
  @Config(shadows = ShadowRecorderStoppedTooSoon.class)
  public void failingStopStillEndsTheRecordingAndFreesRecorderAndProjection() {
    startRecording();
    pressRecordButton();

    // Even when stop throws, the service has to clear the flag, release the recorder, end the
    // projection and stop itself.
    assertFalse(RecordingService.isRecording);
    assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder().getState());
    assertFalse(consent.isRunning());
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }

  @Test
  public void notificationPausesResumesAndHides() {
    startRecording();
    assertEquals("Pause", notification().actions[0].title.toString());

    // Each tap on action 0 flips the label, and while paused its intent becomes RESUME_FOREGROUND.
    tapNotificationAction(0);
    assertEquals("Resume", notification().actions[0].title.toString());
    assertEquals(RecordingService.RecordingServiceActions.RESUME_FOREGROUND,
        shadowOf(notification().actions[0].actionIntent).getSavedIntent().getAction());

    tapNotificationAction(0);
    assertEquals("Pause", notification().actions[0].title.toString());

    // HIDE_FOREGROUND drops the foreground notification but keeps the recording going.
    service.get().onStartCommand(
        new Intent(RecordingService.RecordingServiceActions.HIDE_FOREGROUND), 0, 1);
    assertTrue(shadowOf(service.get()).isForegroundStopped());
    assertTrue(RecordingService.isRecording);
  }

  @Test
  public void missingPermissionShowsRationaleThatRequestsOnlyTheMissingOnes() {
    // Audio recording is left ungranted, so only RECORD_AUDIO should be requested.
    grant(Permissions.STORAGE_PERMISSION);
    pressRecordButton();

    Dialog rationale = TestSupport.latestDialog();
    assertTrue(rationale instanceof PermissionRationalDialog);
    // No service may start while a permission is missing.
    assertNull(shadowOf(app).getNextStartedService());
    rationale.findViewById(R.id.request).performClick();
    ShadowActivity.PermissionsRequest request = shadowOf(home.get()).getLastRequestedPermission();
    assertEquals(Permissions.PERMISSION_CODE, request.requestCode);
    assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
        Arrays.asList(request.requestedPermissions));
    assertFalse(rationale.isShowing());

    // The grant has to come first, because onRequestPermissionsResult re-checks the permissions
    // rather than reading the results array.
    grant(Permissions.AUDIO_RECORDING);
    home.get().onRequestPermissionsResult(Permissions.PERMISSION_CODE,
        request.requestedPermissions, new int[] {0});
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(RecordingService.RecordingServiceActions.START_FOREGROUND, started.getAction());
  }

  @Test
  public void cancelOnRationaleRecordsNothing() {
    // Nothing is granted, so the rationale appears.
    pressRecordButton();
    Dialog rationale = TestSupport.latestDialog();
    rationale.findViewById(R.id.cancel_btn).performClick();

    assertFalse(rationale.isShowing());
    assertNull(shadowOf(home.get()).getLastRequestedPermission());
    assertNull(shadowOf(app).getNextStartedService());
    assertFalse(RecordingService.isRecording);
  }

  @Test
  public void refusedConsentStopsTheServiceAndShowsTheMessage() {
    grant(Permissions.STORAGE_PERMISSION, Permissions.AUDIO_RECORDING);
    pressRecordButton();
    // A cancelled consent with no data leaves the projection null, which MainActivity turns into
    // the recorder-in-use path.
    answerConsent(Activity.RESULT_CANCELED, null);

    assertFalse(RecordingService.isRecording);
    assertEquals(RecordingService.class.getName(),
        shadowOf(app).getNextStoppedService().getComponent().getClassName());
    assertTrue(TestSupport.latestDialog() instanceof MessageDialog);
    assertEquals("Start recording", home.get().mOnOffBtn.getText().toString());
  }

  @Test
  public void failingStartSendsMessage1003AndStopsTheService() {
    // The recordings folder cannot be made when the storage is gone, so the recorder is never
    // prepared and starting it throws.
    File storage = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH).getParentFile();
    deleteTree(storage);
    assertFalse(storage.exists());
    startRecording();

    // The failure reaches MainActivity as the recorder-in-use message, and the service stops
    // itself and ends the projection.
    assertFalse(RecordingService.isRecording);
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
    assertFalse(consent.isRunning());
    Dialog message = TestSupport.latestDialog();
    assertTrue(message instanceof MessageDialog);
    assertEquals(app.getString(R.string.recorder_in_use),
        ((TextView) message.findViewById(android.support.design.R.id.message)).getText().toString());
    assertEquals("Start recording", home.get().mOnOffBtn.getText().toString());
  }

  private static void deleteTree(File file) {
    // listFiles returns null for a plain file or a missing path, which is treated here as no
    // children.
    File[] children = file.listFiles();
    for (File child : children == null ? new File[0] : children) {
      // Children are deleted first, because File.delete fails on a directory that is not empty.
      deleteTree(child);
    }
    file.delete();
  }

  @Test
  public void audioOffInSettingsRecordsWithoutMicrophone() {
    // Unchecking the box in the settings dialog has to turn audio off for the next start.
    SettingsDialog settings = new SettingsDialog(home.get());
    ((android.widget.CheckBox) settings.findViewById(R.id.settings_box)).setChecked(false);
    startRecording();

    assertTrue(RecordingService.isRecording);
    // The start test expects MIC, while here the source stays 0.
    assertEquals(0, recorder().getAudioSource());
  }

  @Test
  public void durationMessagesShowMinutesAndSeconds() {
    Message message = Message.obtain();
    message.what = GlobalConstantsValues.RECORDING_MSG_CODE;
    Bundle data = new Bundle();
    // 65,000 ms is 65 s, which is 1 minute and 5 seconds.
    data.putLong(GlobalConstantsValues.DURATION_KEY, 65_000L);
    message.setData(data);
    home.get().handleMessage(message);
    assertEquals("01:05", home.get().mRecordingDuration.getText().toString());
  }

  @Test
  public void reopenedHomeScreenShowsTheRunningRecording() {
    startRecording();
    // Destroying the screen unbinds it, while the started service keeps recording.
    home.pause().stop().destroy();

    // The new screen sees RecordingService.isRecording and binds again, which brings back the
    // duration feed.
    ActivityController<MainActivity> reopened = Robolectric.buildActivity(MainActivity.class).setup();
    TestSupport.idle();
    assertEquals("Stop recording", reopened.get().mOnOffBtn.getText().toString());
    TextView duration = reopened.get().mRecordingDuration;
    // Waits up to 30 × 100 ms for the text to move off the zero value.
    for (int i = 0; i < 30 && "00:00".equals(duration.getText().toString()); i++) {
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      TestSupport.idle();
    }
    assertEquals("00:01", duration.getText().toString());
  }
}
