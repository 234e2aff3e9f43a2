/*
 * Drives a recordings list that mixes recording rows with native ad rows, and lets the user select
 * recordings and act on them through a toolbar popup. getItemViewType picks the row layout from
 * each entry, and onBindViewHolder fills recording rows and tags their views with path, name and
 * position. The row's click handlers read those tags back. Long-pressing, or clicking while
 * selection mode is on, toggles the model's flag, keeps mSelectedItemCount and mSelectedItemList
 * in step, and shows or hides the popup. The popup calls back through IToolsControlListener to
 * delete, rename, share, select all or clear the selection.
 */
package adapters;

import activities.MediaPlayerActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import async.BitmapWorkerTask;

import com.telroria.screenrecorder.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import customviews.CustomToast;

import dialogs.DeleteConfirmationDialog;
import dialogs.ToolbarPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import listener.IToolsControlListener;

import models.AdModel;
import models.RecordingModel;

import utilites.AppUtil;
import utilites.FireBaseAnalyticsUtil;
import utilites.LruCacheImplementation;

public class RecordListAdapter extends RecyclerView.Adapter implements IToolsControlListener {

    private List<RecordingModel> mItemList;
    private Context mContext;

    public RecordListAdapter(Context context, List<RecordingModel> itemList, String screenName) {
        this.mItemList = itemList;
        this.mContext = context;
        // Holds the selected models in the order they were picked; renameItem acts on the first of
        // them and deleteFiles and shareItems walk all of them.
        mSelectedItemList  = new ArrayList<>();
        this.mScreenName = screenName;
    }
    /**
     * Created lazily the first time selection mode turns on, anchored to mParentView.
     */
    private ToolbarPopupWindow mToolbarPopupWindow;
    private boolean isSelectionModeOn;
    private List<RecordingModel> mSelectedItemList;
    /**
     * Mirrors the number of selected recordings; at 0 selection mode turns off, and above 1
     * renaming is disabled.
     */
    private int mSelectedItemCount = 0;

    private View mParentView;
    private String mScreenName;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The popup is anchored to this view, so at least one holder must be created before
        // selection mode can be switched on.
        mParentView = parent;

