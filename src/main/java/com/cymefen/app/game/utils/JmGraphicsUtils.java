/*
 * Screen-aware bitmap helpers: each operation takes either an asset name or an existing JmImage,
 * and can scale results by JmSystem.scale so art sized for 480x320 matches the size given to
 * setMaxScreen. Asset-name overloads go through loadImage first, return null if loading fails, and
 * then hand off to the JmImage or Bitmap overload. All transforms share one static Matrix that
 * each method resets before use. Out-of-memory errors are logged and turn into null, a null tile
 * slot, or the unchanged input bitmap.
 */
package com.cymefen.app.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.system.JmSystem;

import java.io.IOException;
import java.io.InputStream;

public class JmGraphicsUtils {

	/**
	 * Shared by rotate and every getResize overload; each resets it first so no earlier transform
	 * carries over.
	 */
	private static final Matrix matrix = new Matrix();

	/**
	 * Loads the asset unscaled, then builds each new tile with true as JmImage's second argument;
	 * the tiles are indexed i*col+j.
	 */
	public static final JmImage[] getSplitAveImage(Context context,String picName, int row, int col) {
		JmImage[] jimages;

		JmImage jmImage = loadImage(context, picName,false);
		if (jmImage != null) {
			Bitmap bm = jmImage.getBitmap();
			if (bm != null) {
				// Integer division sets the tile size: a 100x50 sheet split into 2 rows and 3
				// columns gives 33x25 tiles, and the rightmost pixel column is never copied.
				jimages = new JmImage[row * col];
				int width = bm.getWidth() / col;
				int height = bm.getHeight() / row;

				Bitmap bitmap;
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < col; j++) {
						int x = j * width;
						int y = i * height;
						// An OutOfMemoryError on one tile is logged and leaves that slot null
						// while the remaining tiles are still cut, so callers must expect null
						// entries.
						try {
							bitmap = Bitmap.createBitmap(bm, x, y, width, height);
							if (bitmap != null) {
								if (jimages[i * col + j] == null) {
									jimages[i * col + j] = new JmImage(bitmap,true);
								} else {
									bitmap = getResize(bitmap,JmSystem.scale,true);
									jimages[i * col + j].setBitmap(bitmap);
								}
							}
						} catch (OutOfMemoryError e) {
							Log.e("JGraphicsUtils","out of memory");
							e.printStackTrace();
						}
					}
				}
				return jimages;
			}
		}
		return null;
	}

	/**
	 * Same splitting as the asset version. scaleToScreen is passed to each new JmImage and decides
	 * whether replaced tiles are scaled by JmSystem.scale.
	 */
	public static final JmImage[] getSplitAveImage(JmImage jimage, int row,int col, boolean scaleToScreen) {
		JmImage[] jimages;
		if (jimage != null) {
			Bitmap bm = jimage.getBitmap();
			if (bm != null) {
				jimages = new JmImage[row * col];
				int width = bm.getWidth() / col;
				int height = bm.getHeight() / row;

				Bitmap bitmap;
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < col; j++) {
						int x = j * width;
						int y = i * height;
						try {
							bitmap = Bitmap.createBitmap(bm, x, y, width, height);
							if (bitmap != null) {
								if (jimages[i * col + j] == null) {
									jimages[i * col + j] = new JmImage(bitmap,scaleToScreen);
								} else {
									if(scaleToScreen){
										bitmap = getResize(bitmap,JmSystem.scale,true);
									}
									jimages[i * col + j].setBitmap(bitmap);
									jimages[i * col + j].setWidth(bitmap.getWidth());
									jimages[i * col + j].setHeight(bitmap.getHeight());
								}
							}
						} catch (OutOfMemoryError e) {
							Log.e("JGraphicsUtils","out of memory");
							e.printStackTrace();
						}
					}
				}
				return jimages;
			}
		}
		return null;
	}

	/**
	 * Loads unscaled and then clips with scaleToScreen true, so the rectangle is given in original
	 * asset pixels and only the cut piece is scaled.
	 */
	public static final JmImage getClipImage(Context context,String picName,int top,int left,int width,int height) {
		JmImage jmImage = loadImage(context, picName,false);
		if (jmImage != null) {
			return getClipImage(jmImage,top,left,width,height,true);
		}
		return null;
	}

	/**
	 * Bounds are checked against the JmImage's stored size before any scaling; at scale 2 a 50x40
	 * clip comes back as 100x80, wrapped with false since scaling is already done.
	 */
	public static final JmImage getClipImage(JmImage jimage, int top, int left,int width,int height,boolean scaleToScreen) {
		Bitmap bm = jimage.getBitmap();
		int bmWidth = jimage.getWidth();
		int bmHeight = jimage.getHeight();

		if (top + height <= bmHeight && left + width <= bmWidth) {
			Bitmap bitmap;
			try {
				// left is the x offset and top the y offset.
				bitmap = Bitmap.createBitmap(bm, left, top, width, height);
				if (bitmap != null) {
					if(scaleToScreen){
						bitmap = getResize(bitmap,JmSystem.scale,true);
					}
					return new JmImage(bitmap,false);
				}
			} catch (OutOfMemoryError e) {
				Log.e("JGraphicsUtils", "getClipImage OutOfMemoryError");
				e.printStackTrace();
			}
		}
		return null;
	}

	// 从assets中加载Bitmap对象
	public static final JmImage loadImage(Context context, String resName, boolean scaleToScreen) {
		// A null or empty name, a failed open, a failed decode and an OutOfMemoryError all end in
		// a null return.
		if (resName != null && !"".equals(resName)) {
			InputStream is = null;
			try {
				is = context.getResources().getAssets().open(resName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (is != null) {
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					if (bitmap != null) {
						// Scaling happens only when scaleToScreen is true and scale is not 1. For
						// example, scale 1.5 turns a 100x60 asset into 150x90.
						if(JmSystem.scale != 1.0f && scaleToScreen){
							bitmap = getResize(bitmap,JmSystem.scale,true);
						}
						// Passes false to JmImage; any screen scaling has already been applied
						// just above.
						return new JmImage(bitmap,false);
					}
				} catch (OutOfMemoryError e) {
					Log.e("JGraphicsUtils", "loadImage OutOfMemoryError");
					e.printStackTrace();
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	public static final JmImage rotate(Context context,String picName,float degree){
		// Loads with scaleToScreen true, so the rotation applies to the screen-scaled bitmap.
		JmImage jmImage = loadImage(context, picName,true);
		if(jmImage != null){
			return rotate(jmImage,degree);
		}
		return null;
	}

	/**
	 * A null jimage is returned as null; otherwise its bitmap is replaced by the rotated one and
	 * the same object is returned.
	 */
	public static final JmImage rotate(JmImage jimage, float degree) {
		if(jimage != null){
			Bitmap bm = jimage.getBitmap();
			bm = rotate(bm,degree);
			jimage.setBitmap(bm);
		}
		return jimage;
	}
	
	/**
	 * Multiples of 360, such as 720 or -360, return the input bitmap itself; otherwise a new
	 * bitmap sized to the rotated bounds comes back, e.g. 40x20 at 90 degrees becomes 20x40, and
	 * out of memory returns the input.
	 */
	public static final Bitmap rotate(Bitmap bm,float degree){
		matrix.reset();
		if (degree % 360 != 0) {
			int width = bm.getWidth();
			int height = bm.getHeight();

			int nx = width / 2;
			int ny = height / 2;

			matrix.reset();
			// Moving the centre to the origin, rotating and moving back turns the image about its
			// middle.
			matrix.preTranslate(-nx, -ny);
			matrix.postRotate(degree);
			matrix.postTranslate(nx, ny);

			try {
				return Bitmap.createBitmap(bm, 0, 0, width, height,matrix, true);
			} catch (OutOfMemoryError e) {
				Log.e("JGraphicsUtils", "loadImage OutOfMemoryError");
				e.printStackTrace();
			}
		}
		return bm;
	}
	
	/**
	 * The asset arrives already scaled by JmSystem.scale and size multiplies on top: scale 1.5
	 * with size 2 turns a 100x60 asset into 300x180.
	 */
	public static final JmImage resize(Context context,String picName,float size){
		JmImage jmImage = loadImage(context, picName,true);
		if(jmImage != null){
			return resize(jmImage,size);
		}
		return null;
	}

	/**
	 * Replaces jimage's bitmap and returns the same object; its stored width and height are not
	 * updated here.
	 */
	public static final JmImage resize(JmImage jimage, float size) {
		Bitmap bm = jimage.getBitmap();
		bm = getResize(bm, size, true);
		jimage.setBitmap(bm);
		return jimage;
	}

	/**
	 * Uniform scale; size 1.0 or an OutOfMemoryError returns the same input bitmap rather than a
	 * copy.
	 */
	public static Bitmap getResize(Bitmap image, float size, boolean filter) {
		Bitmap resizedBitmap;
		int width = image.getWidth();
		int height = image.getHeight();
		if (size == 1.0f) {
			resizedBitmap = image;
		} else {
			matrix.reset();
			matrix.postScale(size, size);
			try {
				resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,matrix, filter);
			} catch (OutOfMemoryError e) {
				Log.e("JGraphicsUtils", "getResize OutOfMemoryError");
				e.printStackTrace();
				resizedBitmap = image;
			}
		}

		return resizedBitmap;
	}
	
	/**
	 * Independent factors: 200x100 with 0.5 and 2.0 becomes 100x200, and only when both are
	 * exactly 1.0 is the input returned untouched.
	 */
	public static Bitmap getResize(Bitmap image, float scaleX, float scaleY, boolean filter) {
		Bitmap resizedBitmap;
		int width = image.getWidth();
		int height = image.getHeight();
		if (scaleX == 1.0f && scaleY == 1.0f) {
			resizedBitmap = image;
		} else {
			matrix.reset();
			matrix.postScale(scaleX, scaleY);
			try {
				resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,matrix, filter);
			} catch (OutOfMemoryError e) {
				Log.e("JGraphicsUtils", "getResize OutOfMemoryError");
				e.printStackTrace();
				resizedBitmap = image;
			}
		}

		return resizedBitmap;
	}

	/**
	 * Factors are w/width and h/height, so 200x100 to 100x100 uses 0.5 and 1.0; an equal size or
	 * an out-of-memory failure returns the input.
	 */
	public static Bitmap getResize(Bitmap image, int w, int h, boolean filter) {
		int width = image.getWidth();
		int height = image.getHeight();
		if (width != w || height != h) {
			float scaleWidth = ((float) w) / width;
			float scaleHeight = ((float) h) / height;

			matrix.reset();
			matrix.postScale(scaleWidth, scaleHeight);

			try {
				image = Bitmap.createBitmap(image, 0, 0, width, height, matrix,filter);
			} catch (OutOfMemoryError e) {
				Log.e("JGraphicsUtils", "getResize OutOfMemoryError");
				e.printStackTrace();
			}
		}
		return image;
	}
}
