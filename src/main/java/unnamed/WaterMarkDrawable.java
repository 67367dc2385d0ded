/*
 * Tiles the marker text across the bounds, rotated by the marker's degree, in rows spaced a tenth
 * of the bounds' diagonal apart, with every other row shifted by one text width. When the high
 * text contrast setting reads as enabled, each piece of text is drawn as a filled outline path
 * instead of plain text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.zenvelix.android.watermarker.RelxWaterMarker;

public class WaterMarkDrawable extends Drawable 
{
	public RelxWaterMarker marker;
	public Paint paint = new Paint();

	public WaterMarkDrawable(RelxWaterMarker marker)
	{
		super();
		this.marker = marker;
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		int width = getBounds().right;
		int height = getBounds().bottom;
		// Right and bottom serve as width and height; for example, 300 by 400 gives a diagonal of
		// 500 and a row step of 50.
		int diagonalLength = (int) Math.sqrt(width * width * 1.0 + height * height);
		
		paint.setColor(this.marker.getTextColor());
		// Only a fully opaque text color takes the marker's alpha; a color that is already
		// translucent keeps its own alpha.
		if (Color.alpha(this.marker.getTextColor()) == 255)
		{
			paint.setAlpha(this.marker.getIntAlpha());
		}
		paint.setTextSize(DensityUtil.toPixels(this.marker.getTextSize()));
		paint.setAntiAlias(true);
		
		float drawWidth = paint.measureText(this.marker.getText());
		
		// clear the old background
		canvas.drawColor(Color.TRANSPARENT);
		
		final float rotateDegree = this.marker.getDegree();	
		// Rotation is confined between save and restore, so later drawing on the canvas is not
		// rotated.
		canvas.save();
		canvas.rotate(rotateDegree);
		boolean isHighTextContrastEnabled = HighContrastChecker.isHighTextContrastEnabled();
		if (isHighTextContrastEnabled)
			paint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		// a row step of zero would never advance
		for (int posy = diagonalLength / 10, i = 0;	diagonalLength >= 10 && posy <= diagonalLength; posy += diagonalLength / 10)
		{
			// a zero text width would never advance
			for (float x = -width + i++ % 2 * drawWidth; drawWidth > 0 && x < width; x += drawWidth * 2) 
			{
				String text = this.marker.getText();
				
				if (isHighTextContrastEnabled) 
				{
					// The text outline is written into the shared path at the same position that
					// drawText would use.
					paint.getTextPath(text, 0, text.length(), x, posy, path);
					canvas.drawPath(path, paint);
				}
				else
					canvas.drawText(text, x, posy, paint);
			}
		}

		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) 
	{
		// The new alpha lasts only until draw next sets the marker's color, which replaces it.
		this.paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// no need to implement
	}

	@Override
	public int getOpacity() 
	{
		// Translucent tells the view system that content below this drawable stays visible.
		return PixelFormat.TRANSLUCENT;
	}
}
