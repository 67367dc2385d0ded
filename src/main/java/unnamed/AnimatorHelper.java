/*
 * Builds one ObjectAnimator per call that animates scale, alpha and translation together. Its
 * start and end values come from the chosen AnimatorType. create starts with DIALOG and withType
 * may swap it. toShow and toDismiss both go through build, which swaps the start and end values
 * for dismissal.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Resources;
import android.view.View;

/**
 * Builds show and dismiss animators for popups: a scale and fade set by the AnimatorType. The
 * animators have no target; the popup sets it to its content view before starting them.
 */
public class AnimatorHelper {

    /**
     * Stays DIALOG unless withType gets a non-null type; a null argument keeps the current type.
     */
    private AnimatorType type = AnimatorType.DIALOG;

    private AnimatorHelper() {
    }

    public static AnimatorHelper create() {
        return new AnimatorHelper();
    }

    public AnimatorHelper withType(AnimatorType type) {
        if (type != null) {
            this.type = type;
        }
        return this;
    }

    public ObjectAnimator toShow() {
        return build(type.scaleFrom, 1f, 0f, 1f, false);
    }

    public ObjectAnimator toDismiss() {
        return build(1f, type.scaleFrom, 1f, 0f, true);
    }

    private ObjectAnimator build(float scaleFrom, float scaleTo, float alphaFrom, float alphaTo, boolean out) {
        // For a sliding type the offset is a whole screen width or height in pixels. For example,
        // on a 1080-pixel-wide screen SLIDE_HORIZONTAL moves translationX from 1080 to 0 on show
        // and from 0 to 1080 on dismiss; other types keep the offset at 0.
        float slideX = type.slidesX ? Resources.getSystem().getDisplayMetrics().widthPixels : 0f;
        float slideY = type.slidesY ? Resources.getSystem().getDisplayMetrics().heightPixels : 0f;
        ObjectAnimator animator = new ObjectAnimator();
        animator.setValues(
                PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFrom, scaleTo),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFrom, scaleTo),
                PropertyValuesHolder.ofFloat(View.ALPHA, alphaFrom, alphaTo),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, out ? 0f : slideX, out ? slideX : 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, out ? 0f : slideY, out ? slideY : 0f));
        return animator;
    }
}
