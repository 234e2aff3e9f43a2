/*
 * Gives every RecyclerView item the same inset on all four sides, taken from the dp5 dimension,
 * and leaves drawing to the default behaviour.
 */
package decorators;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telroria.screenrecorder.R;

public class RecordingListDecorator extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This is read from the item view's resources on each call. Neighbouring items end up two
        // paddings apart, because each item adds its own inset.
        int padding = view.getResources().getDimensionPixelSize(R.dimen.dp5);
        outRect.left = padding;
        outRect.right = padding;
        outRect.bottom = padding;
        outRect.top = padding;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
