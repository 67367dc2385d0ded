/*
 * Links activity lifecycle events to a shared WaterMarkerManager, whose maps keyed by
 * keyOf(activity) hold per-activity factories, markers and fragment callbacks. On create, a
 * fragment activity gets a fragment callback that is registered and stored under its key. On
 * start, a marker is shown unless a filter ignores the activity. On destroy, the entries under the
 * activity's key are removed and the stored fragment callback is unregistered.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenvelix.android.watermarker.IRelxWaterMarkerFactory;
import com.zenvelix.android.watermarker.IRelxWaterMarkerFilter;

import app.watermark.fragment.WaterMarkFragmentCallback;

public class WaterMarkActivityCallbacks extends ActivityLifecycleAdapter
{
	public final WaterMarkerManager manager;

	public WaterMarkActivityCallbacks(WaterMarkerManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		for (IRelxWaterMarkerFilter filter : this.manager.filters)
		{
			// A single ignoring filter suppresses both the per-activity and the global marker, so
			// the return skips the rest of the method.
			if (filter.ignore(activity)) return;
		}

		// A factory registered for this activity's key wins over the global marker.
		IRelxWaterMarkerFactory<Activity> activityMarkerFactory = this.manager.activityFactories.get(this.manager.keyOf(activity));

		if (null != activityMarkerFactory) {
			// shall show marker
			this.manager.showWaterMarker(activity, activityMarkerFactory);
		} else {
			// shall show global marker
			this.manager.showGlobalWaterMarker(activity);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		if (activity instanceof FragmentActivity)
		{
			WaterMarkFragmentCallback callback = new WaterMarkFragmentCallback(this.manager);
			((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callback, true);
			// The same instance is kept so onActivityDestroyed can unregister exactly what was
			// registered here.
			this.manager.fragmentCallbacks.put(this.manager.keyOf(activity), callback);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity)
	{
		String key = this.manager.keyOf(activity);

		this.manager.activityMarkers.remove(key);
		this.manager.activityFactories.remove(key);

		if (activity instanceof FragmentActivity)
		{
			// The entry is removed from the map before unregistering, so a second destroy for the
			// same key finds null and does nothing.
			FragmentManager.FragmentLifecycleCallbacks callbacks = this.manager.fragmentCallbacks.remove(this.manager.keyOf(activity));
			if (callbacks != null)
			{
				((FragmentActivity) activity).getSupportFragmentManager()
						.unregisterFragmentLifecycleCallbacks(callbacks);
			}
		}
	}
}
