/*
 * Paints the union of the shape paths that follow it with one animated color and opacity. The
 * constructor builds color and opacity animations from the fill model, registers them with the
 * layer and listens to them, so every value change invalidates the drawable. setContents collects
 * the PathContent items. draw and getBounds each rebuild the shared scratch path from those items
 * under the parent matrix before using it. addValueCallback lets callers override color or
 * opacity, or add a color filter animation that draw then applies.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class FillContent
    implements Content2, DrawingContent, BaseKeyframeAnimation.AnimationListener {

  /**
   * Scratch path reused by draw and getBounds; each resets it first, so neither depends on what
   * the other left behind.
   */
  private final Path path = new Path();
  private final Paint paint = new XfermodePaint(Paint.ANTI_ALIAS_FLAG);

  private final BaseLayer layer;

  private final String name;

  private final List<PathContent> contents = new ArrayList<>();

  private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  /**
   * Not final because addValueCallback can set or clear it after construction.
   */
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  private final boolean hidden;
  private final LottieDrawable lottieDrawable;

  public FillContent(LottieDrawable lottieDrawable, BaseLayer layer, FillModel fillModel) {
    this.layer = layer;
    name = fillModel.getName();
    hidden = fillModel.isHidden();
    this.lottieDrawable = lottieDrawable;
    // Without both color and opacity nothing is animated and the fill type is left unset; draw
    // then skips this fill.
    if (fillModel.getColor() == null || fillModel.getOpacity() == null) {
      colorAnimation = null;
      opacityAnimation = null;
      return;
    }

    path.setFillType(fillModel.getFillType());

    colorAnimation = fillModel.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = fillModel.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);
  }

  @Override
  public void onValueChanged() {
    // Called by the color, opacity and color filter animations alike, so a change in any of them
    // schedules a redraw.
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only PathContent entries from the contents after this fill are kept; other kinds are
    // ignored.
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        contents.add((PathContent) content);
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Returning here, before beginSection, keeps the trace sections paired.
    if (hidden || colorAnimation == null || opacityAnimation == null)  {
      return;
    }
    Trace.beginSection("FillContent#draw");
    paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());
    // Combines parent alpha with opacity read as a percentage: parentAlpha 255 and opacity 50 give
    // 1.0 × 50 / 100 × 255 = 127.5, cast to 127. The clamp below keeps results from out-of-range
    // opacity inside 0..255.
    int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }

    canvas.drawPath(path, paint);
    Trace.endSection("FillContent#draw");
  }

  @Override
  public void getBounds(RectF rect, Matrix parentMatrix, boolean applyParents) {
    path.reset();
    for (int i = 0; i < contents.size(); i++) {
      path.addPath(contents.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(rect, false);

    // Pad the bounds by one unit on every side.
    rect.set(rect.left - 1, rect.top - 1, rect.right + 1, rect.bottom + 1);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // A null callback removes the color filter animation; a non-null one is wrapped and
      // registered with the layer like the other animations.
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackAnimation<>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
