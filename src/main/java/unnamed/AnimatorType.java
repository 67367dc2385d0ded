package unnamed;

/**
 * Kinds of show/dismiss animation AnimatorHelper builds, each with the scale it starts from.
 */
public enum AnimatorType {
    /** Scales from 80% while fading in, and back while fading out. */
    DIALOG(0.8f);

    final float scaleFrom;

    AnimatorType(float scaleFrom) {
        this.scaleFrom = scaleFrom;
    }
}
