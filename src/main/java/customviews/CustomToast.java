/*
 * Short toast whose view comes from a custom layout. ButterKnife binds its message text view, and
 * both setMessage overloads write into that view.
 */
package customviews;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import application.App;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telroria.screenrecorder.R;

public class CustomToast extends Toast {

    private View mView;

    @BindView(R.id.msg)
    AppCompatTextView mMessage;

    public CustomToast(Context context) {
        super(context);

        setDuration(Toast.LENGTH_SHORT);
        // The view is inflated and bound before setView, so mMessage is ready before either
        // setMessage call.
        mView = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);//xml初始化成view
        ButterKnife.bind(this, mView);
        setView(mView);
    }

    /**
     * 設定文字訊息
     * @param id
     */
    public void setMessage(@StringRes int id) {
        try {
            // The string comes from App's static context, so App.onCreate must already have run;
            // an unknown id leaves the text unchanged.
            mMessage.setText(App.getContext().getString(id));
        } catch (Resources.NotFoundException ignored) {
        }
    }

    /**
     * 設定文字訊息
     * @param message
     */
    public void setMessage(String message) {
        if (message != null) {
            mMessage.setText(message);
        }
    }
}
