/*
 * Records the screen to a video file as a foreground service. Binding returns a LocalBinder that
 * exposes this service as IRecorderServiceListener. A caller sets a Handler and then calls
 * startRecording with a MediaProjection. The recorder is prepared, a virtual display mirrors the
 * screen into the recorder's surface, and a background thread posts the elapsed time to the
 * handler. Notification actions come back through onStartCommand to pause, resume or stop.
 * Stopping releases the recorder and projection, ends the service and opens MainActivity with the
 * file's name and path.
 */
package services;

import activities.MainActivity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import com.telroria.screenrecorder.R;

import customviews.CustomToast;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

import listener.IRecorderServiceListener;

import preference.PrefUtil;

import utilites.GlobalConstantsValues;

public class RecordingService extends Service implements IRecorderServiceListener {

    /**
     * Set in onCreate and cleared in onDestroy, so other classes can check the service without
     * binding.
     */
    public static boolean isServiceRunning;
    /**
     * Read on every pass by RecordingDurationThread and written from other threads; volatile makes
     * the change visible, and setting it false ends the thread.
     */
    public static volatile boolean isRecording;

    private MediaProjection mMediaProjection;
    private MediaRecorder mMediaRecorder;
    private VirtualDisplay mVirtualDisplay;
    private WindowManager mWindowManager;
    private MediaProjectionCallback mMediaProjectionCallback;
    /**
     * Receives duration updates and the recorder-in-use code. While it is null, both kinds of
     * message are skipped.
     */
    private Handler mHandler;

    /**
     * The display size in pixels, read in initRecorder and used as the video size.
     */
    private int mHeight;
    private int mWidth;

    /**
     * Decides whether the notification offers Pause or Resume, and makes a second pause request do
     * nothing.
     */
    private boolean isRecordingPaused;

    /**
     * Must be set before RecordingDurationThread starts, because the thread reads it on its first
     * pass.
     */
    private Date mRecoringStartTime;

    /**
     * The destination folder, created in initRecorder if it is missing.
     */
    private File filesDir;

    /**
     * Set only by initRecorder and passed to MainActivity on stop. It is still null if
     * initRecorder returned before naming the file.
     */
    private String mRecordingName;
    private String mRecordingFilePath;

    private Random mRandom;
    /**
     * Maps Surface rotation constants to orientation hints in degrees; for example, ROTATION_0
     * maps to 90.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Released when recording stops or fails to start, and never recreated, so each service
        // instance records at most once.
        mMediaRecorder = new MediaRecorder();
        mRandom = new Random();
        filesDir = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH);
        isServiceRunning = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and every binder points at this same service.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Intents without an action are ignored. START_NOT_STICKY tells the system not to recreate
        // the service after killing it.
        if (intent.getAction() == null) return START_NOT_STICKY;

        // Actions are matched case-insensitively against RecordingServiceActions, and an unknown
        // action does nothing.
        if (intent.getAction().equalsIgnoreCase(RecordingServiceActions.START_FOREGROUND)) {
            showForegroundService();
        } else if (intent.getAction().equalsIgnoreCase(RecordingServiceActions.STOP_FOREGROUND))
            stopRecording();
        else if (intent.getAction().equalsIgnoreCase(RecordingServiceActions.PAUSE_FOREGROUND))
            pauseRecording();
        else if (intent.getAction().equalsIgnoreCase(RecordingServiceActions.RESUME_FOREGROUND))
            resumeRecording();
        else if (intent.getAction().equalsIgnoreCase(RecordingServiceActions.HIDE_FOREGROUND)) {
            // Removes the notification and leaves the foreground state; nothing here stops the
            // recording.
            stopForeground(true);
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isServiceRunning = false;
    }

    @Override
    public void startRecording(MediaProjection mediaProjection) {
        // The order matters. The recorder must be prepared before createVirtualDisplay takes its
        // surface, and the display must exist before start so that frames reach the recorder.
        try {
            initRecorder();
            mMediaProjectionCallback = new MediaProjectionCallback();
            mMediaProjection = mediaProjection;
            //noinspection ConstantConditions
            mMediaProjection.registerCallback(mMediaProjectionCallback, null);
            mVirtualDisplay = createVirtualDisplay();
            mMediaRecorder.start();
            // Set before the duration thread starts, because its loop would exit at once
            // otherwise.
            isRecording = true;
            mRecoringStartTime = new Date();

            new RecordingDurationThread().start();

            CustomToast toast = new CustomToast(RecordingService.this);
            toast.setMessage(R.string.recording_started);
            toast.show();
        } catch (Exception ignored) {
            // REQUEST_CODE_RECORDER_INUSE is sent only from this failure path, before the service
            // tears itself down.
            if (mHandler != null)
                mHandler.sendEmptyMessage(GlobalConstantsValues.REQUEST_CODE_RECORDER_INUSE);

            // Any failed step lands here, including an IOException from prepare that initRecorder
            // swallowed, which shows up when getSurface or start throws. The released recorder
            // can't be reused, so this service instance is finished.
            mMediaRecorder.release();
            stopSelf();
            stopScreenSharing();
        }

    }

    /**
     * stop() finalises the file and throws if nothing was recorded. The catch still releases the
     * recorder and the projection and ends the service, and the rename screen opens either way.
     */
    @Override
    public void stopRecording() {
        try {
            mMediaRecorder.stop();
            mMediaRecorder.reset();
            mMediaRecorder.release();
            // Releases the projection before the display; see destroyMediaProjection for why this
            // stop doesn't loop back through the callback.
            stopScreenSharing();
            isRecording = false;
            stopSelf();
            stopForeground(true);
        } catch (Exception ex) {
            mMediaRecorder.release();
            stopScreenSharing();
            isRecording = false;
            stopSelf();
            stopForeground(true);
        }
        startMainActivityWithRenameDialog();
    }

