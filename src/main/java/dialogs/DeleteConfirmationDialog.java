/*
 * Confirmation dialog that lists the recordings about to be deleted and reports the user's choice
 * to a listener. The constructor inflates and binds the layout, then fills the RecyclerView with
 * the given list. Delete and Cancel go to onDelete and onCancel, while the base close icon still
 * dismisses. show and dismiss each log an analytics event tagged DELETE_DIALOG.
 */
package dialogs;

import adapters.DeleteRecordingsListAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telroria.screenrecorder.R;

import java.util.List;

import models.RecordingModel;

import utilites.FireBaseAnalyticsUtil;

public class DeleteConfirmationDialog extends BaseDialog {

    @BindView(R.id.recording_list)
    RecyclerView mRecordingList;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.delete_btn)
    Button mDeleteBtn;
    private List<RecordingModel> mList;
    private DeleteConfirmationDialogActionListener mDialogActionListener;

    public interface DeleteConfirmationDialogActionListener {
        void onDelete();

        void onCancel();
    }

    public DeleteConfirmationDialog(Context context, List<RecordingModel> list) {
        super(context);
        // The back key and outside touches do not close the dialog, so only the buttons or the
        // close icon can end it.
        setCancelable(false);
        setContentLayout(R.layout.delete_confirmation_dialog);
        setTitle(context.getString(R.string.confirmation));
        mList = list;
        // This runs after setContentLayout, which binds mRecordingList; before that the field is
        // null.
        mRecordingList.setAdapter(new DeleteRecordingsListAdapter(getContext(), mList));
        mRecordingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCancelBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
    }

    public void setDialogActionListener(DeleteConfirmationDialogActionListener listener) {
        mDialogActionListener = listener;
    }

    @Override
    public void show() {
        super.show();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogOpen("DELETE_DIALOG");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogClosed("DELETE_DIALOG");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                // Neither button dismisses the dialog itself. It stays open unless the listener
                // closes it, and with no listener set a click does nothing.
                if (mDialogActionListener != null) {
                    mDialogActionListener.onDelete();
                }
                break;
            case R.id.cancel_btn:
                if (mDialogActionListener != null) {
                    mDialogActionListener.onCancel();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
