/*
 * Plays a recording in a VideoView, controlled by a CustomMediaController anchored to the video
 * container. The path and start position come from the launching intent's extras. The position
 * reached goes back as the activity result, so the caller can continue from there.
 */
package activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.VideoView;

import com.telroria.screenrecorder.R;

import customviews.CustomMediaController;

import utilites.FireBaseAnalyticsUtil;
import utilites.GlobalConstantsValues;

/**
 * Plays RECORDING_PATH_KEY full screen from "video_pos", and returns the position it reached
 * under "video_pos" when left.
 */
public class FullScreenVideoActivity extends BaseActivity {

  private VideoView mVideoView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FireBaseAnalyticsUtil.getInstance(this).activityOpen("FULL_SCREEN_MEDIA_PLAYER_SCREEN");
    setContentView(R.layout.full_screen_video_layout);
    mVideoView = findViewById(R.id.video_view);
    CustomMediaController mediaController = new CustomMediaController(this);
    mediaController.setAnchorView(findViewById(R.id.video_con));
    mVideoView.setMediaController(mediaController);
    findViewById(R.id.exit_fullscreen).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    Bundle args = getIntent().getExtras();
    // Without extras or a path, nothing is loaded or started, but the screen still opens and back
    // still returns a position.
    if (args != null && args.getString(MediaPlayerActivity.RECORDING_PATH_KEY) != null) {
      mVideoView.setVideoURI(Uri.parse(args.getString(MediaPlayerActivity.RECORDING_PATH_KEY)));
      // Bundle.getInt gives 0 for a missing VIDEO_POS, so playback then starts at the beginning.
      // Seeking before start makes playback begin at the given position.
      mVideoView.seekTo(args.getInt(GlobalConstantsValues.VIDEO_POS));
      mVideoView.start();
    }
  }

  @Override public void onBackPressed() {
    // The exit button also ends up here, so both ways out return the position. setResult has to
    // run before super.onBackPressed finishes the activity, or the caller gets no result.
    Intent result = new Intent();
    result.putExtra(GlobalConstantsValues.VIDEO_POS, mVideoView.getCurrentPosition());
    setResult(RESULT_OK, result);
    FireBaseAnalyticsUtil.getInstance(this)
        .clickAnalyticsEventScreenWise("FULL_SCREEN_MEDIA_PLAYER_SCREEN", "EXIT_FULL_SCREEN");
    super.onBackPressed();
  }

  @Override protected void onDestroy() {
    FireBaseAnalyticsUtil.getInstance(this).activityClosed("FULL_SCREEN_MEDIA_PLAYER_SCREEN");
    super.onDestroy();
  }
}