    private void startMainActivityWithRenameDialog() {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service. The
        // STOP_FOREGROUND action and the file_name and file_path extras tell MainActivity which
        // file the rename screen is for.
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivityIntent.setAction(RecordingServiceActions.STOP_FOREGROUND);
        mainActivityIntent.putExtra("file_name", mRecordingName);
        mainActivityIntent.putExtra("file_path", mRecordingFilePath);
        startActivity(mainActivityIntent);
    }


    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setRecordingDurationCallback(Handler handler) {
        // Replaces any earlier handler. Both the duration thread and the start-failure path send
        // to whichever handler is set when they run.
        this.mHandler = handler;
    }

    private void initRecorder() {
        try {

            boolean isMicEnabled = PrefUtil.getInstance(this).getSettingPrefValue();

            // The video size is the full default display in pixels, for example 1080 x 1920 on a
            // portrait phone.
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mWidth = dm.widthPixels;
            mHeight = dm.heightPixels;

            // MediaRecorder needs its sources set before setOutputFormat and its encoders after
            // it. The audio encoder is set only when the audio source was, so both follow the same
            // flag.
            if (isMicEnabled)
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);


            // If the folder can't be made, this returns before the output file is set and prepare
            // is called. The unprepared recorder then makes startRecording throw and reach its
            // catch.
            if (filesDir != null) {
                if (!filesDir.exists())
                    if (!filesDir.mkdir()) {
                        return;
                    }
            }

            // nextInt can be negative, so the number in the name may carry a minus sign; nothing
            // checks for an existing file with the same name.
            mRecordingName = getString(R.string.recording_file_prefix) + mRandom.nextInt();
            // The path is the folder, then the slash resource, the name, and the extension
            // resource.
            mRecordingFilePath = filesDir + getString(R.string.slash) + mRecordingName
                + getString(R.string.file_ext);
            mMediaRecorder.setOutputFile(mRecordingFilePath);

            mMediaRecorder.setVideoSize(mWidth, mHeight);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            if (isMicEnabled)
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // 512000 bits per second at 30 frames per second comes to about 64,000 bytes of video
            // per second.
            mMediaRecorder.setVideoEncodingBitRate(512000);
            mMediaRecorder.setVideoFrameRate(30);
            int rotation = mWindowManager.getDefaultDisplay().getRotation();
            int orientation = ORIENTATIONS.get(rotation + 90);
            mMediaRecorder.setOrientationHint(orientation);
            // prepare must succeed before getSurface and start are called. An IOException here is
            // printed and swallowed.
            mMediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the elapsed milliseconds to mHandler as RECORDING_MSG_CODE with a "duration" extra,
     * about once a second, until isRecording turns false. The count starts from
     * mRecoringStartTime, so paused time is included. For example, 65 s after start it posts 65000.
     */
    private class RecordingDurationThread extends Thread {

        long duration;

        @Override
        public void run() {
            // Once isRecording turns false, the thread may still wait up to a second before it
            // exits, but it posts nothing more.
            while (isRecording()) {
                duration = (new Date()).getTime() - mRecoringStartTime.getTime();
                if (mHandler != null) {
                    // A fresh Bundle is made each pass, because the handler may still hold the
                    // previous message.
                    Message msg = mHandler.obtainMessage();
                    msg.what = GlobalConstantsValues.RECORDING_MSG_CODE;
                    Bundle data = new Bundle();
                    data.putLong("duration", duration);
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                }

                try {
                    synchronized (this) {
                        // Nothing in this class notifies this monitor, so the wait acts as a
                        // one-second sleep.
                        wait(1000);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void stopScreenSharing() {
        // The projection is released first. A null display, left by a start that failed before the
        // display was created, just returns.
        destroyMediaProjection();
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
    }


    private void destroyMediaProjection() {
        if (mMediaProjection != null) {
            // Unregistering before stop keeps MediaProjectionCallback from calling stopRecording a
            // second time.
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            // Clearing the field makes a repeated call do nothing.
            mMediaProjection = null;
        }

    }

    private VirtualDisplay createVirtualDisplay() {
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // Mirrors the default display at its full size and density into the recorder's input
        // surface, so the recorder must already be prepared.
        return mMediaProjection.createVirtualDisplay(this.getClass().getSimpleName(), dm.widthPixels,
            dm.heightPixels, dm.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mMediaRecorder.getSurface(), null /*Callbacks*/, null /*Handler*/);
    }

    /**
     * Gives bound clients access to this service as IRecorderServiceListener.
     */
    public class LocalBinder extends Binder {


        public IRecorderServiceListener getRecorderCallback() {
            return RecordingService.this;
        }
    }

    /**
     * MediaRecorder pause and resume need API 24, and the notification offers the pause action
     * only from that level.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void pauseRecording() {
        if (mMediaRecorder != null) {
            // Ignored while already paused or not recording. Rebuilding the notification replaces
            // Pause with Resume.
            if (!isRecordingPaused) {
                if (isRecording) {
                    mMediaRecorder.pause();
                    isRecordingPaused = true;
                    showForegroundService();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private void resumeRecording() {
        if (mMediaRecorder != null) {
            mMediaRecorder.resume();
            isRecordingPaused = false;
            // Rebuilds the notification so that it offers Pause again.
            showForegroundService();
        }
    }

    private void showForegroundService() {
        Intent foregroundIntent = new Intent(this, MainActivity.class);
        foregroundIntent.setAction(Intent.ACTION_MAIN);
        foregroundIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification body opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
            foregroundIntent, 0);

        // This is for pause
        Intent pauseIntent = new Intent(this, RecordingService.class);
        PendingIntent pausePendingIntent;
        String pauseLabel;
        // The three service PendingIntents all use request code 0. They stay distinct only because
        // their intents carry different actions.
        if (isRecordingPaused) {
            pauseIntent.setAction(RecordingServiceActions.RESUME_FOREGROUND);
            pausePendingIntent = PendingIntent.getService(this, 0,
                pauseIntent, 0);
            pauseLabel = getString(R.string.resume);
        } else {
            pauseIntent.setAction(RecordingServiceActions.PAUSE_FOREGROUND);
            pausePendingIntent = PendingIntent.getService(this, 0,
                pauseIntent, 0);

            pauseLabel = getString(R.string.pause);
        }

        // this is for stop
        Intent stopIntent = new Intent(this, RecordingService.class);
        stopIntent.setAction(RecordingServiceActions.STOP_FOREGROUND);
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0,
            stopIntent, 0);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
            R.mipmap.ic_launcher);

        String NOTIFICATION_CHANNEL_ID = "";
        // Notification channels exist only from API 26; the builder needs a channel id from that
        // level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createNotificationChannel();
        }

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(
                    getString(R.string.app_name))
                .setTicker(
                    getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        // The pause or resume action is added only on API 24 and later, where MediaRecorder
        // supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.addAction(android.R.drawable.ic_media_previous,
                pauseLabel, pausePendingIntent);
        }
        builder.addAction(android.R.drawable.ic_media_play,
            getString(R.string.stop), stopPendingIntent).build();
        // The fixed id 1000 means each call replaces the same notification rather than adding a
        // new one.
        startForeground(1000, builder.build());
    }

    /**
     * Action strings for intents sent to onStartCommand. STOP_FOREGROUND is also the action
     * MainActivity receives on stop.
     */
    public interface RecordingServiceActions {
        String START_FOREGROUND = "start_foreground";
        String STOP_FOREGROUND = "stop_foreground";
        String PAUSE_FOREGROUND = "pause_foreground";
        String RESUME_FOREGROUND = "resume_foreground";
        String HIDE_FOREGROUND = "hide_foreground";

    }


    /**
     * Runs on every notification rebuild; creating a channel again with the same id does not add
     * another channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String channelId = "Recording";
        String channelName = "Recording Notification channel";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
            NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager notificationManager = (NotificationManager) getSystemService(
            Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return channelId;
    }

    private class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // Reached only when the projection stops from outside, because destroyMediaProjection
            // unregisters this callback before its own stop.
            stopRecording();
        }
    }
}
