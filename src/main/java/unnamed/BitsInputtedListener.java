package unnamed;

/**
 * Told what a code input pad holds after each change, from "" up to all its digits.
 */
public interface BitsInputtedListener {
    /**
     * Called after deletions as well, so bits can get shorter; "" when the pad is cleared.
     */
    void onBitsInputted(String bits);
}
