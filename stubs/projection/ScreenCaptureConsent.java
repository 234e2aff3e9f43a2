package projection;

import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the system's screen-capture consent and projection service, which Robolectric
 * lacks: the host side (a test) hands toResultData() back as the consent screen's RESULT_OK
 * data, and MediaProjectionManager.getMediaProjection builds a real MediaProjection on this
 * binder. end() plays the system ending the projection (the user revoking it).
 */
public class ScreenCaptureConsent extends IMediaProjection.Stub {

    private IMediaProjectionCallback mCallback;
    private boolean mRunning;

    public Intent toResultData() {
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, this);
        return new Intent().putExtras(extras);
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Tells the app that the projection has stopped, as the system does when it ends one.
     */
    public void end() throws RemoteException {
        mRunning = false;
        if (mCallback != null) {
            mCallback.onStop();
        }
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        mCallback = callback;
        mRunning = true;
    }

    @Override
    public void stop() throws RemoteException {
        end();
    }

    @Override
    public boolean canProjectAudio() {
        return true;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        return flags;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        mCallback = callback;
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        if (mCallback == callback) {
            mCallback = null;
        }
    }

    @Override
    public android.app.ActivityOptions.LaunchCookie getLaunchCookie() {
        return null;
    }

    @Override
    public int getTaskId() {
        return -1;
    }

    @Override
    public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie launchCookie) {
    }

    @Override
    public void setTaskId(int taskId) {
    }

    @Override
    public boolean isValid() {
        return mRunning;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
