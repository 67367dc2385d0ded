/*
 * Remembers in the sp_product_common preferences whether the product guide was shown; before
 * markGuideShown runs, isGuideShown returns false.
 */
package unnamed;

public class ProductGuideState {

    public static boolean isGuideShown() {
       return  SpUtils.getInstance("sp_product_common")
        .getBoolean("key_product_guide_show", false);
    }

    public static void markGuideShown() {
        SpUtils.getInstance("sp_product_common").putBoolean("key_product_guide_show", true);
    }

}
