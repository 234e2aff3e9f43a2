/*
 * A single callback that tells an implementer to refresh its list of recordings.
 */
package listener;

public interface INotifyRecordingListListener {
    void notifyRecordingList();
}
