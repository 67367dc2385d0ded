package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.lang.reflect.Method;

// Reads the hidden AccessibilityManager#isHighTextContrastEnabled via reflection;
// watermarks are drawn as paths while it is enabled so they stay visible
public class HighContrastChecker
{
	/**
	 * Returns false when the method is absent or the call fails; a missing method leaves it null,
	 * so invoke throws and the catch below falls through to false.
	 */
	public static boolean isHighTextContrastEnabled()
	{
		AccessibilityManager ams = (AccessibilityManager) AppHolder.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

		Class<?> amClass = ams.getClass();

		Method method = null;

		try
		{
			method = amClass.getMethod("isHighTextContrastEnabled");
		}
		catch(NoSuchMethodException e){}

		try
		{
			Object result = method.invoke(ams);

			// Only a Boolean result counts; any other return type is treated as disabled.
			if (null != result && result instanceof Boolean)
			{
				return (Boolean) result;
			}
		}
		catch (Exception e) {}

		return false;
	}
}
