package com.cymefen.app.game.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.cymefen.app.game.image.JmImage;

import java.io.IOException;
import java.io.InputStream;

/**
 * A View that draws its own bitmap at the X, Y fields. These fields are kept apart from the View's
 * own position.
 */
public class Sprite extends View {
	protected Context context;
	protected int id;
	protected int X;
	protected int Y;
	protected String source;
	protected int width;
	protected int height;
	protected boolean visible = true;
	protected boolean clickAble = true;
	protected JmImage jimage;

	public Sprite(Context context, int id){
		super(context);
		this.context = context;
		this.id = id;
	}

	/**
	 * 创建一个形象
	 * @param context
	 * @param id 形象的id
	 * @param X x坐标
	 * @param Y y坐标
	 * @param source 素材路径
	 */
	public Sprite(Context context, int id, int X, int Y, String source){
		super(context);
		this.context = context;
		this.id = id;
		this.X = X;
		this.Y = Y;
		this.source = source;
		// The asset path is loaded through JmImage. The same path is used again by loadBitmap if
		// JmImage yields no bitmap.
		jimage = new JmImage(context, source);
	}

	/**
	 * 创建一个形象
	 * @param context
	 * @param id 形象的id
	 * @param X x坐标
	 * @param Y y坐标
	 * @param source 素材路径
	 * @param width 素材宽度
	 * @param height 素材高度
	 */
	public Sprite(Context context, int id, int X, int Y, String source, int width, int height){
		super(context);
		this.context = context;
		this.id = id;
		this.X = X;
		this.Y = Y;
		this.source = source;
		jimage = new JmImage(context, source);
		this.width = width;
		this.height = height;
	}
	
	/**
	 * 创建形象
	 * @param id 形象的id
	 * @param source 素材路径
	 * @param width 素材宽度
	 * @param height 素材高度
	 */
	public Sprite(Context context, int id, String source, int width, int height){
		super(context);
		this.context = context;
		this.id = id;
		this.source = source;
		jimage = new JmImage(context, source);
		this.width = width;
		this.height = height;
	}

	public Sprite(Context context, int id, int X, int Y, JmImage jimage, int width, int height){
		super(context);
		this.context = context;
		this.id = id;
		this.X = X;
		this.Y = Y;
		this.jimage = jimage;
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(visible){		
			Bitmap bm = null;
			// The JmImage bitmap is tried first and the asset path second. An asset-decoded bitmap
			// is not kept, so it is decoded again on each draw.
			if(jimage != null){
				bm = jimage.getBitmap();
				if(bm == null && source != null)
					bm = loadBitmap();
			}else{
				if(source != null)
					bm = loadBitmap();
			}
			if(bm != null){
				Paint paint = new Paint();
				canvas.drawBitmap(bm, X, Y, paint);
			}
		}

	}
	
	/**
	 * Returns null when the asset cannot be opened.
	 */
	private Bitmap loadBitmap(){
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(source);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(is != null){
			bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 判断是否点击了当前形象
	 * @param event
	 * @return 点击了当前形象则返回形象的id，否则返回-1
	 */
	public int isClick(MotionEvent event){
		float x = event.getX();
    	float y = event.getY();
    	if(!visible){
    		return -1;
    	}
    	if(!clickAble)
    		return -1;
    	// All edges are exclusive, so a touch exactly on the border misses. A sprite built without
    	// width and height, so with both 0, never reports a click.
    	if(x < X+width && x > X && y > Y && y < Y+height){
    		return id;
    	}else return -1;
	}

	/**
	 * 更新当前形象
	 */
	public void update(){
		// postInvalidate is used so the redraw can be requested from a thread other than the UI
		// thread.
		postInvalidate();
	}
	
	
	
	/**
	 * The _2 suffix keeps these apart from View.getX() and getY(), which return float.
	 */
	public int getX_2() {
		return X;
	}

	public int getY_2() {
		return Y;
	}

	public String getSource() {
		return source;
	}

	public int getwidth() {
		return width;
	}

	public int getheight() {
		return height;
	}

	public void setX(int x) {
		X = x;
	}

	public void setY(int y) {
		Y = y;
	}

	public void setSource(String source) {
		this.source = source;
		jimage = new JmImage(context, source);
	}

	public void setwidth(int width) {
		this.width = width;
	}

	public void setheight(int height) {
		this.height = height;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	public boolean isClickAble() {
		return clickAble;
	}

	public void setClickAble(boolean clickAble) {
		this.clickAble = clickAble;
	}
	
	public JmImage getJimage() {
		return jimage;
	}

	public void setJimage(JmImage jimage) {
		this.jimage = jimage;
	}

}
