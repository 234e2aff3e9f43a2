/*
 * Media controller that ignores the timeout passed to show and passes zero instead, so the
 * controls stay up until hidden.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.crashlytics.android.Crashlytics;

public class CustomMediaController extends MediaController {

    public CustomMediaController(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public CustomMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        try {
            super.show(0); // always show
        } catch (Exception e) {
            // Any failure while showing is reported to Crashlytics instead of reaching the caller.
            Crashlytics.logException(e);
        }
    }
}
