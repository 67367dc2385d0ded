package unnamed;

/**
 * Kinds of show/dismiss animation AnimatorHelper builds, each with the scale it starts from and
 * whether it slides in from the side.
 */
public enum AnimatorType {
    /** Scales from 80% while fading in, and back while fading out. */
    DIALOG(0.8f, false),
    /** Slides in from the right edge of the screen while fading in, and back out. */
    SLIDE_HORIZONTAL(1f, true);

    final float scaleFrom;
    final boolean slides;

    AnimatorType(float scaleFrom, boolean slides) {
        this.scaleFrom = scaleFrom;
        this.slides = slides;
    }
}
