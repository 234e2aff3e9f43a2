/*
 * Shows a draggable floating toolbar of select-all, rename, share and delete cards that passes
 * each tap to an IToolsControlListener and logs it to analytics. The constructor inflates and
 * binds the layout, and initBtn labels each card and sets its id. onClick then dispatches on that
 * id, so rewriting an id changes what a tap does. The select-all card switches between the
 * select_all and unselect_all ids to act as a toggle, and dismissing the window resets it. Touches
 * on the content move the window.
 */
package dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telroria.screenrecorder.R;

import listener.IToolsControlListener;

import utilites.FireBaseAnalyticsUtil;

public class ToolbarPopupWindow implements View.OnClickListener,View.OnTouchListener {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mParentView;

    private IToolsControlListener iToolsControlListener;
    private String mScreenName;

    /**
     * Touch point inside the popup at ACTION_DOWN, in content-view pixels; onTouch subtracts it
     * from later raw screen positions.
     */
    private int orgX,orgY;
    private int offsetX,offsetY;

    @BindView(R.id.select_all)
    CardView mSelectAllCard;
    @BindView(R.id.rename)
    CardView mRenameCard;
    @BindView(R.id.share)
    CardView mSendCard;
    @BindView(R.id.delete)
    CardView mDeleteCard;
    @BindView(R.id.close)
    AppCompatImageView mClose;


