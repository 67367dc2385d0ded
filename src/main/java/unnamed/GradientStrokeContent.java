/*
 * Strokes a path with a linear or radial gradient whose colors, start point and end point are
 * keyframe animations registered with the layer. On each draw the stroke's bounds are measured,
 * and the shader caches are emptied whenever the bounds differ from the last draw. A shader is
 * then looked up or built for the current progress of the three animations, set on the inherited
 * paint, and the base draw runs. A gradient-color value callback can replace the animated colors,
 * and adding or removing one also empties both caches.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.LongSparseArray;

public class GradientStrokeContent extends BaseStrokeContent {

    private final String name;
    private final boolean hidden;
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final RectF boundsRect = new RectF();
    private final RectF cachedBoundsRect = new RectF();
    private final GradientType gradientType;
    private final int cacheSteps;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

    private ValueCallbackAnimation colorCallbackAnimation;

    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer,
            GradientStroke stroke) {
        super(lottieDrawable, layer, stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(), stroke.l(),
                stroke.getOpacity(), stroke.g(), stroke.j(), stroke.k());
        name = stroke.getName();
        gradientType = stroke.getGradientType();
        hidden = stroke.isHidden();
        // The int cast truncates, and a result below 32 gives 0 steps: every progress then rounds
        // to bucket 0, the key is always 17, and one shader is reused until the bounds change.
        cacheSteps = (int) (lottieDrawable.getComposition().e() / 32f);
        colorAnimation = stroke.getGradientColor().createAnimation();
        // Each of the three animations is registered both with this content as listener and with
        // the layer; their progress values later form the cache key in getGradientHash.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        startPointAnimation = stroke.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = stroke.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        getBounds(boundsRect, parentMatrix, false);
        // Cached shaders hold absolute coordinates taken from boundsRect, so they are only valid
        // for the bounds they were built with.
        if (!boundsRect.equals(cachedBoundsRect)) {
            cachedBoundsRect.set(boundsRect);
            linearGradientCache.clear();
            radialGradientCache.clear();
        }

        Shader shader;
        // Any gradient type other than LINEAR falls through to the radial shader.
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }

        paint.setShader(shader);
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 线性渐变
     */
    private LinearGradient createLinearGradient() {
        int gradientHash = getGradientHash();
        // The key holds only animation progress, not bounds; draw clears the caches when the
        // bounds change.
        LinearGradient gradient = linearGradientCache.get(gradientHash);  // 读缓存
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        // Points are offsets from the centre of boundsRect, truncated to int: with left 0, width
        // 100 and a start x of 10, startX is 0 + 50 + 10 = 60.
        int startX = (int) (boundsRect.left + (boundsRect.width() / 2) + startPoint.x);
        int startY = (int) (boundsRect.top + (boundsRect.height() / 2) + startPoint.y);
        int endX = (int) (boundsRect.left + (boundsRect.width() / 2) + endPoint.x);
        int endY = (int) (boundsRect.top + (boundsRect.height() / 2) + endPoint.y);
        gradient =
                new LinearGradient(startX,  // 渐变操作的起始位置的x坐标
                        startY,  // 渐变操作的起始位置的y坐标
                        endX,  // 渐变操作的结束位置的x坐标
                        endY,  // 渐变操作的结束位置的y坐标
                        colors, // 渐变的颜色数组
                        positions, // 各颜色对应的位置
                        Shader.TileMode.CLAMP); // 如何着色器的渐变边界之外的绘画内容
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * 环形渐变
     */
    private RadialGradient createRadialGradient() {
        int gradientHash = getGradientHash();
        // Radial shaders use a separate cache from linear ones but the same progress key.
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = resolveColors(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        int startX = (int) (boundsRect.left + (boundsRect.width() / 2) + startPoint.x);
        int startY = (int) (boundsRect.top + (boundsRect.height() / 2) + startPoint.y);
        int endX = (int) (boundsRect.left + (boundsRect.width() / 2) + endPoint.x);
        int endY = (int) (boundsRect.top + (boundsRect.height() / 2) + endPoint.y);
        // The radius is the distance from start to end point: start (50, 50) and end (80, 90) give
        // hypot(30, 40) = 50.
        float r = (float) Math.hypot(endX - startX, endY - startY);
        // Coinciding points would give radius 0, which Android's RadialGradient rejects with an
        // IllegalArgumentException, so a tiny positive radius is used instead.
        if (r <= 0) {
            r = 0.001f;
        }
        gradient = new RadialGradient(startX,  // 渐变操作的起始位置的x坐标
                startY,  // 渐变操作的起始位置的y坐标
                r,  // 均分色值渐变的半径
                colors, // 渐变的颜色
                positions,
                Shader.TileMode.CLAMP);

        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * Combines the three progress buckets as digits in base cacheSteps + 1, so different bucket
     * combinations give different keys. With 10 steps and progress 0.5, 0, 1, buckets 5, 0, 10
     * give ((17*11+5)*11+0)*11+10 = 23242.
     */
    private int getGradientHash() {
        // Rounding puts progress values within half a step of each other in the same bucket, so
        // nearby frames share one cached shader.
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
        int hash = 17;
        hash = hash * (cacheSteps + 1) + startPointProgress;
        hash = hash * (cacheSteps + 1) + endPointProgress;
        hash = hash * (cacheSteps + 1) + colorProgress;

        return hash;
    }

    /**
     * Without a color callback the keyframe colors are returned unchanged; with one, the
     * callback's Integer[] value takes precedence.
     */
    private int[] resolveColors(int[] colors) {
        if (colorCallbackAnimation != null) {
            Integer[] index = (Integer[]) colorCallbackAnimation.getValue();
            // When the lengths match, the callback colors are written into the passed array
            // itself; otherwise a new array of the callback's length is filled and returned.
            if (colors.length == index.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = index[i];
                }
            } else {
                colors = new int[index.length];
                for (int i = 0; i < index.length; i++) {
                    colors[i] = index[i];
                }
            }

        }
        return colors;
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);

        // Cache keys don't include the callback, so shaders built with the old colors must be
        // dropped when the callback changes.
        if (property == LottieProperty.GRADIENT_COLOR) {
            linearGradientCache.clear();
            radialGradientCache.clear();
            // A null callback detaches the current callback animation from the layer and returns
            // to keyframe colors.
            if (callback == null) {
                if (colorCallbackAnimation != null) {
                    layer.removeAnimation(colorCallbackAnimation);
                }
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation = new ValueCallbackAnimation(callback);
                colorCallbackAnimation.addUpdateListener(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        }
    }
}
