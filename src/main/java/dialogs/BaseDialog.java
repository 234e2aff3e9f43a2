/*
 * Base dialog that replaces the window title with its own layout, which holds a title text, a
 * close icon and a container. Subclasses call setContentLayout to inflate their layout into the
 * container and bind their annotated fields through ButterKnife. The close icon dismisses through
 * onClick, and subclasses fall back to onClick for ids they do not handle.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telroria.screenrecorder.R;

public class BaseDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener {
    private FrameLayout mContainerView;
    private TextView mTitle;
    private AppCompatImageView mCancel;

    static {
        // Runs once when the class loads and lets AppCompat views use vector drawables from
        // resources across the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public BaseDialog(Context context) {
        super(context);
        initDialog();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    private void initDialog() {
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_layout);
        mContainerView = findViewById(R.id.contentView);
        mTitle = findViewById(android.support.v4.R.id.title);
        mCancel = findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    protected void setContentLayout(@LayoutRes int layoutRes) {
        // Bound fields in subclasses stay null until this runs, so constructors call it before
        // touching them.
        getLayoutInflater().inflate(layoutRes, mContainerView);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        if (title != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