    public ToolbarPopupWindow(Context context, View view, IToolsControlListener iToolsControlListener, String screenName){
        this.mContext = context;
        this.mParentView = view;
        this.iToolsControlListener = iToolsControlListener;
        this.mScreenName = screenName;
        // Inflated with no parent, so the popup sizes itself from the WRAP_CONTENT values below
        // rather than from the root's layout params.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(mContext).inflate(R.layout.controlbar_layout,null,false);
        ButterKnife.bind(this,contentView);
        // The final false makes the window non-focusable, so it does not take key focus from the
        // screen beneath it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        initBtn();
        // Resetting on dismiss returns the select-all card to its unchecked icon and select_all
        // id, so a reopened toolbar starts in the select state.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initBtn();
            }
        });
        // A tap that lands on a clickable card is handled by that card, so drags begin from the
        // space around the cards.
        mPopupWindow.getContentView().setOnTouchListener(this);
        // setElevation exists only from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopupWindow.setElevation(5.0f);
        }

    }
    /**
     * Runs at construction and on each dismissal, and routes taps on mClose and on every card to
     * onClick.
     */
    private void initBtn(){
        mClose.setOnClickListener(this);
        setImageAndTextOnCard(mSelectAllCard,mContext.getString(R.string.select_all),R.drawable.vector_select_all_unchecked,R.id.select_all);
        setImageAndTextOnCard(mRenameCard,mContext.getString(R.string.rename),R.drawable.vector_recording_rename,R.id.rename);
        setImageAndTextOnCard(mSendCard,mContext.getString(R.string.share),R.drawable.vector_share,R.id.share);
        setImageAndTextOnCard(mDeleteCard,mContext.getString(R.string.delete),R.drawable.vector_delete,R.id.delete);

    }
    /**
     * Sets the card's id to nextIconId, which is the value onClick switches on, so one card can
     * act as either select or unselect. A null card is skipped, and a missing label or icon view
     * leaves that part unchanged.
     */
    private void setImageAndTextOnCard(CardView cardView,String name,@DrawableRes int drawableId,@IdRes int nextIconId){

        if(cardView==null){
            return;
        }
        cardView.setOnClickListener(this);
        cardView.setId(nextIconId);
        LinearLayout toolContainer = cardView.findViewById(R.id.tool_container);
        if(toolContainer!=null){
            AppCompatTextView labelView = toolContainer.findViewById(R.id.label);
            AppCompatImageView iconView = toolContainer.findViewById(android.support.v4.R.id.icon);
            if(labelView!=null && name!=null){
                labelView.setText(name);
            }
            setDrawable(iconView,drawableId);
        }
    }
    /**
     * Any exception from the lookup is dropped and leaves the icon unchanged.
     */
    private void setDrawable(AppCompatImageView iconView, @DrawableRes int drawableId){
       try{
           Drawable drawable = mContext.getDrawable(drawableId);
           if(iconView!=null && drawable!=null){
               iconView.setImageDrawable(drawable);
           }
       }catch (Exception e){
       }
    }
    /**
     * NO_GRAVITY puts the top-left corner at the dp100 dimension on both axes, measured from the
     * top-left of the window holding mParentView. The open event is logged even when nothing is
     * shown.
     */
    public void showPopUp(){

        if(mPopupWindow!=null && mParentView!=null){
            mPopupWindow.showAtLocation(mParentView, Gravity.NO_GRAVITY,(int)mContext.getResources().getDimension(R.dimen.dp100), (int) mContext.getResources().getDimension(R.dimen.dp100));
        }
        FireBaseAnalyticsUtil.getInstance(mContext).dialogOpen("TOOLBAR_DIALOG");
    }
    /**
     * Greys the rename card to half opacity and makes it unclickable; enableRenameFile undoes
     * both.
     */
    public void disableRenameFile(){
        if(mRenameCard!=null){
            mRenameCard.setClickable(false);
            mRenameCard.setAlpha(0.5f);
        }
    }
    public void enableRenameFile(){
        if(mRenameCard!=null){
            mRenameCard.setClickable(true);
            mRenameCard.setAlpha(1f);
        }

    }
    /**
     * Dismissing also fires the reset listener set in the constructor. The close event is logged
     * whether or not a window exists.
     */
    public void hidePopUp(){
        if(mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
        FireBaseAnalyticsUtil.getInstance(mContext).dialogClosed("TOOLBAR_DIALOG");
    }
    public boolean isVisible(){
        if(mPopupWindow!=null){
            return mPopupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dispatches on the view's current id, so the select-all card reaches selectAll or unSelectAll
     * depending on its last state. Rename, delete and share do nothing, and log nothing, without a
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.select_all:
                selectAll();
                break;
            case  R.id.unselect_all:
                unSelectAll();
                break;
            case R.id.rename:
                if(iToolsControlListener!=null){
                    iToolsControlListener.renameItem();
                    FireBaseAnalyticsUtil.getInstance(mContext).toolClickAnalyticsEvent(mScreenName, "RENAME");
                }

                break;
            case R.id.delete:
                if(iToolsControlListener!=null){
                    iToolsControlListener.deleteItem();
                    FireBaseAnalyticsUtil.getInstance(mContext).toolClickAnalyticsEvent(mScreenName,"DELETE");
                }

                break;
            case R.id.share:
                if(iToolsControlListener!=null){
                    iToolsControlListener.shareItems();
                    FireBaseAnalyticsUtil.getInstance(mContext).toolClickAnalyticsEvent(mScreenName,"SHARE_RECORDING");
                }

                break;
            // Asks the listener to dismiss and then clears the selection, which also restores the
            // select-all card.
            case R.id.close:
                if(iToolsControlListener!=null){
                    iToolsControlListener.dismiss();
                    unSelectAll();
                }
                break;
        }
    }

    /**
     * Clears the selection and switches the card back to the unchecked icon and the select_all id.
     * The card changes only when a listener exists, but the event is logged either way.
     */
    private void unSelectAll() {

        if(iToolsControlListener!=null){
            iToolsControlListener.unSelectAll();
            setImageAndTextOnCard(mSelectAllCard,mContext.getString(R.string.select_all),R.drawable.vector_select_all_unchecked,R.id.select_all);
        }
        FireBaseAnalyticsUtil.getInstance(mContext).toolClickAnalyticsEvent(mScreenName,"UNSELECT_ALL");
    }

    /**
     * Shows the checked icon and sets the id to unselect_all, so the next tap on this card clears
     * the selection.
     */
    private void selectAll() {
        if(iToolsControlListener!=null){
            iToolsControlListener.selectAll();
            setImageAndTextOnCard(mSelectAllCard,mContext.getString(R.string.select_all),R.drawable.vector_select_all_checked,R.id.unselect_all);
        }
        FireBaseAnalyticsUtil.getInstance(mContext).toolClickAnalyticsEvent(mScreenName,"SELECT_ALL");

    }

    /**
     * getX and getY at ACTION_DOWN are relative to the content view, while getRawX and getRawY are
     * screen positions. Their difference is the window's new top-left, which keeps the grabbed
     * point under the finger. For example, a grab at x 30 with the finger now at raw x 250 puts
     * the window at x 220. Sizes of -1 keep the current size. Returning true consumes every event,
     * so later moves keep arriving.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch ( motionEvent.getAction() )
        {
            case MotionEvent.ACTION_DOWN: {
                orgX = (int) motionEvent.getX();
                orgY = (int) motionEvent.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                offsetX = (int) motionEvent.getRawX() - orgX;
                offsetY = (int) motionEvent.getRawY() - orgY;
                mPopupWindow.update(offsetX, offsetY, -1, -1, false);
                break;
        }
        return true;
    }
}
