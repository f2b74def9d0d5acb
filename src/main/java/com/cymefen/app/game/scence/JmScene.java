/*
 * Holds an ordered list of layers and draws the background bitmap, then each layer in list order,
 * so later layers cover earlier ones. onTouchEvent records the touch point, calls the overridable
 * onTouchDown, onTouchUp or onTouchMove hook, and then hands the event to doClick. doClick walks
 * layers and sprites from last to first, so the topmost sprite that is hit gets the event. Changes
 * to the list lock on the list itself, but createUI and doClick read it without a lock.
 */
package com.cymefen.app.game.scence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.layer.JmLayer;
import com.cymefen.app.game.sprite.JmSprite;
import com.cymefen.app.game.system.JmSystem;
import com.cymefen.app.game.utils.JmGraphicsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 属于游戏的场景类
 *
 */
public class JmScene {
	private Canvas canvas=null;
	protected List<JmLayer> jmLayers=null;
	private Bitmap backGround=null;
	protected Context context;
	private Paint paint=null;  //设置画笔
	protected boolean isLandscape=false;//加载场景是否横屏
	protected boolean isFullScreen=false;   //是否要隐藏状态栏
	protected JmActivity activity;
	private int touchX;
	private int touchY;
	/**
	 * The offsetTouch pair holds the ACTION_DOWN point, and the offsetMove pair holds the latest
	 * move point; onTouchEvent compares the two against JmSystem.MOVE_OFFSET.
	 */
	private int offsetTouchX;
	private int offsetTouchY;
	private int offsetMoveX;
	private int offsetMoveY;
	
	/**
	 * Leaves context and activity null, so setContext must run before setBackGround(int) or
	 * setBackGround(String).
	 */
	public JmScene(){
		this.jmLayers=new ArrayList();
		this.paint=new Paint();
	}

	public JmScene(Context context) {
		this.context = context;
		// The cast throws ClassCastException unless the context is a JmActivity;
		// setBackGround(String) needs it for the display size.
		this.activity=(JmActivity)context;
		this.jmLayers=new ArrayList();
		this.paint=new Paint();
	}

	public void setBackGround(int drawable){
		this.backGround=BitmapFactory.decodeResource(context.getResources(), drawable);
	}
	
	public void setBackGround(JmImage jImage){
		if(jImage!=null){
			this.backGround=jImage.getBitmap();
		}
	}
	
	public void setBackGround(String imagePath){
		JmImage jImage=JmGraphicsUtils.loadImage(context, imagePath, false);
		if(jImage!=null){
			Bitmap bitmapImage=jImage.getBitmap();
			int w=bitmapImage.getWidth();
			int h=bitmapImage.getHeight();
			int[] wh=activity.getDisplaySize();
			int deviceWidth=0,deviceHeight=0;
			// Stretches the image to fill the display, matching the orientation to the image. A
			// wider-than-tall image takes the longer display side as its width. For example, an
			// 800x480 image on a 1080x1920 display becomes 1920x1080, with scales 2.4 and 2.25. A
			// square image takes the portrait branch.
			if(w>h){
				deviceWidth =wh[0]>wh[1]?wh[0]:wh[1];
				deviceHeight=wh[0]<wh[1]?wh[0]:wh[1];
			}else{
				deviceWidth =wh[0]<wh[1]?wh[0]:wh[1];
				deviceHeight=wh[0]>wh[1]?wh[0]:wh[1];	
			}
			float scaleWidth = ((float) deviceWidth) / w;
			float scaleHeight = ((float) deviceHeight) / h;
			backGround=JmGraphicsUtils.getResize(bitmapImage, scaleWidth, scaleHeight, true);
		}
	}
	
	/**
	 * 获取当前对象中的所有层对象
	 * @return
	 */
	public List<JmLayer> getAllLayers(){
		return jmLayers;
	}
	
	/**
	 * 添加一个层
	 * @param jmLayer
	 */
	public void addLayer(JmLayer jmLayer){
		if(this.jmLayers==null)
			jmLayers=new ArrayList();
		synchronized (jmLayers) {
			this.jmLayers.add(jmLayer);
			// Only addLayer sets the layer's back-reference; addAll and set leave belongScene
			// untouched.
			jmLayer.setBelongScene(this);
		}
	}
	
	/**
	 * 添加了多个层
	 * @param jmLayers
	 */
	public void addAll(List<JmLayer> jmLayers){
		if(this.jmLayers==null)
			this.jmLayers=new ArrayList();
		synchronized (this.jmLayers) {
			this.jmLayers.addAll(jmLayers);
		}
	}
	
	public void set(int index, JmLayer jmLayer){
		if(jmLayers!=null){
			synchronized (jmLayers) {
				//判断当前下标是否在集合范围内
				int layerLength=jmLayers.size();
				// An out-of-range index is ignored without error.
				if(index >= 0 && index < layerLength){
					jmLayers.set(index, jmLayer);
				}
			}
		}
	}
	
	/**
	 * 删除一个层
	 * @param jmLayer
	 */
	public void remove(JmLayer jmLayer){
		if(jmLayers!=null){
			synchronized (jmLayers) {
				this.jmLayers.remove(jmLayer);
			}
		}
	}
	
	/**
	 * 根据下标删除一个层
	 * @param index
	 */
	public void remove(int index){
		if(jmLayers!=null){
			synchronized (jmLayers) {
				//判断当前下标是否在集合范围内
				int layerLength=jmLayers.size();
				if(index >= 0 && index < layerLength){
					jmLayers.remove(index);
				}
			}
		}
	}
	
