/*
 * Renames a recording file to a name the user types. The caller supplies the path with setFilePath
 * and the displayed name with setFileName. Save, or Done on the keyboard, runs renameFile, which
 * builds the new path in the same directory and reports the result in a CustomToast. show and
 * dismiss log analytics events tagged RENAME_DIALOG, and each detach from the window sends a local
 * notify_list_action broadcast.
 */
package dialogs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telroria.screenrecorder.R;

import customviews.CustomToast;

import java.io.File;

import utilites.FireBaseAnalyticsUtil;

public class RenameRecordingDialog extends BaseDialog {

    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.save)
    Button mSaveBtn;
    @BindView(R.id.file_name)
    EditText mFileNameTV;
    @BindView(R.id.current_recording_name)
    AppCompatTextView mCurrentRecordingName;
    private Context mContext;
    private String mFilePath;
    private String mFileName;


    public RenameRecordingDialog(Context context) {
        super(context);
        // Set before initDialog, which reads the title string from mContext. BaseDialog's own
        // setup has already run inside super.
        mContext = context;
        initDialog();
    }

    public RenameRecordingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initDialog();
    }

    /**
     * Separate from BaseDialog's private initDialog, which the super constructor has already run,
     * so the container exists by the time setContentLayout inflates into it.
     */
    private void initDialog() {
        setTitle(mContext.getString(R.string.rename_recording));
        setContentLayout(R.layout.rename_recording_dialog);
        mCancelBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        // This only sets the window's soft input mode; the keyboard appears once the window gains
        // focus.
        showKeyboard();
        mFileNameTV.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mFileNameTV.setOnEditorActionListener(this);

    }

    @Override
    public void show() {
        super.show();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogOpen("RENAME_DIALOG");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogClosed("RENAME_DIALOG");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.save:
                renameFile();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void renameFile() {
        String updatedName = mFileNameTV.getText().toString();
        // An empty name shows a prompt and leaves the dialog open so the user can retry.
        if (updatedName != null && updatedName.length() > 0) {
            if (getFilePath() != null) {
                File file = new File(getFilePath());
                // The new path joins the parent directory, the slash string, the typed name and
                // the file_ext string; typing demo gives parent + slash + demo + file_ext.
                File newFile = new File(file.getParent() + getContext().getString(R.string.slash) + updatedName + getContext().getString(R.string.file_ext));
                // If the name is taken, the method returns without dismissing, so the user can
                // pick another.
                if (newFile != null && newFile.exists()) {
                    CustomToast customToast = new CustomToast(mContext);
                    customToast.setMessage(R.string.file_name_already_exits);
                    customToast.show();
                    return;
                }
                if (file.renameTo(newFile)) {
                    CustomToast customToast = new CustomToast(mContext);
                    customToast.setMessage(R.string.file_renamed_successfully);
                    customToast.show();
                } else {
                    CustomToast customToast = new CustomToast(mContext);
                    customToast.setMessage(R.string.something_went_wrong);
                    customToast.show();
                }
            } else {
                CustomToast customToast = new CustomToast(mContext);
                customToast.setMessage(R.string.something_went_wrong);
                customToast.show();
            }
            // Reached after a rename attempt or a missing path, so the dialog closes whatever the
            // outcome.
            dismiss();
        } else {
            CustomToast customToast = new CustomToast(mContext);
            customToast.setMessage(R.string.please_enter_file_name);
            customToast.show();
        }
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setFileName(String name) {
        mFileName = name;
        // The view is null before binding, so the text is set only once the layout exists. A null
        // name leaves the previous text.
        if (mCurrentRecordingName != null && name != null) {
            mCurrentRecordingName.setText(name);
        }

    }

    private void showKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.file_name:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    renameFile();
                }
                // Returns true for the name field on any action, so the editor's default handling
                // never runs for it. Other views fall back to BaseDialog, which returns false.
                return true;
            default:
                return super.onEditorAction(v, actionId, event);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sent on every detach, including after a cancel or a failed rename.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("notify_list_action"));
    }
}
