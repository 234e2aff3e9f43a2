/*
 * Information dialog that shows one string resource and closes on OK. The title is set first, then
 * the layout is inflated and bound, and only then is the OK button wired. setMessage may be called
 * at any time after construction. show and dismiss log analytics events tagged MESSAGE_DIALOG.
 */
package dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.design.R;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;

import utilites.FireBaseAnalyticsUtil;

public class MessageDialog extends BaseDialog {

    /**
     * R here is the design support library's, so this id comes from that library, while the OK
     * button uses the app's own R.
     */
    @BindView(R.id.message)
    AppCompatTextView mMessage;
    @BindView(com.telroria.screenrecorder.R.id.ok_btn)
    AppCompatButton mOkBtn;

    public MessageDialog(Context context) {
        super(context);
        setTitle(context.getString(com.telroria.screenrecorder.R.string.information));
        setContentLayout(com.telroria.screenrecorder.R.layout.message_dialog_layout);
        mOkBtn.setOnClickListener(this);
    }

    public void setMessage(@StringRes int stringId) {
        // An unknown resource id is logged to Crashlytics and leaves the previous message text in
        // place instead of throwing.
        try {
            String s = getContext().getString(stringId);
            if (mMessage != null) {
                mMessage.setText(s);
            }
        } catch (Resources.NotFoundException nfe) {
            Crashlytics.log(nfe.getMessage());
        }
    }

    @Override
    public void show() {
        super.show();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogOpen("MESSAGE_DIALOG");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogClosed("MESSAGE_DIALOG");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telroria.screenrecorder.R.id.ok_btn:
                dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
