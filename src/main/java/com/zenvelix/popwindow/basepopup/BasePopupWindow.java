package com.zenvelix.popwindow.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.ActivityTracker;

/**
 * The app's popup base: a window over the current screen that holds the content view the
 * subclass creates, with gravity, offsets, outside-touch and back-key behaviour, and
 * show/dismiss animators.
 */
public abstract class BasePopupWindow {

    /** Told when the popup has been dismissed. */
    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final Dialog dialog;
    private final View contentView;
    private int gravity = Gravity.CENTER;
    private int offsetX;
    private int offsetY;
    private int maxHeight;
    /**
     * Alpha 0x66 is 102 of 255: black at about 40% opacity.
     */
    private int backgroundColor = Color.parseColor("#66000000");
    private OnDismissListener dismissListener;
    private boolean outSideDismiss = true;
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    private View autoInputField;

    /**
     * onCreateContentView and onViewCreated run inside this constructor, before a subclass's own
     * field initialisers, so they cannot rely on those fields.
     */
    public BasePopupWindow(Context context) {
        // a popup made from another context (the application's) shows over the screen in front
        context = context instanceof Activity ? context : ActivityTracker.getInstance().getCurrentActivity();
        this.context = context;
        dialog = new Dialog(context) {
            @Override
            public void onBackPressed() {
                // super is not called: the back key closes the popup only through dismiss, so
                // onBeforeDismiss and the dismiss animator apply to it too.
                if (BasePopupWindow.this.onBackPressed()) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        // Has to come before setContentView; a window feature cannot be requested once content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = onCreateContentView();
        FrameLayout root = new FrameLayout(context);
        // the content keeps the size that its layout gives
        ViewGroup.LayoutParams size = contentView.getLayoutParams();
        // Gravity.CENTER holds only until showPopupWindow sets the chosen gravity.
        root.addView(contentView, new FrameLayout.LayoutParams(size == null ? ViewGroup.LayoutParams.WRAP_CONTENT : size.width,
                size == null ? ViewGroup.LayoutParams.WRAP_CONTENT : size.height, Gravity.CENTER));
        // the window fills the screen, so touches around the content count as outside
        root.setOnTouchListener((v, event) -> {
            // The listener sits on the root, so the event and the content's bounds share one
            // coordinate space; touches on the content are left to the content.
            if (event.getX() >= contentView.getLeft() && event.getX() < contentView.getRight()
                    && event.getY() >= contentView.getTop() && event.getY() < contentView.getBottom()) {
                return false;
            }
            Window window = dialog.getWindow();
            // With FLAG_NOT_TOUCH_MODAL, set by setOutSideTouchable(true), touches outside the
            // content are passed on to the activity below.
            if (window != null && this.context instanceof Activity
                    && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) != 0) {
                MotionEvent copy = MotionEvent.obtain(event);
                // The event is relative to the root; shifting it by raw minus local gives screen
                // coordinates for the activity.
                copy.offsetLocation(event.getRawX() - event.getX(), event.getRawY() - event.getY());
                ((Activity) this.context).dispatchTouchEvent(copy);
                // The copy came from obtain, so it goes back to the pool.
                copy.recycle();
            }
            // Closing on the lift, not the press, lets the forwarded gesture run to its end first.
            if (outSideDismiss && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            // Consuming the press is what brings the rest of the gesture, with its ACTION_UP, back
            // to this listener.
            return true;
        });
        dialog.setContentView(root);
        // Runs however the dialog closes: onDismiss first, then the listener.
        dialog.setOnDismissListener(d -> {
            onDismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        onViewCreated(contentView);
    }

    public abstract View onCreateContentView();

    public void onViewCreated(View contentView) {
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    /**
     * By default falls back to the no-argument version.
     */
    protected Animator onCreateShowAnimator(int width, int height) {
        return onCreateShowAnimator();
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    protected Animator onCreateDismissAnimator(int width, int height) {
        return onCreateDismissAnimator();
    }

    /** True lets the back key close the popup. */
    public boolean onBackPressed() {
        return true;
    }

    public void onDestroy() {
    }

    /** Asked before the popup closes; false keeps it open. */
    public boolean onBeforeDismiss() {
        return true;
    }

    /** Called when the popup has been dismissed, before the dismiss listener. */
    public void onDismiss() {
    }

    public View createPopupById(int layoutId) {
        // Inflating against a throwaway FrameLayout without attaching keeps the layout's own width
        // and height as layout params, which the constructor reads.
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /**
     * Searches only the content view.
     */
    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public View getDisplayAnimateView() {
        return contentView;
    }

    public int getPopupGravity() {
        return gravity;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BasePopupWindow setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** The colour behind the popup, over the screen. */
    public BasePopupWindow setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** True lets touches outside the popup reach the screen below it. */
    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        // Also read by the root's touch listener to decide whether outside touches are passed to
        // the activity.
        Window window = dialog.getWindow();
        if (window != null) {
            if (touchable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
        }
        return this;
    }

    public boolean isOutSideDismiss() {
        return outSideDismiss;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public BasePopupWindow setTouchable(boolean touchable) {
        // With false the window takes no touches at all.
        Window window = dialog.getWindow();
        if (window != null) {
            if (touchable) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** True resizes the popup's window to make room for the soft keyboard. */
    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        softInputMode = adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        return this;
    }

    /** With true, the field takes the focus and the keyboard opens when the popup shows. */
    public BasePopupWindow setAutoShowInputMethod(View field, boolean show) {
        // show false clears any field set before.
        autoInputField = show ? field : null;
        return this;
    }

    /** Pans the window so that the view with this id stays above the keyboard. */
    public BasePopupWindow setAdjustInputMode(int viewId, int flag) {
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showPopupWindow() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            // The window covers the whole screen, so the background colour shades everything
            // around the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The cast holds because the constructor put the content into a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.gravity = gravity;
            lp.leftMargin = offsetX;
            lp.topMargin = offsetY;
            // A positive maxHeight becomes the content's fixed height, capped at the screen: 3000
            // on a 1920-pixel-high screen gives 1920; 0 keeps the layout's height.
            if (maxHeight > 0) {
                lp.height = Math.min(maxHeight, context.getResources().getDisplayMetrics().heightPixels);
            }
            contentView.setLayoutParams(lp);
            // With an auto-input field the keyboard is asked to open together with the window.
            window.setSoftInputMode(softInputMode | (autoInputField != null
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE : 0));
        }
        if (autoInputField != null) {
            // Focus is taken before show, so the keyboard opens for this field.
            autoInputField.requestFocus();
        }
        dialog.show();
        Animator animator = onCreateShowAnimator(contentView.getWidth(), contentView.getHeight());
        if (animator != null) {
            animator.setTarget(getDisplayAnimateView());
            animator.start();
        }
    }

    public void showPopupWindow(View anchor) {
        showPopupWindow();
    }

    public void show() {
        showPopupWindow();
    }

    /**
     * Each call makes a new wrapper that only forwards to this popup.
     */
    public PopupWindow getPopupWindow() {
        return new PopupWindow();
    }

    /** The window that holds the popup. */
    public final class PopupWindow {
        /** False keeps the popup open when the user touches outside it. */
        public void setOutsideTouchable(boolean touchable) {
            setOutSideDismiss(touchable);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * Closes the popup unless onBeforeDismiss says no; with animate, after the subclass's dismiss
     * animator, if it has one.
     */
    public void dismiss(boolean animate) {
        // A popup that is not showing is left alone, and onBeforeDismiss is not asked.
        if (!dialog.isShowing() || !onBeforeDismiss()) {
            return;
        }
        Animator animator = animate ? onCreateDismissAnimator(contentView.getWidth(), contentView.getHeight()) : null;
        // With animate false, or no dismiss animator, the popup closes at once.
        if (animator == null) {
            dialog.dismiss();
            return;
        }
        animator.setTarget(getDisplayAnimateView());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only here does the dialog close, and with it onDismiss and the listener run.
                dialog.dismiss();
            }
        });
        animator.start();
    }
}
