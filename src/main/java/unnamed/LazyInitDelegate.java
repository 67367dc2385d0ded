package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Drives a fragment's lazy setup and its visible/invisible callbacks.
 * <p>
 * The fragment, if it implements {@link IFragmentCallback}, gets onLazyInitView and onInitData
 * once per view: the first time it is seen, or as soon as its activity is created when
 * {@link ILazyFragment#isLazyLoadEnabled()} is false. After that it gets onFragmentVisible and
 * onFragmentInvisible each time it is shown or hidden, resumed or paused, or selected or left in
 * a pager. A fragment counts as seen when neither it nor its parent fragment is hidden or marked
 * not visible to the user.
 */
public class LazyInitDelegate {

    /**
     * Saved so a fragment left unseen stays unseen after recreation.
     */
    private static final String KEY_INVISIBLE_WHEN_LEAVE = "lazy_init_invisible_when_leave";

    private final Fragment fragment;
    private Bundle savedInstanceState;
    private boolean lazyInitDone;
    private boolean visible;
    private boolean invisibleWhenLeave;

    public LazyInitDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
            invisibleWhenLeave = savedInstanceState.getBoolean(KEY_INVISIBLE_WHEN_LEAVE, false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_INVISIBLE_WHEN_LEAVE, invisibleWhenLeave);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Kept only when present, so the bundle from onCreate is not replaced by null.
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
        }
        // Non-lazy fragments set up here; lazy ones wait for their first dispatchVisible(true).
        if (!isLazy()) {
            lazyInit();
        }
        if (!invisibleWhenLeave && isShownToUser()) {
            dispatchVisible(true);
        }
    }

    public void onResume() {
        if (!visible && !invisibleWhenLeave && isShownToUser()) {
            dispatchVisible(true);
        }
    }

    /**
     * Remembers whether the fragment was visible when left, so onResume restores only what was
     * seen before.
     */
    public void onPause() {
        if (visible) {
            invisibleWhenLeave = false;
            dispatchVisible(false);
        } else {
            invisibleWhenLeave = true;
        }
    }

    public void onHiddenChanged(boolean hidden) {
        // Before resume only the flag changes; onResume sends the visible call.
        if (fragment.isResumed()) {
            dispatchVisible(!hidden && isShownToUser());
        } else if (!hidden) {
            invisibleWhenLeave = false;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            dispatchVisible(isVisibleToUser && isShownToUser());
        } else if (isVisibleToUser) {
            invisibleWhenLeave = false;
        }
    }

    /**
     * The next view is set up again the first time it is seen.
     */
    public void onDestroyView() {
        // visible resets too, so the new view's first show sends onFragmentVisible again.
        lazyInitDone = false;
        visible = false;
    }

    private boolean isLazy() {
        return fragment instanceof ILazyFragment && ((ILazyFragment) fragment).isLazyLoadEnabled();
    }

    private boolean isShownToUser() {
        // A child of a hidden or unselected parent counts as unseen; ancestors above the parent
        // are not checked.
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void lazyInit() {
        if (lazyInitDone) {
            return;
        }
        // Set before the callbacks, so a call back into lazyInit from them does nothing.
        lazyInitDone = true;
        if (fragment instanceof IFragmentCallback) {
            IFragmentCallback callback = (IFragmentCallback) fragment;
            callback.onLazyInitView(savedInstanceState);
            callback.onInitData();
        }
    }

    private void dispatchVisible(boolean visible) {
        // Repeated states are dropped, so the two callbacks alternate.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (visible) {
            // Set up first, so onFragmentVisible follows onInitData.
            lazyInit();
        }
        if (fragment instanceof IFragmentCallback) {
            if (visible) {
                ((IFragmentCallback) fragment).onFragmentVisible();
            } else {
                ((IFragmentCallback) fragment).onFragmentInvisible();
            }
        }
    }
}
