/*
 * Looks up ten views of MediaPlayerActivity's layout by id and stores them in the activity's
 * fields, then clears those fields on unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * fails when an id is absent under the root or the view is of another class. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class MediaPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private MediaPlayerActivity target;

  @UiThread
  public MediaPlayerActivity_ViewBinding(MediaPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayerActivity_ViewBinding(MediaPlayerActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mBackNavigation = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackNavigation'", ImageView.class);
    target.mRestartVideo = Utils.findRequiredViewAsType(source, R.id.restart_video, "field 'mRestartVideo'", ImageView.class);
    target.mRestartContainer = Utils.findRequiredViewAsType(source, R.id.restart_btn_container, "field 'mRestartContainer'", FrameLayout.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_con, "field 'mVideoContainer'", FrameLayout.class);
    target.mRecordingNameTV = Utils.findRequiredViewAsType(source, R.id.recording_name, "field 'mRecordingNameTV'", TextView.class);
    target.mEnterFullScreen = Utils.findRequiredViewAsType(source, R.id.enter_fullscreen, "field 'mEnterFullScreen'", ImageView.class);
    // The view must be an AppCompatImageView, matching the mShare field's type, or the lookup
    // fails.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", AppCompatImageView.class);
    target.mVideosRecyclerView = Utils.findRequiredViewAsType(source, R.id.recorded_videos_list, "field 'mVideosRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayerActivity target = this.target;
    // Unbinding twice throws rather than silently repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the window once nothing else holds
    // them.
    target.mVideoView = null;
    target.mBackNavigation = null;
    target.mRestartVideo = null;
    target.mRestartContainer = null;
    target.mVideoContainer = null;
    target.mRecordingNameTV = null;
    target.mEnterFullScreen = null;
    target.mShare = null;
    target.mVideosRecyclerView = null;
    target.mProgressBar = null;
  }
}
