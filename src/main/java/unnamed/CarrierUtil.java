package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The name of the mobile network operator, empty without a SIM.
 */
public class CarrierUtil {

    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) AppInitializer.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The name of the registered network, not the SIM's; a missing service or null name gives
        // "".
        return manager == null || manager.getNetworkOperatorName() == null ? "" : manager.getNetworkOperatorName();
    }
}
