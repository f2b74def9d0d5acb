/*
 * Wraps a Bitmap that is either loaded from the app's assets or handed in directly, optionally
 * scaled by the global JmSystem.scale. Its resize and rotate operations replace the held bitmap
 * with the result of JmGraphicsUtils. Load failures are not thrown: a missing asset or an
 * out-of-memory decode is printed or logged and leaves the bitmap null. getWidth and getHeight
 * read the current bitmap, so they follow every resize or rotate.
 */
package com.cymefen.app.game.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cymefen.app.game.system.JmSystem;
import com.cymefen.app.game.utils.JmGraphicsUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 包装图片资源和绘图信息
 * 
 * */
public class JmImage {

	private Bitmap bitmap = null;
	
	private int width;

	private int height;
	
	public JmImage(Context context, String fileName){
		if(fileName != null && !"".equals(fileName)){
			AssetManager assetManager = context.getResources().getAssets();
			InputStream inputStream = null;
			// An asset that cannot be opened leaves inputStream null, so the object ends up with
			// no bitmap and a size of zero.
			try {
				inputStream = assetManager.open(fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(inputStream!=null){
				try{
					bitmap = BitmapFactory.decodeStream(inputStream);
					// Scaling runs only when the global scale differs from 1.
					if(JmSystem.scale!=1)bitmap = JmGraphicsUtils.getResize(bitmap, JmSystem.scale, true);
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				}catch(OutOfMemoryError e){
					Log.e("msg", "OutOfMemoryError + JImage");
					e.printStackTrace();
				}
				// The stream is closed after decoding whether or not decoding ran out of memory,
				// because the catch does not rethrow.
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same as above, but the bitmap is scaled only when scaleToScreen is true.
	 */
	public JmImage(Context context, String fileName,boolean scaleToScreen){
		if(fileName != null && !"".equals(fileName)){
			AssetManager assetManager = context.getResources().getAssets();
			InputStream inputStream = null;
			try {
				inputStream = assetManager.open(fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(inputStream!=null){
				try{
					bitmap = BitmapFactory.decodeStream(inputStream);
					if(JmSystem.scale!=1&&scaleToScreen)bitmap = JmGraphicsUtils.getResize(bitmap, JmSystem.scale, true);
					width = bitmap.getWidth();
					height = bitmap.getHeight();
				}catch(OutOfMemoryError e){
					Log.e("msg", "OutOfMemoryError + JImage");
					e.printStackTrace();
				}
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public JmImage(Bitmap bitmap){
		this.bitmap = bitmap;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	/**
	 * When strech is true, the given bitmap is scaled by JmSystem.scale whatever its value;
	 * otherwise it is kept as given.
	 */
	public JmImage(Bitmap bitmap, boolean strech){
		if(strech){
			this.bitmap = JmGraphicsUtils.getResize(bitmap, JmSystem.scale, true);
		}else{
			this.bitmap = bitmap;
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	public void resize(float scale){
		if(bitmap != null){
			bitmap = JmGraphicsUtils.getResize(bitmap, scale, true);
		}
	}
	
	public void resize(float scaleWidth, float scaleHeight){
		if(bitmap != null){
			bitmap = JmGraphicsUtils.getResize(bitmap, scaleWidth, scaleHeight, true);
		}
	}
	
	public void rotate(float degree){
		if(bitmap != null){
			bitmap = JmGraphicsUtils.rotate(bitmap, degree);
		}
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if(bitmap!=null){
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
		}
	}
	
	public int getWidth() {
		// Reports 0 when no bitmap is held, for example after a failed load.
		return bitmap!=null?bitmap.getWidth():0;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return bitmap!=null?bitmap.getHeight():0;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
