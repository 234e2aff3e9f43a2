package activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import application.App;

import com.telroria.screenrecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import preference.PrefUtil;

import services.RecordingService;

import utilites.GlobalConstantsValues;
import utilites.LruCacheImplementation;

/**
 * What the tests need of the host: recording files on the device's storage, background tasks
 * run in line, a main looper run to idle, and reads of what the screen shows.
 */
public final class TestSupport {

  private TestSupport() {
  }

  /**
   * Starts each test as a new process would: Robolectric keeps the app's static state between
   * tests, so the singletons, the recording flag and the recordings folder are cleared. AsyncTask
   * work then runs on the calling thread; its results still arrive through the looper.
   */
  public static void freshProcess() {
    ReflectionHelpers.setStaticField(PrefUtil.class, "mPrefUtil", null);
    ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    ReflectionHelpers.setStaticField(LruCacheImplementation.class, "mLruCacheImplementation", null);
    RecordingService.isRecording = false;
    // The recordings folder was fixed when the first test loaded GlobalConstantsValues: the
    // device's storage stays there, as it does for a process.
    ShadowEnvironment.setExternalStorageDirectory(
        new File(GlobalConstantsValues.RECORDING_FOLDER_PATH).getParentFile().toPath());
    File[] files = recordingsFolder().listFiles();
    for (File file : files == null ? new File[0] : files) {
      file.delete();
    }
    ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
      @Override public void execute(Runnable command) {
        command.run();
      }
    });
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static File recordingsFolder() {
    File folder = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH);
    folder.mkdirs();
    return folder;
  }

  /** Writes a recording file as the encoder would, with the given last-modified time. */
  public static File addRecording(String fileName, long lastModified) throws IOException {
    File file = new File(recordingsFolder(), fileName);
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
    }
    file.setLastModified(lastModified);
    return file;
  }

  public static void goOffline() {
    ConnectivityManager cm =
        (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    for (NetworkInfo info : cm.getAllNetworkInfo()) {
      shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }
  }

  /** Lays a list out as a screen would, so that its rows are bound. */
  public static RecyclerView layOut(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    return list;
  }

  /** The recording names that the rows of a list show, in order; ad rows are skipped. */
  public static List<String> shownNames(RecyclerView list) {
    layOut(list);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(R.id.video_name);
      if (name != null) {
        names.add(name.getText().toString());
      }
    }
    return names;
  }

  /** The row that shows the given recording name. */
  public static View row(RecyclerView list, String name) {
    layOut(list);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView text = list.getChildAt(i).findViewById(R.id.video_name);
      if (text != null && name.equals(text.getText().toString())) {
        return list.getChildAt(i);
      }
    }
    throw new AssertionError("no row shows " + name);
  }

  public static String latestToastText() {
    Toast toast = ShadowToast.getLatestToast();
    return toast == null ? null
        : ((TextView) toast.getView().findViewById(R.id.msg)).getText().toString();
  }

  public static Dialog latestDialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** The analytics event names the FirebaseAnalytics stand-in logged, in order. */
  public static List<String> analyticsEvents() {
    List<String> events = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      if (item.type == Log.INFO) {
        events.add(item.msg);
      }
    }
    return events;
  }
}
