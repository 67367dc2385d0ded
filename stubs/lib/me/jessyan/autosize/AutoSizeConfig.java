// Stand-in for AndroidAutoSize (me.jessyan.autosize) written from the app's calls.
package me.jessyan.autosize;

/** Holds the design size (in dp) the app declares; singleton as the app uses it. */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp;
    private int designHeightInDp;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    public AutoSizeConfig setDesignWidthInDp(int widthDp) { this.designWidthInDp = widthDp; return this; }

    public AutoSizeConfig setDesignHeightInDp(int heightDp) { this.designHeightInDp = heightDp; return this; }

    public int getDesignWidthInDp() { return designWidthInDp; }

    public int getDesignHeightInDp() { return designHeightInDp; }
}