        switch (viewType) {
            case ItemType.RECORDING_ITEM:
                View view = LayoutInflater.from(mContext).inflate(R.layout.recording_list_item, parent, false);
                return new RecordingVH(view);
            case ItemType.AD_ITEM_MEDIUM:
                View adView = LayoutInflater.from(mContext).inflate(R.layout.nativeads_vh_layout, parent, false);
                return new NativeAdExpMediumVH(adView);
            case ItemType.AD_ITEM_BIG:
                View adBigView = LayoutInflater.from(mContext).inflate(R.layout.nativeadsbig_vh_layout, parent, false);
                return new NativeAdExpBigVH(adBigView);
            default:
                View defaultAdView = LayoutInflater.from(mContext).inflate(R.layout.nativeads_vh_layout, parent, false);
                return new NativeAdExpMediumVH(defaultAdView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecordingVH) {

            RecordingModel recordingModel = mItemList.get(position);

            if (holder == null || recordingModel == null) {
                return;
            }
            RecordingVH recordingVH = (RecordingVH) holder;

            recordingVH.setVideoName(recordingModel.getFileName());

            String recordingPath = recordingModel.getFilePath();
            // Path, name and position are stored as keyed tags on the row view so the click
            // handlers can recover them without a reference back to the model.
            recordingVH.setPathTag(recordingPath);

            recordingVH.setNameTag(recordingModel.getFileName());

            recordingVH.setPosTag(position);

            // Calls setSelection, which also logs a select or unselect analytics event, so the
            // event is sent on every bind of a recording row.
            recordingVH.setSelection(recordingModel.isRecordingSelected());

            // Thumbnails are cached by file path; on a miss BitmapWorkerTask is started with the
            // row's ImageView as its target.
            Bitmap recordingThumbnil = LruCacheImplementation.getInstance().getBitmapFromMemCache(recordingPath);

            if (recordingThumbnil != null) {
                recordingVH.setVideoThumbnil(recordingThumbnil);
                 }
            else {
                new BitmapWorkerTask(recordingPath, recordingVH.getThumbnilView()).execute();
            }

        } else if (holder instanceof NativeAdExpMediumVH) {

            //this is an ad don't do anything

        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The MEDIUM ad type gives the medium layout, and any other value gives the big one.
        if (mItemList.get(position) instanceof AdModel) {
            // Ad entries are AdModel instances in the same list as the recordings; everything else
            // is treated as a recording row.
            if (((AdModel) mItemList.get(position)).getAdType() == AdModel.AdType.MEDIUM) {
                return ItemType.AD_ITEM_MEDIUM;
            } else {
                return ItemType.AD_ITEM_BIG;
            }
        }
        return ItemType.RECORDING_ITEM;
    }

    class RecordingVH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView mVideoName;
        private ImageView mThumbnilView;
        private View mView;
        private FrameLayout mSelectionView;

        public RecordingVH(View itemView) {
            super(itemView);

            mView = itemView;
            mThumbnilView = itemView.findViewById(R.id.thumbnil_view);
            mVideoName = itemView.findViewById(R.id.video_name);
            mSelectionView = itemView.findViewById(R.id.selection_view);

            // Both listeners sit on the row root, and onClick and onLongClick only act when that
            // view's id is R.id.video_item.
            mView.setOnClickListener(this);
            mView.setOnLongClickListener(this);

        }

        public void setVideoThumbnil(Bitmap thumbnil) {
            mThumbnilView.setImageBitmap(thumbnil);
        }

        public void setVideoName(String name) {
            if (mVideoName != null) {
                mVideoName.setText(name);
            }
        }

        public ImageView getThumbnilView() {
            return mThumbnilView;
        }

        public void setPathTag(String path) {
            if (path == null || mView == null) return;
            mView.setTag(R.id.recording_path, path);
        }

        public void setNameTag(String name){
            if(name == null || mView == null) return;
            mView.setTag(R.id.recording_name,name);
        }

        public void setPosTag(int pos) {
            if (mView == null) return;
            mView.setTag(R.id.recording_item_pos, pos);
        }

        private boolean isSelectionModeOn() {
            return isSelectionModeOn;
        }

        private void startMediaControllerActivity(View view) {

            Intent mediaControllerIntent = new Intent(mContext, MediaPlayerActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MediaPlayerActivity to the top, finishing
            // any activities above it, instead of stacking another one.
            mediaControllerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Bundle bundle = new Bundle();
            if(view!=null && view.getTag(R.id.recording_path)!=null){
                // RECORDING_NAME first receives the path as a fallback and is replaced below by
                // the name tag when one was set.
                bundle.putString(MediaPlayerActivity.RECORDING_PATH_KEY, (String) view.getTag(R.id.recording_path));//set path key
                bundle.putString(MediaPlayerActivity.RECORDING_NAME,(String)view.getTag(R.id.recording_path));//set name key

            }
            if(view!=null && view.getTag(R.id.recording_name)!=null){
                bundle.putString(MediaPlayerActivity.RECORDING_NAME,(String)view.getTag(R.id.recording_name));
            }
            mediaControllerIntent.putExtras(bundle);
            mContext.startActivity(mediaControllerIntent);
            FireBaseAnalyticsUtil.getInstance(mContext).clickAnalyticsEventScreenWise(mScreenName,"RECORDING_START");
        }

        private void setSelection(boolean isSelected) {

            if (mSelectionView == null) return;

            if (isSelected) {
                mSelectionView.setBackground(mContext.getDrawable(R.drawable.layer_list_selected_recording_bg));
                FireBaseAnalyticsUtil.getInstance(mContext).clickAnalyticsEventScreenWise(mScreenName,"RECORDING_SELECT");

            } else {
                mSelectionView.setBackground(mContext.getDrawable(R.drawable.shape_recording_item_bg));
                FireBaseAnalyticsUtil.getInstance(mContext).clickAnalyticsEventScreenWise(mScreenName,"RECORDING_UNSELECT");

            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.video_item) {
                // Outside selection mode a tap opens the player; inside it, a tap toggles
                // selection like a long press.
                if (isSelectionModeOn()) {
                    changeItemSelection(view);
                } else {
                    startMediaControllerActivity(view);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {

            if (view.getId() == R.id.video_item) {
                changeItemSelection(view);
            } else {
                return false;
            }
            // Returning true consumes the long press so the following click is not delivered.
            return true;
        }

        private void changeItemSelection(View view) {
            if (view == null) return;
            Object tag = view.getTag(R.id.recording_item_pos);
            if (tag != null) {
                int pos = (int) tag;
                RecordingModel recordingModel = mItemList.get(pos);
                if (recordingModel != null) {
                    // The count is updated from the state before the toggle: an item that was
                    // selected decrements and one that was not increments.
                    manageSelectionCount(recordingModel.isRecordingSelected());
                    recordingModel.setRecordingSelected(!recordingModel.isRecordingSelected());
                    addOrRemoveFromSelectionList(recordingModel);
                    // Rebinds every row so the selection backgrounds match the models.
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Only flips the flag and shows or hides the popup; the selected flags, the count and the
     * selected list are left unchanged.
     */
    public void setSelectionModeOn(boolean selectionModeOn) {

        isSelectionModeOn = selectionModeOn;
        if (selectionModeOn){
            if(mToolbarPopupWindow==null) mToolbarPopupWindow = new ToolbarPopupWindow(mContext, mParentView,this,mScreenName);
            if(!mToolbarPopupWindow.isVisible()){
                mToolbarPopupWindow.showPopUp();
            }

        }
        else {
            if(mToolbarPopupWindow!=null && mToolbarPopupWindow.isVisible()){
                mToolbarPopupWindow.hidePopUp();
            }
        }
    }

    private void incrementSelectionCount() {
        mSelectedItemCount++;
        // Going from 1 to 2 selections disables rename, and any count of 1 enables it; this runs
        // before setSelectionModeOn, so the very first time the popup does not exist yet and the
        // toggle is skipped.
        if (mSelectedItemCount > 1) {
            if(mToolbarPopupWindow!=null) mToolbarPopupWindow.disableRenameFile();
        } else {
            if(mToolbarPopupWindow!=null) mToolbarPopupWindow.enableRenameFile();
        }
        // Each new selection makes sure selection mode is on and the popup visible.
        setSelectionModeOn(true);
    }

    /**
     * Resets only the count and the selected list; the models' selected flags and the popup are
     * not touched.
     */
    public void invalidateSelectionCount(){
        mSelectedItemCount = 0;
        if(mSelectedItemList!=null) mSelectedItemList.clear();
    }

    private void decrementSelectionCount() {
        mSelectedItemCount--;
        // Removing the last selection, e.g. going from 1 to 0, turns selection mode off and hides
        // the popup.
        if (mSelectedItemCount == 0) {
            setSelectionModeOn(false);
        }
        // After a decrement to 1 or 0 rename is enabled again, e.g. going from 2 to 1; a count
        // still above 1 keeps it disabled.
        if (mSelectedItemCount <= 1) {
            enableRename();
        } else {
            disableRename();

        }
    }

    private void enableRename() {
        if(mToolbarPopupWindow!=null)mToolbarPopupWindow.enableRenameFile();
    }

    private void disableRename() {
        if(mToolbarPopupWindow!=null) mToolbarPopupWindow.disableRenameFile();
    }

    private void manageSelectionCount(boolean isSelected) {

        if (isSelected) {
            decrementSelectionCount();
        } else {
            incrementSelectionCount();
        }
    }

    private int getSelectedItemCount(){
        return mSelectedItemCount;
    }


    @Override
    public void deleteItem() {
     // With nothing selected a toast is shown instead of the confirmation dialog.
     if(mSelectedItemList!=null && mSelectedItemList.size()>0){
         final DeleteConfirmationDialog deleteConfirmationDialog = new DeleteConfirmationDialog(mContext,mSelectedItemList);
         deleteConfirmationDialog.setDialogActionListener(new DeleteConfirmationDialog.DeleteConfirmationDialogActionListener() {
             @Override
             public void onCancel() {
                 deleteConfirmationDialog.dismiss();
             }

             @Override
             public void onDelete() {
                 // deleteFiles walks mSelectedItemList, so the selection is reset only afterwards.
                 deleteFiles();
                 invalidateSelectionCount();
                 hidePopUp();
                 // The adapter does not remove entries from mItemList itself; it broadcasts
                 // notify_list_action locally so a receiver can reload the list.
                 LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("notify_list_action"));
                 deleteConfirmationDialog.dismiss();
             }
         });
         deleteConfirmationDialog.show();
     }
     else {
         CustomToast customToast = new CustomToast(mContext);
         customToast.setMessage(R.string.no_item_selected);
         customToast.show();
     }
    }

    @Override
    public void renameItem() {
        if(mSelectedItemList!=null){
            Iterator<RecordingModel> recordingModelIterator = mSelectedItemList.iterator();
            if(recordingModelIterator!=null){
                // Only the first selected model is renamed; rename is disabled in the popup
                // whenever more than one item is selected.
                if(recordingModelIterator.hasNext()){
                    RecordingModel renameFile = recordingModelIterator.next();

                    AppUtil.showRenameRecordingDialog(mContext,renameFile.getFilePath(),renameFile.getFileName());
                }
            }
        }

    }

    @Override
    public void shareItems() {
        ArrayList<Uri> fileList = new ArrayList<>();
        for(RecordingModel model:mSelectedItemList){
            File f = new File(model.getFilePath());
            // FileProvider builds content URIs under the authority packageName + ".provider",
            // which must match a provider declared in the manifest; an empty selection passes an
            // empty list to shareRecordings.
            Uri uri = FileProvider.getUriForFile(mContext,mContext.getApplicationContext().getPackageName()+".provider",f);
            fileList.add(uri);
        }
        AppUtil.shareRecordings(mContext,fileList);

    }

    @Override
    public void selectAll() {
        if(mItemList!=null){
            // Clearing first lets every recording be re-added once, so the count ends equal to the
            // number of non-null, non-ad entries, e.g. 4 recordings and 1 ad give a count of 4 and
            // disabled rename.
            invalidateSelectionCount();
            for(RecordingModel recordingModel:mItemList){
                if(recordingModel!=null){
                    if(!(recordingModel instanceof AdModel)){
                        recordingModel.setRecordingSelected(true);
                        incrementSelectionCount();
                        addOrRemoveFromSelectionList(recordingModel);
                    }

                }
            }
            notifyDataSetChanged();
        }

    }

    private void deleteFiles(){
       int deletedCount = 0;

        for(RecordingModel model:mSelectedItemList){

            if(model!=null){
                // Only models whose flag is still set are deleted.
                if(model!=null && model.isRecordingSelected()){
                    String filePath = model.getFilePath();

                    File file = new File(filePath);
                    // Only files that exist and are deleted are counted.
                    if(file.exists() && file.delete()){
                        deletedCount++;
                    }
                }
            }

        }
        if (deletedCount > 0) {
            CustomToast customToast = new CustomToast(mContext);
            // The toast prefixes the deleted count to the string resource; when no file was
            // deleted, the no_item_selected message is shown instead.
            customToast.setMessage(deletedCount + mContext.getString(R.string.files_deleted));
            customToast.show();
        } else {
            CustomToast customToast = new CustomToast(mContext);
            customToast.setMessage(R.string.no_item_selected);
            customToast.show();
        }

    }

    @Override
    public void unSelectAll() {
        if(mItemList!=null){
            for(RecordingModel model:mItemList){
                if(model!=null){
                    // Every entry's flag is cleared, ad entries included, but selection mode and
                    // the popup are left as they are.
                    model.setRecordingSelected(false);
                }
            }
            invalidateSelectionCount();
            notifyDataSetChanged();
            disableRename();
        }

    }

    @Override
    public void dismiss(){
        hidePopUp();
    }

    private void hidePopUp(){
        if(mToolbarPopupWindow!=null && mToolbarPopupWindow.isVisible()){
            mToolbarPopupWindow.hidePopUp();
            // Runs only when the popup is visible, and then also clears the selection mode flag.
            setSelectionModeOn(false);
        }
    }

    private void addOrRemoveFromSelectionList(RecordingModel model){
        if(model==null) return;
        // Removal relies on RecordingModel's equals to find the entry to drop.
        if(model.isRecordingSelected()) mSelectedItemList.add(model);
        else mSelectedItemList.remove(model);

    }

    class NativeAdExpMediumVH extends RecyclerView.ViewHolder {

        private LinearLayout mAdContainer;
        private NativeExpressAdView mAdView;
        private ProgressBar mProgressBar;

        public NativeAdExpMediumVH(View itemView) {
            super(itemView);
            mAdContainer = itemView.findViewById(R.id.ad_cont);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
            // The ad view is built and its request sent once in the constructor; binding does
            // nothing for ad rows, so a recycled holder keeps its loaded ad.
            mAdView = new NativeExpressAdView(mContext);
            AdSize adSize = new AdSize(280, 132);
            mAdView.setAdSize(adSize);

            // nextInt has an exclusive upper bound, so the +1 picks an index from 1 to the unit-id
            // count inclusive, e.g. 1, 2 or 3 for three ids.
            int pos = ThreadLocalRandom.current().nextInt(1, AppUtil.getAdMobMediumUnitIdSize() + 1);
            String adUnitId = AppUtil.getAdMobMediumUnitId(pos);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only a successful load hides the spinner; if the ad fails, the progress bar
                    // stays visible.
                    mProgressBar.setVisibility(View.GONE);
                }
            });

            mAdContainer.removeAllViews();
            mAdContainer.addView(mAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        }
    }

    class NativeAdExpBigVH extends RecyclerView.ViewHolder {

        private LinearLayout mAdContainer;
        private NativeExpressAdView mAdView;
        private ProgressBar mProgressBar;

        public NativeAdExpBigVH(View itemView) {
            super(itemView);
            mAdContainer = itemView.findViewById(R.id.ad_cont);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
            mAdView = new NativeExpressAdView(mContext);
            // Same setup as the medium holder but with a 280x250 ad size and the big ad unit ids.
            AdSize adSize = new AdSize(280, 250);
            mAdView.setAdSize(adSize);

            // Picks an index from 1 to getAdMobBigUnitIdSize() inclusive, as in the medium holder.
            int pos = ThreadLocalRandom.current().nextInt(1, AppUtil.getAdMobBigUnitIdSize() + 1);
            String adUnitId = AppUtil.getAdMobBigUnitId(pos);
            mAdView.setAdUnitId(adUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mProgressBar.setVisibility(View.GONE);
                }
            });

            mAdContainer.removeAllViews();
            mAdContainer.addView(mAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder falls back to the medium ad
     * layout for any other value.
     */
    public interface ItemType {

        int RECORDING_ITEM = 0;
        int AD_ITEM_MEDIUM = 1;
        int AD_ITEM_BIG = 2;

    }
}