	/**
	 * 删除所有层
	 */
	public void removeAll(){
		if(jmLayers!=null){
			synchronized (jmLayers) {
				jmLayers.clear();
			}
		}
	}
	
	/**
	 * 实现场景中成员对象的绘制
	 * @param canvas
	 */
	public void createUI(Canvas canvas){
		this.canvas=canvas;
		if(backGround!=null){
			// The background is drawn at the origin before the layers, so every layer paints over
			// it.
			canvas.drawBitmap(backGround, 0, 0, paint);
		}
		for(JmLayer jmLayer:jmLayers){
			jmLayer.draw(canvas);
		}
	}

	
	/**
	 * 判断在层的所有的精灵图片是否可以点击,如果可以点击，实现点击事件
	 */
	public boolean doClick(int action, MotionEvent event){
		if(jmLayers!=null){
			int layerLength = jmLayers.size();
			// Goes in reverse draw order, so the sprite drawn last on top is tested first, and the
			// first hit ends the search.
			for (int i = layerLength - 1; i >= 0; i--){
				JmLayer jmLayer = jmLayers.get(i);
				if (jmLayer != null && jmLayer.isClickAble() && jmLayer.isVisible()) {
					List<JmSprite> jmSprites = jmLayer.getJmSprites();
					if (jmSprites != null) {
						int spriteLength = jmSprites.size();
						for (int j = spriteLength - 1; j >= 0; j--){
								JmSprite jmSprite = jmSprites.get(j);
								// Runs for every sprite visited, even one the touch misses, until
								// a hit stops the loop.
								jmSprite.onTouchMove(event);
								if (onClick(jmSprite, event)){
									// DOWN goes to onDownClick; UP, OUTSIDE and CANCEL go to
									// onUpClick; any other action, such as MOVE, goes to onClick.
									switch (action) {
									case MotionEvent.ACTION_DOWN: // 按下 
										jmSprite.onDownClick(event);
										return true;
										
									case MotionEvent.ACTION_UP: // 松开
									case MotionEvent.ACTION_OUTSIDE:
									case MotionEvent.ACTION_CANCEL:
										jmSprite.onUpClick(event);
										return true;

									default:
										jmSprite.onClick(event);
										return true;
									}
								}
						}
					}
				}
			}
		}
		// Returns true even when no sprite is hit, so the event always counts as handled.
		return true;
	}
	
	/**
	 * 触摸事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action=event.getAction();
		this.touchX=(int)event.getX();
		this.touchY=(int)event.getY();
		
		switch(action){
		case MotionEvent.ACTION_DOWN: // 按下 
			this.offsetTouchX=this.touchX;
			this.offsetTouchY=this.touchY;
			this.onTouchDown(event);
			break;
		case MotionEvent.ACTION_UP: // 松开 
			this.onTouchUp(event);
		    break;
		case MotionEvent.ACTION_MOVE: // 拖动
			this.offsetMoveX=this.touchX;
			this.offsetMoveY=this.touchY;
			// The move hook fires only when either axis has moved more than MOVE_OFFSET from the
			// down point. A drag from (100,100) to (105,112) fires only if MOVE_OFFSET is below
			// 12.
			if(Math.abs(this.offsetMoveX-this.offsetTouchX) >  JmSystem.MOVE_OFFSET 
					|| Math.abs(this.offsetMoveY -this.offsetTouchY) > JmSystem.MOVE_OFFSET){
				this.onTouchMove(event);
			}
			break;
		default:
			break;
		}
		// Sprite dispatch runs after the scene hook, for every action.
		return this.doClick(action, event);
	}
	
	/**
	 * 判断该精灵图片的区域内是否有点击事件
	 * 
	 * @Title: onClick
	 * @param jmSprite
	 * @param event
	 * @return boolean
	 */
	public boolean onClick(JmSprite jmSprite, MotionEvent event) {
		if (jmSprite == null) {
			return false;
		}
		if (!jmSprite.isVisible() || !jmSprite.isClickAble()) {
			return false;
		}
		// A null sprite, a hidden or unclickable sprite, or a missing box all count as a miss.
		Rect rect = jmSprite.getRectBox();
		if (rect == null) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Rect.contains includes the left and top edges but not the right and bottom: the box
		// (10,10,60,40) contains (10,10) but not (60,40).
		if (rect.contains(x, y)) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * 触摸移动时触发
	 * @param event
	 */
	public void onTouchMove(MotionEvent event){
	 //拖动触摸事件
	}
	
	/**
	 * 触摸时按下
	 * @param event
	 */
	public void onTouchDown(MotionEvent event){
		
	}
	
	/**
	 * 触摸松开时触发
	 * @param event
	 */
	public void onTouchUp(MotionEvent event){
		
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * 按键松开时触发
	 */
	public boolean onKeyUp(int keyCode) {
		// Returns false by default, so the key press counts as not handled.
		return false;
	}
	
	/**
	 * 按键按下时触发
	 */
	public boolean onKeyDown(int keyCode) {
		return false;
	}
	
	public List<JmLayer> getLayers() {
		return jmLayers;
	}

	public void setLayers(List<JmLayer> layers) {
		// Replaces the list instance that the synchronized methods lock on; addLayer and addAll
		// make a new list if this one is null.
		this.jmLayers = layers;
	}


	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
		// Updates activity together with context; the same cast rule as in the constructor
		// applies.
		this.activity=(JmActivity)context;
	}

}
