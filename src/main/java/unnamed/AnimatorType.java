package unnamed;

/**
 * Kinds of show/dismiss animation AnimatorHelper builds, each with the scale it starts from and
 * whether it slides in from the right or the bottom edge of the screen.
 */
public enum AnimatorType {
    /** Scales from 80% while fading in, and back while fading out. */
    DIALOG(0.8f, false, false),
    /** Slides in from the right edge of the screen while fading in, and back out. */
    SLIDE_HORIZONTAL(1f, true, false),
    /** Slides up from the bottom edge of the screen while fading in, and back down. */
    SLIDE_UP(1f, false, true);

    /**
     * 1f means no scaling; the slide flags choose the axis AnimatorHelper offsets by a full screen
     * dimension.
     */
    final float scaleFrom;
    final boolean slidesX;
    final boolean slidesY;

    AnimatorType(float scaleFrom, boolean slidesX, boolean slidesY) {
        this.scaleFrom = scaleFrom;
        this.slidesX = slidesX;
        this.slidesY = slidesY;
    }
}
