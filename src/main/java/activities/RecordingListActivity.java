/*
 * Holds the list logic shared by MainActivity and AllRecordingActivity. initRecordingList wires a
 * RecyclerView to a RecordListAdapter and starts the first fetch. Each fetch runs
 * CreateAndFetchRecordingListTask, whose result comes back as a Message to handleMessage, where
 * the list is refilled in place and the adapter is notified. A NotifyRecordingListReceiver asks
 * for new fetches through notifyRecordingList, but only between onResume and onPause.
 */
package activities;

import adapters.RecordListAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import async.CreateAndFetchRecordingListTask;

import com.telroria.screenrecorder.R;

import customviews.CustomToast;
import customviews.RecordingLayoutManager;

import decorators.RecordingListDecorator;

import java.util.ArrayList;
import java.util.List;

import listener.INotifyRecordingListListener;

import models.RecordingModel;

import receivers.NotifyRecordingListReceiver;

import utilites.AppUtil;
import utilites.GlobalConstantsValues;

/**
 * A screen that lists recordings as MediaPlayerActivity does: newest first, with the ad rows of
 * AppUtil, reloaded on notify_list_action while resumed. List results arrive through
 * Handler.Callback as FETCH_RECORDING_LIST_CODE.
 */
abstract class RecordingListActivity extends BaseActivity implements Handler.Callback,
    INotifyRecordingListListener {

  private RecordListAdapter mRecordListAdapter;

  private List<RecordingModel> mRecordingLists;

  private ProgressBar mListProgressBar;

  private NotifyRecordingListReceiver mNotifyRecordingListReceiver;

  private int mFetchCount;

  /**
   * A fetch count of 0 lists every recording; a list that is not scrollable grows inside its
   * parent instead.
   */
  protected void initRecordingList(RecyclerView recyclerView, ProgressBar progressBar,
      String screenName, int fetchCount, boolean scrollable) {
    mListProgressBar = progressBar;
    mFetchCount = fetchCount;
    recyclerView.addItemDecoration(new RecordingListDecorator());
    // The list is created once here; handleMessage later clears and refills this same object and
    // never replaces it.
    mRecordingLists = new ArrayList<>();
    mRecordListAdapter = new RecordListAdapter(this, mRecordingLists, screenName);
    RecordingLayoutManager layoutManager =
        new RecordingLayoutManager(this, 3, mRecordListAdapter);
    layoutManager.setScrollableVertically(scrollable);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(mRecordListAdapter);
    // The receiver is created only here. onResume and onPause check it for null, so a subclass
    // that never calls initRecordingList does not fail there.
    mNotifyRecordingListReceiver = new NotifyRecordingListReceiver(this);
    notifyRecordingList();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mNotifyRecordingListReceiver != null) {
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(mNotifyRecordingListReceiver, NotifyRecordingListReceiver.mIntentFilter);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mNotifyRecordingListReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotifyRecordingListReceiver);
    }
  }

  @Override public void notifyRecordingList() {
    // Each call starts a new task. The Handler is made on the calling thread with this activity as
    // its callback, so results reach handleMessage, including a subclass's override of it.
    new CreateAndFetchRecordingListTask(new Handler(this), mFetchCount).execute();
  }

  @Override public boolean handleMessage(Message msg) {
    if (msg.what == GlobalConstantsValues.FETCH_RECORDING_LIST_CODE) {
      // The spinner is hidden on any fetch result, even one without a list.
      mListProgressBar.setVisibility(View.GONE);
      Bundle bundle = msg.getData();
      ArrayList<RecordingModel> recordingList = bundle == null ? null
          : (ArrayList<RecordingModel>) bundle.getSerializable(GlobalConstantsValues.RECORDING_LIST);
      if (mRecordListAdapter != null && recordingList != null) {
        mRecordingLists.clear();
        AppUtil.getRecordingListAfterAdIntegration(recordingList, mRecordingLists);
        // A reload leaves selection mode and resets the count, because any selection referred to
        // the rows just removed.
        mRecordListAdapter.setSelectionModeOn(false);
        mRecordListAdapter.invalidateSelectionCount();
        mRecordListAdapter.notifyDataSetChanged();
        // The toast appears after every reload that leaves the list empty, not only the first one.
        if (mRecordingLists.isEmpty()) {
          CustomToast toast = new CustomToast(this);
          toast.setMessage(R.string.no_recording_found);
          toast.show();
        }
      }
    }
    // Every message is reported as handled, including codes this class does not know.
    return true;
  }
}
