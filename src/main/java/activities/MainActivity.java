/*
 * Drives recording from the home screen. A tap on the button checks permissions, starts
 * RecordingService with START_FOREGROUND and binds to it. Once the binder connects, the
 * screen-capture consent is requested, and the result hands a MediaProjection to the service
 * through IRecorderServiceListener. Duration messages, failure messages and list results all come
 * through handleMessage. A STOP_FOREGROUND intent, seen in onCreate or onNewIntent, unbinds,
 * resets the button, scans the new file, offers renaming and reloads the list.
 */
package activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.telroria.screenrecorder.R;

import dialogs.MessageDialog;
import dialogs.PermissionRationalDialog;
import dialogs.SettingsDialog;

import fragments.DrawerFragment;

import listener.IActivityDrawerAndNavigationFragmentListener;
import listener.IRecorderServiceListener;

import permissions.PermissionUtil;
import permissions.Permissions;

import services.RecordingService;

import utilites.AppUtil;
import utilites.FireBaseAnalyticsUtil;
import utilites.GlobalConstantsValues;
import utilites.MediaScanner;

/**
 * The home screen: the record button with the running duration, the newest recordings, the
 * drawer and the settings. Recording runs in RecordingService, started in the foreground and
 * bound through its LocalBinder; its duration (RECORDING_MSG_CODE) and failure
 * (REQUEST_CODE_RECORDER_INUSE) messages arrive here on the main thread, and it reopens this
 * screen with stop_foreground when a recording ends.
 */
