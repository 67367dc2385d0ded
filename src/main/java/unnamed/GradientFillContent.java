/*
 * Fills the combined outline of the sibling path contents with a linear or radial gradient. The
 * start point, end point, colour stops and opacity are all keyframe animations. The constructor
 * creates each animation, registers this object as its listener and adds it to the layer, so any
 * value change reaches onValueChanged and redraws the drawable. setContents has to run before draw
 * or getBounds, because both build their path only from the contents gathered there. Shaders are
 * cached under a key derived from the animation progresses, and value callbacks can override
 * opacity, colour filter and gradient colours.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements KeyPathElementContent, DrawingContent, BaseKeyframeAnimation.AnimationListener {
    /**
     * Number of buckets each animation progress is rounded into for the shader cache key: duration
     * in frames divided by 32, truncated. A 96-frame composition gives 3. A composition shorter
     * than 32 frames gives 0, so every progress rounds to 0, every key is 17, and one shader per
     * gradient type is reused throughout.
     */
    private final int cacheSteps;
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorStops;
    private ValueCallbackAnimation colorsAnimation;
    private final String name;
    private final boolean hidden;
    private final BaseKeyframeAnimation<Integer, Integer> opacity;
    private final BaseKeyframeAnimation<PointF, PointF> startPoint;
    /**
     * These shader caches are keyed by hashGradientKey() and grow without eviction. Only setting a
     * gradient colour callback clears them.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final Paint paint = new XfermodePaint(1);
    private final RectF bounds = new RectF();
    private final List<PathContent> paths = new ArrayList();
    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<PointF, PointF> endPoint;
    private final GradientType gradientType;
    private final BaseLayer layer;

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only PathContent entries that come after this fill are kept, and contentsBefore is
        // ignored. Each call appends to paths without clearing it first.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                this.paths.add((PathContent) content);
            }
        }
    }

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeFill fill) {
        this.layer = baseLayer;
        this.name = fill.getName();
        this.hidden = fill.isHidden();
        this.drawable = lottieDrawable;
        this.gradientType = fill.getGradientType();
        this.path.setFillType(fill.getFillType());
        this.cacheSteps = (int) (lottieDrawable.getComposition().getDurationFrames() / 32.0f);
        this.colorStops = fill.getColorStops().createAnimation();
        this.colorStops.addUpdateListener(this);
        baseLayer.addAnimation(this.colorStops);
        this.opacity = fill.getOpacity().createAnimation();
        this.opacity.addUpdateListener(this);
        baseLayer.addAnimation(this.opacity);
        this.startPoint = fill.getStartPoint().createAnimation();
        this.startPoint.addUpdateListener(this);
        baseLayer.addAnimation(this.startPoint);
        this.endPoint = fill.getEndPoint().createAnimation();
        this.endPoint.addUpdateListener(this);
        baseLayer.addAnimation(this.endPoint);
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    public void invalidate() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Shader shader;
        // A hidden fill draws nothing, but getBounds still reports the area of its paths.
        if (this.hidden) {
            return;
        }
        Tracer.beginSection("GradientFillContent#draw");
        // The shared path is reset on every draw, and each child path is added transformed by
        // parentMatrix. The fill therefore covers the union of the children in the parent's
        // coordinates.
        this.path.reset();
        for (int i = 0; i < this.paths.size(); i++) {
            this.path.addPath(this.paths.get(i).getPath(), parentMatrix);
        }
        this.path.computeBounds(this.bounds, false);
        if (this.gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The cached shader is mutable and shared across frames, so its local matrix is set again
        // on every draw. This makes the gradient points follow the same transform as the path.
        this.matrix.set(parentMatrix);
        shader.setLocalMatrix(this.matrix);
        this.paint.setShader(shader);
        BaseKeyframeAnimation<ColorFilter, ColorFilter> baseKeyframeAnimation = this.colorFilterAnimation;
        if (baseKeyframeAnimation != null) {
            this.paint.setColorFilter(baseKeyframeAnimation.getValue());
        }
        // Opacity is a percentage that scales the parent alpha. With parentAlpha 255 and opacity
        // 50, the result is (1.0 * 50 / 100) * 255 = 127.5, which truncates to 127. The clamp
        // keeps out-of-range opacity inside 0..255.
        this.paint.setAlpha(MiscUtils.clamp((int) ((((parentAlpha / 255.0f) * this.opacity.getValue().intValue()) / 100.0f) * 255.0f), 0, 255));
        canvas.drawPath(this.path, this.paint);
        Tracer.endSection("GradientFillContent#draw");
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.path.reset();
        for (int i = 0; i < this.paths.size(); i++) {
            this.path.addPath(this.paths.get(i).getPath(), parentMatrix);
        }
        this.path.computeBounds(outBounds, false);
        // The bounds are widened by one unit on every side. A path spanning 10..20 horizontally
        // reports 9..21.
        outBounds.set(outBounds.left - 1.0f, outBounds.top - 1.0f, outBounds.right + 1.0f, outBounds.bottom + 1.0f);
    }

    @Override
    public String getName() {
        return this.name;
    }

    private LinearGradient createLinearGradient() {
        int hash = hashGradientKey();
        // A cache hit returns the shader built for the same rounded progresses, even if the exact
        // points have moved within that bucket.
        LinearGradient gradient = this.linearGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = this.colorStops.getValue();
        // CLAMP repeats the first and last colours beyond the two end points. resolveColors may
        // overwrite the colour array taken from the stop value.
        LinearGradient gradient2 = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, resolveColors(gradientColor.getColors()), gradientColor.getPositions(), Shader.TileMode.CLAMP);
        this.linearGradientCache.put(hash, gradient2);
        return gradient2;
    }

    private RadialGradient createRadialGradient() {
        int hash = hashGradientKey();
        RadialGradient gradient = this.radialGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = this.colorStops.getValue();
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        float f = startPoint.x;
        float f2 = startPoint.y;
        // The radius is the distance from start to end. A start of (0,0) and an end of (3,4) give
        // 5.
        float hypot = (float) Math.hypot(endPoint.x - f, endPoint.y - f2);
        // Android's RadialGradient rejects a radius that is not positive, so coinciding points
        // fall back to a tiny radius.
        if (hypot <= 0.0f) {
            hypot = 0.001f;
        }
        RadialGradient gradient2 = new RadialGradient(f, f2, hypot, colors, positions, Shader.TileMode.CLAMP);
        this.radialGradientCache.put(hash, gradient2);
        return gradient2;
    }

    /**
     * Combines the three bucketed progresses as digits in base cacheSteps + 1, so different
     * combinations give different keys.
     */
    private int hashGradientKey() {
        int round = Math.round(this.startPoint.getProgress() * this.cacheSteps);
        int round2 = Math.round(this.endPoint.getProgress() * this.cacheSteps);
        int round3 = Math.round(this.colorStops.getProgress() * this.cacheSteps);
        // With cacheSteps 3 and progresses 0, 0.5 and 1, the rounded values are 0, 2 and 3. The
        // key is then ((17 * 4 + 0) * 4 + 2) * 4 + 3 = 1099.
        int i = 17;
        i = i * (this.cacheSteps + 1) + round;
        i = i * (this.cacheSteps + 1) + round2;
        return i * (this.cacheSteps + 1) + round3;
    }

    /**
     * When a gradient colour callback is set, its colours replace the animated ones. If the
     * lengths match, they are written into the given array in place. Otherwise a new array sized
     * to the callback's colours is returned, which may no longer match the positions array.
     */
    private int[] resolveColors(int[] colors) {
        ValueCallbackAnimation valueCallbackAnimation = this.colorsAnimation;
        if (valueCallbackAnimation != null) {
            Integer[] callbackColors = (Integer[]) valueCallbackAnimation.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i].intValue();
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i2 = 0; i2 < callbackColors.length; i2++) {
                    colors[i2] = callbackColors[i2].intValue();
                }
            }
        }
        return colors;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The opacity callback is attached to the existing opacity animation, so draw keeps
        // reading it through opacity.getValue().
        if (property == LottieProperty.OPACITY) {
            this.opacity.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // A null callback drops the colour filter animation, after which draw no longer sets a
            // filter on the paint.
            if (callback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            this.colorFilterAnimation = new ValueCallbackAnimation(callback);
            this.colorFilterAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorFilterAnimation);
        } else if (property == LottieProperty.GRADIENT_COLOR) {
            // Both caches are emptied first, because cached shaders hold the old colours and the
            // cache key does not reflect the callback.
            this.linearGradientCache.clear();
            this.radialGradientCache.clear();
            if (callback == null) {
                ValueCallbackAnimation valueCallbackAnimation = this.colorsAnimation;
                if (valueCallbackAnimation != null) {
                    this.layer.removeAnimation(valueCallbackAnimation);
                }
                this.colorsAnimation = null;
                return;
            }
            this.colorsAnimation = new ValueCallbackAnimation(callback);
            this.colorsAnimation.addUpdateListener(this);
            this.layer.addAnimation(this.colorsAnimation);
        }
    }
}
