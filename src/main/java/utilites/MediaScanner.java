/*
 * Asks Android's media scanner to index recorded videos. scanFile stores one path and opens a
 * connection; onMediaScannerConnected then scans that path as video/mp4, and onScanCompleted
 * disconnects. One instance therefore follows one path at a time. scanAllFiles instead hands every
 * file in the recording folder to the static scan call.
 */
package utilites;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public static final String VIDEO_MIME_TYPE="video/mp4";
    private MediaScannerConnection mMediaScannerConnection;
    private String mScanFile;

    public void scanFile(Context context,String filePath){
        mScanFile=filePath;
        mMediaScannerConnection=new MediaScannerConnection(context,this);
        mMediaScannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // scanner is connected now scan the recording file
        if(mScanFile!=null){
            // Runs only after connect() succeeds, so mMediaScannerConnection has already been set
            // by scanFile.
            mMediaScannerConnection.scanFile(mScanFile,VIDEO_MIME_TYPE);
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
       mMediaScannerConnection.disconnect();
    }
    /**
     * This method will scan all the available video files
     * @param context context
     */
    public void scanAllFiles(Context context) {
        String[] paths = recoverRecordingListData();
        if (paths == null) {
            return;
        }
        String[] mimeTypes = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            mimeTypes[i] = VIDEO_MIME_TYPE;
        }
        // The null callback means no completion notice is given. Every path is labeled video/mp4
        // whatever its extension.
        MediaScannerConnection.scanFile(context,paths,mimeTypes,null);
    }
    /**
     * This method will fetch path from RECORDING_FOLDER_PATH.
     *
     * @return String[]
     */
    private String[] recoverRecordingListData() {

        File recordDirectory = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH);
        String[] recordingList = null;
        if (recordDirectory.exists()) {
            File[] files = recordDirectory.listFiles();
            if (files == null) {
                // listFiles returns null on an I/O error or when the path is not a directory. A
                // missing folder also yields null at the end.
                return null;
            }
            recordingList = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                recordingList[i] = files[i].getPath();
            }
        }
        return recordingList;
    }
}
