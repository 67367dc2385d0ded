package unnamed;

/**
 * The signed-in staff member as the customer module reads it.
 */
public interface SecondaryProvider {
    /**
     * All five getters describe the same signed-in staff member.
     */
    String getStoreId();

    String getUserCode();

    String getUserId();

    String getUserName();

    String getStoreName();
}
