package unnamed;

/**
 * dp to px conversion with the application context.
 */
public class DensityUtils2 {

    public static int dp2px(float dp) {
        return Math.round(dp * AppHolder.getContext().getResources().getDisplayMetrics().density);
    }
}
