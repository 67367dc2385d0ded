package unnamed;

/**
 * The identified customer as the product module reads it.
 */
public interface TertiaryProvider {
    /**
     * The member id is read separately from the user id below. The two are different values.
     */
    String getMemberId();

    String getUserId();
}
