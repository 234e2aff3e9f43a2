/*
 * Backs a checkbox list in which each row shows a recording's file name and can be ticked. Binding
 * writes the row position into the checkbox tag and then sets the checked state from the model.
 * The checkbox listener reads that tag back and stores the new state on the model at that
 * position. The selection therefore lives in the shared list of models rather than in the recycled
 * rows.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.telroria.screenrecorder.R;

import java.util.List;

import models.RecordingModel;

public class DeleteRecordingsListAdapter extends RecyclerView.Adapter<DeleteRecordingsListAdapter.DeleteRecordingVH> {

    /**
     * Shared with the caller; each model's selected flag is the only place a row's checked state
     * is kept.
     */
    private List<RecordingModel> mRecordingList;
    private Context mContext;

    public DeleteRecordingsListAdapter(Context context , List<RecordingModel> recordingList) {
        this.mContext = context;
        this.mRecordingList = recordingList;
    }


    @Override
    public DeleteRecordingVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.delete_list_row_item, parent, false);
        return new DeleteRecordingVH(view);
    }

    @Override
    public void onBindViewHolder(DeleteRecordingVH deleteRecordingVH, int position) {

        if (mRecordingList == null) {
            return;
        }

        RecordingModel recordingModel = mRecordingList.get(position);

        // A null entry skips all setters, so the row keeps whatever the recycled holder last
        // displayed.
        if (recordingModel == null) {
            return;
        }

        deleteRecordingVH.setRecordingName(recordingModel.getFileName());
        // tag must point at this position before the check listener can fire
        deleteRecordingVH.setPositionTag(position);
        deleteRecordingVH.setChecked(recordingModel.isRecordingSelected());

    }

    @Override
    public int getItemCount() {
        return mRecordingList.size();
    }

    class DeleteRecordingVH extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

        private AppCompatCheckBox mCheckedBtn;

        public DeleteRecordingVH(View itemView) {
            super(itemView);
            mCheckedBtn = itemView.findViewById(R.id.select);
            // The holder is its own listener, so each row's listener acts on whichever position
            // the tag holds at the moment it fires.
            mCheckedBtn.setOnCheckedChangeListener(this);

        }

        public void setRecordingName(String recordingName) {

            if (mCheckedBtn != null && recordingName != null) {
                mCheckedBtn.setText(recordingName);
            }
        }

        public void setChecked(boolean selected){
            if(mCheckedBtn!=null) mCheckedBtn.setChecked(selected);
        }

        public void setPositionTag(int pos){
            mCheckedBtn.setTag(pos);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object tag = buttonView.getTag();
            if(tag!=null){
                // The tag holds the Integer set by setPositionTag and is unboxed here; the bound
                // check skips positions at or past the list size, e.g. pos 5 in a list of 5
                // entries.
                int pos = (int) tag;
                if(pos < mRecordingList.size()){
                    mRecordingList.get(pos).setRecordingSelected(isChecked);
                }
            }

        }
    }
}
