/*
 * Empty subclass of FragmentLifecycleCallbacks that overrides no hook.
 */
package app.watermark.fragment.base;

import androidx.fragment.app.FragmentManager;

public class FragmentCallbackBase extends FragmentManager.FragmentLifecycleCallbacks {
}
