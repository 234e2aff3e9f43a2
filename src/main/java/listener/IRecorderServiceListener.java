/*
 * Controls a screen recorder: start from a projection, stop, query state, and receive duration
 * updates.
 */
package listener;

import android.media.projection.MediaProjection;
import android.os.Handler;

public interface IRecorderServiceListener {

    void startRecording(MediaProjection mediaProjection);

    void stopRecording();

    boolean isRecording();

    void setRecordingDurationCallback(Handler handler);
}
