/*
 * Checks that once its fetch finishes, the home screen hides the spinner, lists recordings newest
 * first and logs HOME_SCREEN_OPEN.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  @Before
  public void setUp() {
    TestSupport.freshProcess();
  }

  @Test
  public void homeScreenListsTheNewestRecordingsFirst() throws Exception {
    // The recordings are added out of the expected order, so insertion order alone cannot produce
    // newest, middle, oldest.
    TestSupport.addRecording("oldest.mp4", 1_000_000L);
    TestSupport.addRecording("newest.mp4", 3_000_000L);
    TestSupport.addRecording("middle.mp4", 2_000_000L);

    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Lets the list fetch deliver its message before the assertions run.
    TestSupport.idle();

    assertEquals(View.GONE, home.mProgressBar.getVisibility());
    assertEquals(Arrays.asList("newest", "middle", "oldest"),
        TestSupport.shownNames(home.mVideosRecyclerView));
    assertTrue(TestSupport.analyticsEvents().contains("HOME_SCREEN_OPEN"));
  }
}
