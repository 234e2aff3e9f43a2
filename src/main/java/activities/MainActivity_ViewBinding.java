/*
 * Looks up ten views of MainActivity's layout by id and stores them in the activity's fields, then
 * clears those fields again on unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails if the id is missing under the root view or the view is not of the given class. The
 * layout must therefore already be inflated when the constructor runs. unbind may succeed only
 * once per instance.
 */
package activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telroria.screenrecorder.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null is the marker that the bindings are
   * cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have been called
    // before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mOnOffBtn = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'mOnOffBtn'", TextView.class);
    target.mRecordingDuration = Utils.findRequiredViewAsType(source, R.id.recording_duration, "field 'mRecordingDuration'", TextView.class);
    target.mVideosRecyclerView = Utils.findRequiredViewAsType(source, R.id.recorded_videos_list, "field 'mVideosRecyclerView'", RecyclerView.class);
    target.mRecordingListHeader = Utils.findRequiredViewAsType(source, R.id.recording_list_header, "field 'mRecordingListHeader'", RelativeLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mHamburger = Utils.findRequiredViewAsType(source, R.id.hamburger, "field 'mHamburger'", ImageView.class);
    target.mSettings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'mSettings'", ImageView.class);
    target.mShowAll = Utils.findRequiredViewAsType(source, R.id.show_all, "field 'mShowAll'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // This id is taken from the design support library's R class rather than the app's R, so the
    // layout must use that exact id for the lookup to succeed.
    target.mScrollView = Utils.findRequiredViewAsType(source, android.support.design.R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding is marked as used even though the
    // local copy is still needed below.
    this.target = null;

    target.mOnOffBtn = null;
    target.mRecordingDuration = null;
    target.mVideosRecyclerView = null;
    target.mRecordingListHeader = null;
    target.mDrawerLayout = null;
    target.mHamburger = null;
    target.mSettings = null;
    target.mShowAll = null;
    target.mProgressBar = null;
    target.mScrollView = null;
  }
}
