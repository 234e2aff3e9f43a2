/*
 * Fills its grid through RecordingListActivity with ALLRECORDING_SCREEN as the screen name, logs
 * opening and closing, and leaves on the back arrow.
 */
package activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telroria.screenrecorder.R;

import utilites.FireBaseAnalyticsUtil;
import utilites.GlobalConstantsValues;

/**
 * Lists every recording, newest first, in a scrollable grid.
 */
public class AllRecordingActivity extends RecordingListActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FireBaseAnalyticsUtil.getInstance(this).activityOpen("ALLRECORDING_SCREEN");
    setContentView(R.layout.all_recording_layout);
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    // Passing true lets this list scroll by itself, while the home screen passes false so its list
    // grows inside its parent. ALL_RECORDING_COUNT decides how many recordings are fetched.
    initRecordingList(findViewById(R.id.recorded_videos_list),
        findViewById(R.id.progress_bar), "ALLRECORDING_SCREEN",
        GlobalConstantsValues.ALL_RECORDING_COUNT, true);
  }

  @Override protected void onDestroy() {
    FireBaseAnalyticsUtil.getInstance(this).activityClosed("ALLRECORDING_SCREEN");
    super.onDestroy();
  }
}
