/*
 * Runs one Robolectric test that stages optional recordings, then boots the launcher activity and
 * captures what it shows. The copy comes first so the files are already present when the activity
 * is created. AsyncTasks run inline and the main looper is drained before the window is read, so
 * the printed texts and the PNG come from a settled screen. printTexts walks the same decor view
 * that is then drawn into the bitmap.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utilites.GlobalConstantsValues;

/**
 * The start command (see README): Robolectric starts the app as Android does, the Application
 * from the manifest, then its LAUNCHER activity through create, start and resume to visible. It
 * prints the texts of the home screen and writes its window to target/home-screen.png.
 * -Drecordings=DIR first copies DIR's files into the recordings folder of the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    // An unset or empty property skips copying entirely; a file of the same name already in the
    // recordings folder is overwritten.
    String recordings = System.getProperty("recordings");
    if (recordings != null && !recordings.isEmpty()) {
      File folder = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH);
      folder.mkdirs();
      // listFiles returns null when the path is not a readable directory, which is treated as no
      // files; subfolders are skipped, so the copy is not recursive.
      File[] files = new File(recordings).listFiles();
      for (File file : files == null ? new File[0] : files) {
        if (file.isFile()) {
          Files.copy(file.toPath(), new File(folder, file.getName()).toPath(),
              StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
      }
    }
    // Runs each AsyncTask body on the calling thread, so background work started during launch
    // completes synchronously and its posted results are delivered by the idle below.
    ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
      @Override public void execute(Runnable command) {
        command.run();
      }
    });

    Application app = RuntimeEnvironment.getApplication();
    // Requires the manifest to declare a LAUNCHER activity; otherwise launch is null and the next
    // line throws.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Drains messages posted during setup so their effects are on screen before the window is
    // read.
    shadowOf(Looper.getMainLooper()).idle();

    View window = activity.getWindow().getDecorView();
    System.out.println("== " + app.getClass().getName() + " started " + launcher.getName());
    printTexts(window);

    // The bitmap takes the decor view's laid-out size, which at w360dp-h640dp and xhdpi density 2
    // is about 720 by 1280 pixels.
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
        Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    File png = new File("target/home-screen.png");
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== window written to " + png.getAbsolutePath());
  }

  private static void printTexts(View view) {
    // A view that is not VISIBLE hides its whole subtree, so neither it nor its children are
    // printed; empty texts are skipped too.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
