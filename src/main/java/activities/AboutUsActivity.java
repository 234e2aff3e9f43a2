/*
 * Shows the version name from BuildConfig in the about layout and leaves on the back arrow.
 * Opening and closing are logged under the same screen name.
 */
package activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.telroria.screenrecorder.BuildConfig;
import com.telroria.screenrecorder.R;

import utilites.FireBaseAnalyticsUtil;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FireBaseAnalyticsUtil.getInstance(this).activityOpen("ABOUT_SCREEN");
    setContentView(R.layout.about_layout);
    ((TextView) findViewById(R.id.version))
        .setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    // The back arrow goes through onBackPressed, so it leaves the screen the same way the system
    // back key does.
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  @Override protected void onDestroy() {
    FireBaseAnalyticsUtil.getInstance(this).activityClosed("ABOUT_SCREEN");
    super.onDestroy();
  }
}
