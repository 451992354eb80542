package mitetor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bitmap decoded from a raw PNG, sized so that its larger side is the size given to init. The
 * bitmap is decoded at the largest power-of-two reduction that still covers that size, and is
 * stretched to the destination rectangle when drawn.
 */
public class ScaledImage
{
	private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

	private Bitmap _bitmap;
	private float _width;
	private float _height;

	public ScaledImage()
	{
	}

	/** Replaces any bitmap loaded before. */
	public final void init(final Resources res, final int rawId, final float size)
	{
		recycle();

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// Raw files carry no density, so they are decoded at their own pixel size.
		opts.inScaled = false;
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, rawId, opts);

		final float scale = size / Math.max(opts.outWidth, opts.outHeight);
		_width = opts.outWidth * scale;
		_height = opts.outHeight * scale;

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (scale * opts.inSampleSize * 2 <= 1)
			opts.inSampleSize *= 2;
		_bitmap = BitmapFactory.decodeResource(res, rawId, opts);
	}

	public final float width()
	{
		return _width;
	}

	public final float height()
	{
		return _height;
	}

	public final void draw(final Canvas c, final RectF dst)
	{
		final Bitmap bitmap = _bitmap;
		if (bitmap != null)
			c.drawBitmap(bitmap, null, dst, PAINT);
	}

	public final void recycle()
	{
		if (_bitmap != null)
		{
			_bitmap.recycle();
			_bitmap = null;
		}
	}
}
