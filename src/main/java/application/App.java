/*
 * Keeps the application context from onCreate in a static field so any code can fetch it later.
 */
package application;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    private static Context mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = getApplicationContext();
    }

    public static Context getContext() {
        return mApplication;
    }
}
