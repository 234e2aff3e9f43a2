/*
 * Grid layout manager for the recording list in which ad items take three spans and other items
 * take one. Vertical scrolling can be switched on or off at runtime.
 */
package customviews;

import adapters.RecordListAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class RecordingLayoutManager extends GridLayoutManager {

    /**
     * Starts false, so the list cannot scroll vertically until setScrollableVertically(true) is
     * called.
     */
    private boolean isScrollableVertically;

    private RecordListAdapter mAdapter;

    public RecordingLayoutManager(Context context, int spanCount, final RecordListAdapter adapter) {
        super(context, spanCount);
        mAdapter=adapter;


        this.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // both ad view types span the full row
                switch (mAdapter.getItemViewType(position)) {
                    case RecordListAdapter.ItemType.AD_ITEM_MEDIUM:
                    case RecordListAdapter.ItemType.AD_ITEM_BIG:
                        // Three spans fill the whole row only when spanCount is 3; other items
                        // take one span each, so three of them share a row.
                        return 3;

                    default:
                        return 1;
                }
            }
        });

    }


    @Override
    public boolean canScrollVertically() {
        return isScrollableVertically;
    }

    public void setScrollableVertically(boolean canScroll) {

        isScrollableVertically = canScroll;

    }

}
