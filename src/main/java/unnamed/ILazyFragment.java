package unnamed;

/**
 * A fragment that may put off its setup until it is first seen.
 */
public interface ILazyFragment {

    /**
     * True to wait for the first time the fragment is visible before onLazyInitView; false to
     * run it as soon as the activity is created.
     */
    boolean isLazyLoadEnabled();
}
