/*
 * Explains a permission request and, on Request, passes the list from
 * PermissionUtil.checkAppReqPermissions to PermissionUtil.requestPermission on the hosting
 * activity before closing. Cancel just dismisses, and the back key is disabled. show and dismiss
 * log analytics events tagged PERMISSION_DIALOG.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telroria.screenrecorder.R;

import java.util.ArrayList;

import permissions.PermissionUtil;

import utilites.FireBaseAnalyticsUtil;

public class PermissionRationalDialog extends BaseDialog implements View.OnClickListener{


    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.request)
    Button mReqBtn;
    private Context mContext;

    public PermissionRationalDialog(Context context) {
        super(context);
        // Kept because onClick casts it to Activity. The dialog must be built with an Activity
        // context, or pressing Request throws ClassCastException.
        mContext = context;
        setCancelable(false);
        setTitle(context.getString(R.string.request_permission));
        setContentLayout(R.layout.permission_ration_dialog_layout);
        mCancelBtn.setOnClickListener(this);
        mReqBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogOpen("PERMISSION_DIALOG");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        FireBaseAnalyticsUtil.getInstance(getContext()).dialogClosed("PERMISSION_DIALOG");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.request:
                ArrayList<String> permissions = PermissionUtil.checkAppReqPermissions(getContext());
                // A null or empty list skips the request, and the dialog closes either way.
                if (permissions != null && permissions.size() > 0) {
                    PermissionUtil.requestPermission((Activity) mContext, permissions.toArray());
                }
                dismiss();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
