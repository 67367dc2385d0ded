package unnamed;

/**
 * A further module provider that UserManager loads by name.
 */
public interface QuaternaryProvider {
}
