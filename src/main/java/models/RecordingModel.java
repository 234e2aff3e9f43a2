package models;

import java.io.Serializable;

/**
 * One recording file in the list: its name without extension, its path, its last-modified time
 * and whether it is selected. Serializable, since lists travel in a message Bundle.
 */
public class RecordingModel implements Serializable {

    private String mFileName;
    private String mFilePath;
    private long mLastModifyTime;
    private boolean isRecordingSelected;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public long getLastModifyTime() {
        return mLastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.mLastModifyTime = lastModifyTime;
    }

    public boolean isRecordingSelected() {
        return isRecordingSelected;
    }

    public void setRecordingSelected(boolean recordingSelected) {
        this.isRecordingSelected = recordingSelected;
    }
}