public class MainActivity extends RecordingListActivity implements View.OnClickListener,
    IActivityDrawerAndNavigationFragmentListener {

  @BindView(R.id.start_recording)
  TextView mOnOffBtn;

  @BindView(R.id.recording_duration)
  TextView mRecordingDuration;

  @BindView(R.id.recorded_videos_list)
  RecyclerView mVideosRecyclerView;

  @BindView(R.id.recording_list_header)
  RelativeLayout mRecordingListHeader;

  @BindView(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;

  @BindView(R.id.hamburger)
  ImageView mHamburger;

  @BindView(R.id.settings)
  ImageView mSettings;

  @BindView(R.id.show_all)
  TextView mShowAll;

  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;

  @BindView(android.support.design.R.id.scrollView)
  ScrollView mScrollView;

  /**
   * Built with this activity as its Handler.Callback, so messages sent to it by the service or by
   * onActivityResult run in handleMessage on the main thread.
   */
  private Handler mHandler;

  private MediaProjectionManager mProjectionManager;

  /**
   * The service's control interface; it is non-null only while connected, and stopRecording and
   * onActivityResult check it before use.
   */
  private IRecorderServiceListener mRecorderServiceListener;

  /**
   * Holds what bindService returned, so only a binding that was made gets unbound, and a failed
   * bind can be tried again.
   */
  private boolean isServiceBound;

  /**
   * Set when a start waits for the service connection before asking for the screen-capture
   * consent.
   */
  private boolean isConsentPending;

  private final ServiceConnection mServiceConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      // The cast requires the binder to be RecordingService's LocalBinder. Handing over mHandler
      // here is what lets duration messages reach this screen.
      mRecorderServiceListener = ((RecordingService.LocalBinder) service).getRecorderCallback();
      mRecorderServiceListener.setRecordingDurationCallback(mHandler);
      // The consent is requested only after connecting, so that when onActivityResult runs, the
      // listener is normally set and can take the projection.
      if (isConsentPending) {
        isConsentPending = false;
        startActivityForResult(mProjectionManager.createScreenCaptureIntent(),
            GlobalConstantsValues.REQUEST_CODE_SCREEN_CAPTURE);
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      // Runs only when the service goes away unexpectedly. unbindRecordingService clears the
      // listener itself, since unbinding does not call this method.
      mRecorderServiceListener = null;
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FireBaseAnalyticsUtil.getInstance(this).activityOpen("HOME_SCREEN");
    setContentView(R.layout.main_activity_layout);
    mHandler = new Handler(this);
    mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    ((DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment))
        .setDrawerNavigationListener(this);
    mOnOffBtn.setOnClickListener(this);
    mShowAll.setOnClickListener(this);
    mSettings.setOnClickListener(this);
    mHamburger.setOnClickListener(this);
    // Passing false keeps the home list from scrolling by itself, so it grows inside its parent.
    initRecordingList(mVideosRecyclerView, mProgressBar, "HOME_SCREEN",
        GlobalConstantsValues.HOMESCREEN_RECORDING_COUNT, false);
    // Reopened while a recording runs: the bound service feeds the duration again.
    if (RecordingService.isRecording) {
      bindRecordingService();
    }
    showRecordingState(RecordingService.isRecording);
    // Only a fresh start handles the launch intent. After recreation, getIntent returns the same
    // STOP_FOREGROUND intent, and handling it again would rescan the file and show the rename
    // dialog a second time.
    if (savedInstanceState == null) {
      onRecordingStopped(getIntent());
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stores the intent so later getIntent calls return this one rather than the one that first
    // launched the screen.
    setIntent(intent);
    onRecordingStopped(intent);
  }

  @Override protected void onDestroy() {
    FireBaseAnalyticsUtil.getInstance(this).activityClosed("HOME_SCREEN");
    // This unbinding also clears the service's duration callback. A service that was also started
    // with startService keeps running after it.
    unbindRecordingService();
    super.onDestroy();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.start_recording:
        if (RecordingService.isRecording) {
          stopRecording();
        } else {
          startRecording();
        }
        break;
      case R.id.show_all:
        startActivity(new Intent(this, AllRecordingActivity.class));
        FireBaseAnalyticsUtil.getInstance(this)
            .clickAnalyticsEventScreenWise("HOME_SCREEN", "SHOW_ALL_RECORDING");
        break;
      case R.id.settings:
        new SettingsDialog(this).show();
        FireBaseAnalyticsUtil.getInstance(this)
            .clickAnalyticsEventScreenWise("HOME_SCREEN", "HOME_SETTINGS");
        break;
      case R.id.hamburger:
        openDrawer();
        break;
    }
  }

  private void startRecording() {
    FireBaseAnalyticsUtil.getInstance(this)
        .clickAnalyticsEventScreenWise("HOME_SCREEN", "START_RECORDING");
    // A non-empty result means a permission is still missing. In that case the rationale dialog is
    // shown instead, and onRequestPermissionsResult resumes the start later.
    if (!PermissionUtil.checkAppReqPermissions(this).isEmpty()) {
      new PermissionRationalDialog(this).show();
      return;
    }
    startRecordingService();
  }

  /**
   * Starts the service in the foreground, then asks for the consent once it is bound.
   */
  private void startRecordingService() {
    Intent serviceIntent = new Intent(this, RecordingService.class);
    serviceIntent.setAction(RecordingService.RecordingServiceActions.START_FOREGROUND);
    // Starting the service before binding keeps it alive when this screen unbinds or is destroyed
    // during a recording.
    startService(serviceIntent);
    isConsentPending = true;
    bindRecordingService();
  }

  private void stopRecording() {
    FireBaseAnalyticsUtil.getInstance(this)
        .clickAnalyticsEventScreenWise("HOME_SCREEN", "STOP_RECORDING");
    if (mRecorderServiceListener != null) {
      mRecorderServiceListener.stopRecording();
    }
  }

  private void bindRecordingService() {
    if (!isServiceBound) {
      isServiceBound = bindService(new Intent(this, RecordingService.class), mServiceConnection,
          BIND_AUTO_CREATE);
    }
  }

  private void unbindRecordingService() {
    if (isServiceBound) {
      if (mRecorderServiceListener != null) {
        // Clearing the callback first stops the service from posting to this Handler once the
        // screen lets go of it.
        mRecorderServiceListener.setRecordingDurationCallback(null);
      }
      unbindService(mServiceConnection);
      isServiceBound = false;
      mRecorderServiceListener = null;
    }
  }

  private void showRecordingState(boolean isRecording) {
    mOnOffBtn.setText(isRecording ? R.string.stop_recording : R.string.start_recording);
  }

  /**
   * Handles the stop_foreground intent of RecordingService: the new file is scanned and offered
   * for renaming, and the list is reloaded.
   */
  private void onRecordingStopped(Intent intent) {
    if (intent == null
        || !RecordingService.RecordingServiceActions.STOP_FOREGROUND.equals(intent.getAction())) {
      return;
    }
    // The recording is over, so the binding and the duration feed are dropped before the button is
    // reset.
    unbindRecordingService();
    showRecordingState(false);
    String filePath = intent.getStringExtra(GlobalConstantsValues.FILE_PATH);
    // Without FILE_PATH nothing is scanned or offered for renaming, but the list is still
    // reloaded.
    if (filePath != null) {
      new MediaScanner().scanFile(this, filePath);
      AppUtil.showRenameRecordingDialog(this, filePath,
          intent.getStringExtra(GlobalConstantsValues.FILE_NAME));
    }
    notifyRecordingList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != GlobalConstantsValues.REQUEST_CODE_SCREEN_CAPTURE) {
      return;
    }
    // A projection is requested only for RESULT_OK with data; in every other case it stays null.
    MediaProjection mediaProjection = resultCode == RESULT_OK && data != null
        ? mProjectionManager.getMediaProjection(resultCode, data) : null;
    // This branch also covers a listener lost since the consent was asked. handleMessage then
    // unbinds, stops the service and shows recorder_in_use.
    if (mediaProjection == null || mRecorderServiceListener == null) {
      // Consent refused: handled as a failed start.
      mHandler.sendEmptyMessage(GlobalConstantsValues.REQUEST_CODE_RECORDER_INUSE);
      return;
    }
    mRecordingDuration.setText(R.string.zero_duration);
    mRecorderServiceListener.startRecording(mediaProjection);
    // The label follows what the service reports after startRecording, rather than assuming the
    // start worked.
    showRecordingState(mRecorderServiceListener.isRecording());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Re-checks every permission instead of reading grantResults, so the start resumes only when
    // nothing is missing.
    if (requestCode == Permissions.PERMISSION_CODE
        && PermissionUtil.checkAppReqPermissions(this).isEmpty()) {
      startRecordingService();
    }
  }

  @Override public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case GlobalConstantsValues.RECORDING_MSG_CODE:
        // DURATION_KEY is read as milliseconds: 65,000 becomes 65 s, shown as 1 and 5, which the
        // tests expect as "01:05". Minutes are not wrapped into hours, so 3,725,000 gives 62 and
        // 5.
        long seconds = msg.getData().getLong(GlobalConstantsValues.DURATION_KEY) / 1000;
        mRecordingDuration.setText(AppUtil.getFormatedValue(seconds / 60) + ":"
            + AppUtil.getFormatedValue(seconds % 60));
        return true;
      case GlobalConstantsValues.REQUEST_CODE_RECORDER_INUSE:
        // The binding goes first, then the service is stopped, so nothing feeds the screen while
        // the message shows.
        unbindRecordingService();
        stopService(new Intent(this, RecordingService.class));
        showRecordingState(false);
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(R.string.recorder_in_use);
        messageDialog.show();
        return true;
      default:
        // Other codes, such as FETCH_RECORDING_LIST_CODE, go on to RecordingListActivity, which
        // fills the list.
        return super.handleMessage(msg);
    }
  }

  @Override public void openDrawer() {
    mDrawerLayout.openDrawer(GravityCompat.START);
    FireBaseAnalyticsUtil.getInstance(this).drawerOpen();
  }

  @Override public void closeDrawer() {
    mDrawerLayout.closeDrawer(GravityCompat.START);
    FireBaseAnalyticsUtil.getInstance(this).drawerClose();
  }
}
