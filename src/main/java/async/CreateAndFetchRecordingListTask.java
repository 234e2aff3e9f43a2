/*
 * Scans the recording folder on a background thread and builds one RecordingModel per file,
 * holding its name, modification time and path. It then sorts the list newest first and trims it
 * to the requested count. onPostExecute runs on the main thread after doInBackground, so the list
 * field is fully built before it is put into the message.
 */
package async;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import models.RecordingModel;

import utilites.AppUtil;
import utilites.GlobalConstantsValues;

/**
 * Lists the recording folder in the background, newest first, and posts the result to the handler
 * as FETCH_RECORDING_LIST_CODE under the key "recording_list".
 */
public class CreateAndFetchRecordingListTask extends AsyncTask<Void, Void, Void> {

    private ArrayList<RecordingModel> mRecordingLists;

    private Handler mHandler;

    /**
     * A count of zero or less keeps every file; a positive count N keeps only the N newest.
     */
    private int mFetchCount;

    public CreateAndFetchRecordingListTask(Handler handler, int fetchCount) {
        mHandler = handler;
        mFetchCount=fetchCount;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        recoverRecordingListData();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // With no handler the scan result is dropped; a missing or unreadable folder still sends a
        // message, carrying an empty list.
        if (mHandler==null)return;
        //傳遞訊息
        final Message message = mHandler.obtainMessage();
        message.what = GlobalConstantsValues.FETCH_RECORDING_LIST_CODE;
        final Bundle data = new Bundle();
        data.putSerializable("recording_list", mRecordingLists);
        message.setData(data);
        mHandler.sendMessage(message);
    }

    /**
     * 建立錄影資料列表
     */
    private void recoverRecordingListData() {

        // Clearing the list means it holds only the files from this scan.
        if (mRecordingLists == null) {
            mRecordingLists = new ArrayList<>();
        } else {
            mRecordingLists.clear();
        }

        final File recordFolder = new File(GlobalConstantsValues.RECORDING_FOLDER_PATH);
        if (recordFolder.exists()) {

            final File[] recordingFileList = recordFolder.listFiles();
            // listFiles returns null when the path is not a readable directory; the list then
            // stays empty and no sort or trim runs.
            if (recordingFileList==null)return;

            //檔案清單
            for (int i = 0; i < recordingFileList.length; i++) {
                if (recordingFileList[i] != null) {
                    final RecordingModel recordingModel = new RecordingModel();
                    recordingModel.setFileName(AppUtil.getFileName(recordingFileList[i]));
                    recordingModel.setLastModifyTime(recordingFileList[i].lastModified());
                    recordingModel.setFilePath(recordingFileList[i].toString());
                    mRecordingLists.add(recordingModel);
                }
            }
            // Sorting must come before trimming so that the entries kept are the newest ones.
            sortRecordingListByTime();
            keepFirstFetchCount();
        }
    }

    /**
     * 透過日期排序
     */
    private void sortRecordingListByTime() {
        Collections.sort(mRecordingLists, new Comparator<RecordingModel>() {
            @Override
            public int compare(RecordingModel recordingModel, RecordingModel recordingModel2) {
                // Returning 1 when the first time is smaller puts larger, newer times first, so
                // times 100, 300, 200 come out as 300, 200, 100.
                if (recordingModel.getLastModifyTime() == recordingModel2.getLastModifyTime()) {
                    return 0;
                } else if (recordingModel.getLastModifyTime() < recordingModel2.getLastModifyTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 清單只保留前 mFetchCount 個
     */
    private void keepFirstFetchCount() {
        if (mFetchCount<=0)return;

        // For example, 7 files with a count of 5 copy entries 0 to 4, the five newest, back into
        // the list, while 5 or fewer files are left as they are.
        if (mRecordingLists.size() > mFetchCount) {
            final ArrayList<RecordingModel> firstList = new ArrayList<>();
            for (int i = 0; i < mFetchCount; i++) {
                firstList.add(mRecordingLists.get(i));
            }

            mRecordingLists.clear();
            mRecordingLists.addAll(firstList);
        }
    }


}
