package unnamed;

/**
 * The coordinate system a location is given in.
 */
public enum CoordinateType {
    /**
     * CoordinateConverter converts only from GCJ02 to WGS84.
     */
    GCJ02,
    WGS84
}
