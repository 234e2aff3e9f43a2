/*
 * Plays one recording named in the launching intent and lists the saved recordings under the
 * player. onCreate sets the layout, configures the VideoView and starts playback, then starts a
 * background fetch whose result comes back as a Message to handleMessage on the main thread.
 * handleMessage refills mRecordingLists, the same list instance the adapter holds. A local
 * broadcast receiver, registered only between onResume and onPause, calls notifyRecordingList to
 * fetch again. Full screen hands the current position to FullScreenVideoActivity, and
 * onActivityResult restarts the player and seeks to the position it returns.
 */
package activities;

import adapters.RecordListAdapter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import async.CreateAndFetchRecordingListTask;

import butterknife.BindView;

import com.telroria.screenrecorder.R;

import customviews.CustomMediaController;
import customviews.CustomToast;
import customviews.RecordingLayoutManager;

import decorators.RecordingListDecorator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.INotifyRecordingListListener;

import models.RecordingModel;

import receivers.NotifyRecordingListReceiver;

import utilites.AppUtil;
import utilites.FireBaseAnalyticsUtil;
import utilites.GlobalConstantsValues;

public class MediaPlayerActivity extends BaseActivity implements View.OnClickListener,
    Handler.Callback, INotifyRecordingListListener {

  @BindView(R.id.video_view)
  VideoView mVideoView;

  @BindView(R.id.back)
  ImageView mBackNavigation;

  @BindView(R.id.restart_video)
  ImageView mRestartVideo;

  @BindView(R.id.restart_btn_container)
  FrameLayout mRestartContainer;

  @BindView(R.id.video_con)
  FrameLayout mVideoContainer;

  @BindView(R.id.recording_name)
  TextView mRecordingNameTV;

  @BindView(R.id.enter_fullscreen)
  ImageView mEnterFullScreen;

  @BindView(R.id.share)
  AppCompatImageView mShare;

  @BindView(R.id.recorded_videos_list)
  RecyclerView mVideosRecyclerView;

  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;

  /**
   * Extra keys read by getRecordingUri and getRecordingName; enterFullScreen reuses the path key
   * for the full-screen activity.
   */
  public static String RECORDING_PATH_KEY = "recording_path_key";

  public static String RECORDING_NAME = "recording_name";

  /**
   * Parsed from the path extra; stays null when the intent carries no path, and the share action
   * is skipped in that case.
   */
  private Uri mRecordingPath;

  private String mRecordingName;

  private RecordListAdapter mRecordListAdapter;

  /**
   * Given to the adapter in initRecordingList and refilled in place by handleMessage, so the
   * adapter always reads this one instance.
   */
  private List<RecordingModel> mRecordingLists;

  private NotifyRecordingListReceiver mNotifyRecordingListReceiver;

  private CustomMediaController mediaController;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FireBaseAnalyticsUtil.getInstance(this)
        .activityOpen("MEDIA_PLAYER_SCREEN");
    setContentView(R.layout.media_player_layout);
    setUpVideoView();
    initRecordingList();
    // Only created here; onResume registers it and onPause unregisters it, so list refreshes are
    // heard only while the screen is in the foreground.
    mNotifyRecordingListReceiver = new NotifyRecordingListReceiver(this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stores the new intent so a later getIntent, such as in setUpVideoView after a full-screen
    // return, plays this recording rather than the first one.
    setIntent(intent);
    startVideo(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Click listeners are attached here and removed in onPause, so taps are ignored while the
    // activity is not resumed.
    mBackNavigation.setOnClickListener(this);
    mRestartVideo.setOnClickListener(this);
    mEnterFullScreen.setOnClickListener(this);
    mShare.setOnClickListener(this);
    if (mNotifyRecordingListReceiver != null) {
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(mNotifyRecordingListReceiver, NotifyRecordingListReceiver.mIntentFilter);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    mBackNavigation.setOnClickListener(null);
    mRestartVideo.setOnClickListener(null);
    mEnterFullScreen.setOnClickListener(null);
    mShare.setOnClickListener(null);
    if (mNotifyRecordingListReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotifyRecordingListReceiver);
    }
  }

  @Override protected void onDestroy() {
    FireBaseAnalyticsUtil.getInstance(this)
        .activityClosed("MEDIA_PLAYER_SCREEN");
    super.onDestroy();
  }

  private void setUpVideoView() {
    mediaController = new CustomMediaController(this) {
      @Override public void hide() {
        super.hide();
      }
    };
    // Anchors the controller to the video container so it is laid out against that frame.
    mediaController.setAnchorView(mVideoContainer);
    mVideoView.setMediaController(mediaController);
    // At the end of playback the restart overlay appears; startVideo and the restart click hide it
    // again.
    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        mRestartContainer.setVisibility(View.VISIBLE);
      }
    });
    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // Posting defers show until the prepared callback has returned; the timeout argument is 0.
        new Handler().post(new Runnable() {
          @Override public void run() {
            if (mediaController != null) {
              mediaController.show(0);
            }
          }
        });
      }
    });
    // Setup ends by playing whatever the current intent names, so calling this method again
    // restarts that recording.
    startVideo(getIntent());
  }

  /**
   * When the intent has no path, the previous URI stays on the VideoView and start is still called
   * on it; the name label likewise keeps its old text.
   */
  private void startVideo(Intent intent) {
    mRecordingPath = getRecordingUri(intent);
    mRecordingName = getRecordingName(intent);
    if (mRecordingPath != null) {
      mVideoView.setVideoURI(mRecordingPath);
    }
    if (mRecordingName != null) {
      mRecordingNameTV.setText(mRecordingName);
    }
    mVideoView.requestFocus();
    mVideoView.start();
    mRestartContainer.setVisibility(View.GONE);
  }

  @Nullable
  private Uri getRecordingUri(Intent intent) {
    if (intent != null) {
      Bundle args = intent.getExtras();
      if (args != null && args.containsKey(RECORDING_PATH_KEY)) {
        String recordingPath = args.getString(RECORDING_PATH_KEY);
        if (recordingPath != null) {
          return Uri.parse(recordingPath);
        }
      }
    }
    return null;
  }

  @Nullable
  private String getRecordingName(Intent intent) {
    if (intent != null) {
      Bundle args = intent.getExtras();
      if (args != null && args.containsKey(RECORDING_NAME)) {
        String recordingName = args.getString(RECORDING_NAME);
        if (recordingName != null) {
          return recordingName;
        }
      }
    }
    return null;
  }

  /**
   * The position is read before stopPlayback below; it returns under "video_pos", and
   * REQUEST_VIDEO_CODE ties the result to onActivityResult.
   */
  private void enterFullScreen() {
    Intent intent = new Intent(MediaPlayerActivity.this, FullScreenVideoActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(RECORDING_PATH_KEY, mRecordingPath.toString());
    // The position is read before stopPlayback below; it returns under "video_pos", and
    // REQUEST_VIDEO_CODE ties the result to onActivityResult.
    bundle.putInt("video_pos", mVideoView.getCurrentPosition());
    intent.putExtras(bundle);
    startActivityForResult(intent, GlobalConstantsValues.REQUEST_VIDEO_CODE);
    FireBaseAnalyticsUtil.getInstance(this)
        .clickAnalyticsEventScreenWise("MEDIA_PLAYER_SCREEN",
            "ENTER_FULL_SCREEN");
    mVideoView.stopPlayback();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.restart_video:
        // Restart only acts when the video is not playing, but the analytics event is logged on
        // every tap.
        if (mVideoView != null && !mVideoView.isPlaying()) {
          mVideoView.start();
          mRestartContainer.setVisibility(View.GONE);
          if (mediaController != null) {
            mediaController.show();
          }
        }
        FireBaseAnalyticsUtil.getInstance(this)
            .clickAnalyticsEventScreenWise("MEDIA_PLAYER_SCREEN",
                "RESTART_RECORDING");
        break;
      case R.id.enter_fullscreen:
        enterFullScreen();
        break;
      case R.id.share:
        if (mRecordingPath != null) {
          ArrayList<Uri> uris = new ArrayList<>();
          // The Uri's path becomes a File, and FileProvider turns it into a content Uri. The
          // authority is the package name plus ".provider", which must match a provider declared
          // for the app.
          File file = new File(mRecordingPath.getPath());
          uris.add(FileProvider.getUriForFile(this,
              getApplicationContext().getPackageName() + ".provider",
              file));
          AppUtil.shareRecordings(this, uris);
          FireBaseAnalyticsUtil.getInstance(this)
              .clickAnalyticsEventScreenWise("MEDIA_PLAYER_SCREEN",
                  "SHARE_RECORDING");
        }
        break;
    }
  }

  private void initRecordingList() {
    mVideosRecyclerView.addItemDecoration(new RecordingListDecorator());
    mRecordingLists = new ArrayList<>();
    // The list starts empty; rows appear only once the fetch started by notifyRecordingListData
    // returns.
    mRecordListAdapter = new RecordListAdapter(this, mRecordingLists, "ALLRECORDING_SCREEN");
    RecordingLayoutManager layoutManager =
        new RecordingLayoutManager(this, 3, mRecordListAdapter);
    layoutManager.setScrollableVertically(true);
    mVideosRecyclerView.setLayoutManager(layoutManager);
    mVideosRecyclerView.setAdapter(mRecordListAdapter);
    notifyRecordingListData();
  }

  private void notifyRecordingListData() {
    // The Handler is created on the main thread with this activity as its callback, so the task's
    // reply runs handleMessage there. Each call starts a new task, and nothing cancels an earlier
    // one.
    new CreateAndFetchRecordingListTask(new Handler(this),
        GlobalConstantsValues.ALL_RECORDING_COUNT).execute();
  }

  /**
   * Returning true marks every message as handled, including ones with an unknown code that do
   * nothing.
   */
  @Override public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case GlobalConstantsValues.FETCH_RECORDING_LIST_CODE:
        // The progress bar is hidden for every list message, even one with no data.
        mProgressBar.setVisibility(View.GONE);
        Bundle bundle = msg.getData();
        if (bundle != null) {
          // Relies on the task putting an ArrayList under "recording_list"; the cast is unchecked,
          // so a different type would fail here.
          ArrayList<RecordingModel> recordingList =
              (ArrayList<RecordingModel>) bundle.getSerializable("recording_list");
          if (mRecordListAdapter != null && recordingList != null) {
            if (mRecordingLists == null) {
              mRecordingLists = new ArrayList<>();
            }
            // Clearing first means AppUtil fills an empty list; for example, 5 fetched recordings
            // replace whatever the previous fetch left.
            mRecordingLists.clear();
            AppUtil.getRecordingListAfterAdIntegration(recordingList,mRecordingLists);
            // A refresh drops any selection in progress, so selection state never refers to rows
            // from an older list.
            mRecordListAdapter.setSelectionModeOn(false);
            mRecordListAdapter.invalidateSelectionCount();
            mRecordListAdapter.notifyDataSetChanged();
            // The toast is judged on the list after AppUtil has filled it, not on the raw fetched
            // list.
            if (mRecordingLists != null && mRecordingLists.size() == 0) {
              CustomToast toast = new CustomToast(this);
              toast.setMessage(R.string.no_recording_found);
              toast.show();
            }
          }
        }
        break;
      default:
        break;
    }
    return true;
  }

  @Override public void notifyRecordingList() {
    notifyRecordingListData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the request code and the presence of extras are checked, not resultCode; a missing
    // "video_pos" reads as 0.
    if (requestCode == GlobalConstantsValues.REQUEST_VIDEO_CODE) {
      if (data != null) {
        if (data.getExtras() != null) {
          int position = data.getExtras().getInt("video_pos");
          if (mVideoView !=null) {
            // setUpVideoView builds a new controller, re-sets the listeners and restarts from
            // getIntent; seekTo then jumps ahead, e.g. a returned 15000 resumes 15000 ms into the
            // video.
            setUpVideoView();
            mVideoView.seekTo(position);
          }
        }
      }
    }
  }
}
