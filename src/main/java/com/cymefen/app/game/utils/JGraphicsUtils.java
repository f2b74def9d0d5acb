/*
 * Bitmap helpers that load images from assets, cut them into equal tiles or a clipped rectangle,
 * rotate them about the centre and scale them, returning JmImage or Bitmap results. Every
 * transform builds on one shared static Matrix, which each method resets before use. Out-of-memory
 * errors are logged, and the caller then gets null or the unchanged input instead of an exception.
 */
package com.cymefen.app.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.cymefen.app.game.image.JmImage;

import java.io.IOException;
import java.io.InputStream;

public class JGraphicsUtils {
	
	/**
	 * Reused by rotate and both getResize overloads so that no Matrix is allocated per call.
	 */
	private static final Matrix matrix = new Matrix();
	
	/**
	 * Cuts row*col equal tiles in row-major order, tile (i, j) at index i*col+j; null image or
	 * bitmap returns null.
	 */
	public static final JmImage[] getSplitAveImage(JmImage jimage,int row,int col) {
		JmImage[] jimages;
		if(jimage != null) {
			Bitmap bm = jimage.getBitmap();
			if(bm != null) {
				jimages = new JmImage[row*col];
				// Integer division drops leftover pixels: a 100x50 bitmap split into 3 columns
				// gives 33-pixel tiles and the last pixel column is never copied.
				int width = bm.getWidth()/col;
				int height = bm.getHeight()/row;
				
				Bitmap bitmap;
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < col; j++) {
						bitmap = Bitmap.createBitmap(bm, j*width, i*height, width, height);
						if(bitmap != null){
							if(jimages[i*col+j] == null){
								jimages[i*col+j] = new JmImage(bitmap); 
							}else{
								jimages[i*col+j].setBitmap(bitmap);
								jimages[i*col+j].setWidth(bitmap.getWidth());
								jimages[i*col+j].setHeight(bitmap.getHeight());
							}
						}
					}
				}
				return jimages;
			}
		}
		return null;
	}
	
	/**
	 * Only the far edges are checked, against the JmImage's stored width and height; a rectangle
	 * past them returns null, as does an OutOfMemoryError.
	 */
	public static final JmImage getClipImage(JmImage jimage,int top,int left,int width,int height) {
		Bitmap bm = jimage.getBitmap();
		
		int bmWidth = jimage.getWidth();
		int bmHeight = jimage.getHeight();
		
		if(top+height<=bmHeight&&left+width<=bmWidth){
			Bitmap bitmap;
			try{
				// createBitmap takes x before y, so left is passed ahead of top.
				bitmap = Bitmap.createBitmap(bm, left, top, width, height);
				if(bitmap != null) {
					return new JmImage(bitmap);
				}
			}catch (OutOfMemoryError e) { 
				Log.e("msg", "getClipImage OutOfMemoryError");
			}
		}
		return null;
	}
	
	//从assets中加载Bitmap对象
	public static final JmImage loadImage(Context context,String resName) {
		// A null or empty name returns null, and an asset that fails to open is printed and also
		// yields null.
		if(resName != null && !"".equals(resName)){
			InputStream is = null;
			try {
				is = context.getResources().getAssets().open(resName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(is != null){
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					if(bitmap != null) {
						return new JmImage(bitmap);
					}
				}catch (OutOfMemoryError e) { 
					Log.e("msg", "loadImage OutOfMemoryError");
				}finally {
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
	
	/**
	 * Rotates in place: the rotated bitmap replaces the one inside jimage and the same object is
	 * returned; multiples of 360, including 0, leave it untouched.
	 */
	public static final JmImage rotate(JmImage jimage,float degrees){
		Bitmap bm = jimage.getBitmap();
        matrix.reset();
        if (degrees % 360 != 0) {
    		int width  = bm.getWidth();
    		int height = bm.getHeight();
    		
    		int nx = width / 2;
    		int ny = height / 2;
    		
    		matrix.reset();
            // Moving the centre to the origin, rotating and moving back turns the image about its
            // middle; the output takes the rotated bounding size, so 90 degrees on 40x20 gives
            // 20x40.
            matrix.preTranslate(-nx,-ny);
            matrix.postRotate(degrees);
            matrix.postTranslate(nx,ny);
            
            try{
	        	Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0,width,height, matrix, true);
	        	jimage.setBitmap(bitmap);
	        }catch (OutOfMemoryError e) { 
				Log.e("msg", "loadImage OutOfMemoryError");
			}
        }
		return jimage;
	}
	
	public static final JmImage resize(JmImage jimage,float size){
		Bitmap bm = jimage.getBitmap();
		bm = getResize(bm,size,true);
		jimage.setBitmap(bm);
		return jimage;
	}
	
	/**
	 * Uniform scale: size 0.5 turns 200x100 into 100x50, while size 1.0 or an OutOfMemoryError
	 * returns the very same input bitmap.
	 */
	public static Bitmap getResize(Bitmap image,float size,boolean filter) { 
		Bitmap resizedBitmap;
		int width = image.getWidth();
		int height = image.getHeight();
		if(size == 1.0f){
			resizedBitmap = image;
		}else{
			matrix.reset();
	        matrix.postScale(size, size); 
	        try{
	        	resizedBitmap = Bitmap.createBitmap(image, 0, 0,width,height, matrix, filter);
	        }catch (OutOfMemoryError e) { 
				Log.e("msg", "getResize OutOfMemoryError");
				resizedBitmap = image;
			}
		}
		
		return resizedBitmap; 
	}

	/**
	 * Scales to exactly w by h with separate factors, e.g. 200x100 to 100x100 uses 0.5 and 1.0; an
	 * equal size or an out-of-memory failure returns the input.
	 */
	public static Bitmap getResize(Bitmap image,int w,int h,boolean filter) { 
		int width = image.getWidth();  
        int height = image.getHeight(); 
        if(width != w || height != h){
	        float scaleWidth = ((float) w) / width;  
	        float scaleHeight = ((float) h) / height;  

	        matrix.reset();
	        matrix.postScale(scaleWidth, scaleHeight);  

	        try{
	        	image = Bitmap.createBitmap(image, 0, 0,width,height, matrix, filter);
	        }catch (OutOfMemoryError e) { 
				Log.e("msg", "getResize OutOfMemoryError");
			}  
        }
		return image; 
	}
}
