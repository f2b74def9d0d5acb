package com.cymefen.app.game.sprite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.layer.JmLayer;
import com.cymefen.app.game.system.JmPath;
import com.cymefen.app.game.system.JmSystem;
import com.cymefen.app.game.utils.JmGraphicsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精灵类：即图片的集合，本类是游戏中的最小组成元素
 *
 */
public class JmSprite{
	/**
	 * X, Y, width and height are device pixels. Most setters take design units multiplied by
	 * JmSystem.scale, but setX, setY and the InReality methods take pixels as given.
	 */
	protected int X=0;  //精灵图片左上角横坐标
	protected int Y=0;  //精灵图片左上角纵坐标
	protected int width;	//精灵图片的宽度
	protected int height;	//精灵图片的高度
	protected boolean visible=true;	 //精灵图片是否可见
	protected boolean clickAble=true;   //精灵图片是否支持点击事件
	protected JmLayer belongLayer;
	protected Rect rectBox;  //用来接受精灵图片的矩形区域对象
	protected int beginX=-10000; //起始横坐标
	protected int beginY=-10000; //起始纵坐标
	protected int toX=-10000; //终点横坐标
	protected int toY=-10000; //终点纵坐标
	protected int step=10;  //移动的步长，图片的移动速度
	protected int currentLength=0; //从起始位置到当前位置的运动轨迹中的长度
	protected double length=0; //起点到终点的长度
	protected int path=-1; //-1不移动，0按自定义路线移动，1直线移动至目标位置
	protected List<Point> customPath=null;  //移动的自定义路线，集合中的点是精灵图片左上角的坐标点
	protected Context context;
	protected JmImage jimage;
	protected int currentPosition=0; //移动的精灵处在移动轨迹中的位置下标
	protected Paint paint=new Paint();
	protected boolean endVisible = true; 
	
	public JmSprite(){
		
	}
	
    /**
     * 加载指定的资源图片，根据设备所持的分辨率自动进行缩放操作
     * @param context
     * @param X 精灵图片绘画的初始横坐标
     * @param Y 精灵图片绘画的初始纵坐标
     * @param jimage 精灵图片
     */
    public JmSprite(Context context, int X, int Y,JmImage jimage) {
        this.context=context;
        this.X =(int)(X*JmSystem.scale);
        this.Y =(int)(Y*JmSystem.scale);
        this.jimage=jimage;
        this.width=jimage.getWidth();
        this.height=jimage.getHeight();
        this.updateRectBox();
    }
    
    /**
     * 加载指定的资源图片，根据设备所持的分辨率自动进行缩放操作
     * @param context
     * @param X 精灵图片绘画的初始横坐标
     * @param Y 精灵图片绘画的初始纵坐标
     * @param width  精灵图片的真实宽度
     * @param height 精灵图片的真实高度
     */
    public JmSprite(Context context, int X, int Y,JmImage jimage, int width, int height) {
        this.context=context;
        this.X =(int)(X*JmSystem.scale);
        this.Y =(int)(Y*JmSystem.scale);
        this.jimage=jimage;
        // Width and height are used unscaled here. The String-name constructor with a size
        // multiplies them by JmSystem.scale.
        this.width=width;
        this.height=height;
        this.updateRectBox();
    }
    
    /**
     * 加载指定的资源图片，根据设备所持的分辨率自动进行缩放操作
     * @param context
     * @param X 精灵图片绘画的初始横坐标
     * @param Y 精灵图片绘画的初始纵坐标
     * @param imageName 图片名称
     */
    public JmSprite(Context context, int X, int Y,String imageName) {
        this.context=context;
        this.X =(int)(X*JmSystem.scale);
        this.Y =(int)(Y*JmSystem.scale);
        this.jimage=JmGraphicsUtils.loadImage(context, imageName, true);
        // If loading fails, width and height stay 0, giving an empty hit box that never matches.
        if(jimage!=null){
        	this.width=jimage.getWidth();
        	this.height=jimage.getHeight();
        }
        this.updateRectBox();
    }
    
    /**
     * 加载指定的资源图片，根据设备所持的分辨率自动进行缩放操作
     * @param context
     * @param X 精灵图片绘画的初始横坐标
     * @param Y 精灵图片绘画的初始纵坐标
     * @param width  精灵图片的真实宽度
     * @param height 精灵图片的真实高度
     */
    public JmSprite(Context context, int X, int Y,String imageName, int width, int height) {
        this.context=context;
        this.X =(int)(X*JmSystem.scale);
        this.Y =(int)(Y*JmSystem.scale);
        this.width=(int)(width*JmSystem.scale);
        this.height=(int)(height*JmSystem.scale);
        this.jimage=JmGraphicsUtils.loadImage(context, imageName, true);
        this.updateRectBox();
    }
    
    /**
     * 加载指定的资源图片，根据设备所持的分辨率自动进行缩放操作
     * @param context
     * @param imageName  图片名称(图片名必须小写，数字、字母，中横线、下横线代替,否则无法正确加载图片)
     * @param width  精灵图片的真实宽度
     * @param height 精灵图片的真实高度
     */
    public JmSprite(Context context,String imageName, int width, int height) {
        // X and Y stay at 0.
        this.context=context;
        this.width=(int)(width*JmSystem.scale);
        this.height=(int)(height*JmSystem.scale);
        this.jimage=JmGraphicsUtils.loadImage(context, imageName, true);
        this.updateRectBox();
    }
    
    /**
     * 得到精灵图片的矩形区域创建精灵的矩形区域对象
     *
     */
    public void updateRectBox(){
        // JmScene hit-tests against this box, so it must be rebuilt after any change to position
        // or size.
        rectBox=new Rect(this.X,this.Y,this.X+this.width,this.Y+this.height);
    }
    
    
    /**
     * 重写本方法可根据精灵图片的具体需求做更多的其他操作，否则只实现了精灵图片绘制的方法
     * @param canvas
     */
    public void onDraw(Canvas canvas){
    	if(!visible){
    		return;
    	}
    	//一次选择实现指定路径移动
    	switch (this.path) {
    	case JmPath.CUSTOM_PATH:
    		setCustomLocation();
    		updateRectBox();
			break;
		case JmPath.LINE_PATH:
    		setLinePath();
    		updateRectBox();
			break;
		}
    	if(this.jimage!=null){
    		  Bitmap bitmap=this.jimage.getBitmap();
    		  if(bitmap!=null){
    			  canvas.drawBitmap(bitmap,this.X,this.Y,this.paint);
    		  }
    	}
    }
    
    /**
     * 设置当前位置的坐标到每一步中，达成移动的效果
     */
    public void setLinePath(){
		currentLength+=step;
		int toXlength=Math.abs(toX-beginX);
		int toYlength=Math.abs(toY-beginY);
		// Progress along the line is split by each axis's share of the distance. Example: from
		// (0,0) to (30,40), length 50, step 10; after the first frame currentLength is 10, giving
		// 6 on X and 8 on Y.
		int currentXlength=(int)(currentLength*toXlength/length);  //获取每一步中X坐标的长度
		int currentYlength=(int)(currentLength*toYlength/length);  //获取每一步中Y坐标的长度
		// Arrival is checked before this frame's move, so the path ends one draw after the target
		// is reached. When start equals target, length is 0, the division gives NaN, that casts to
		// 0, and the sprite stays put and stops.
		if(toX==this.X && toY==this.Y){
			this.path=-1;
			this.setVisible(endVisible);
		}
		//对X坐标和Y坐标分别进行设置
		if(toX>this.X){
			X=beginX+currentXlength;
			if(X>=toX)X=toX;
		}else{
			X=beginX-currentXlength;
			if(X<=toX)X=toX;
		}
		if(toY>this.Y){
			Y=beginY+currentYlength;
			if(Y>=toY)Y=toY;
		}else{
			Y=beginY-currentYlength;
			if(Y<=toY)Y=toY;
		}
	}
    
    /**
     * 设置当前位置的坐标到每一步中，达成移动的效果
     */
    public void setCustomLocation(){
    	if(customPath!=null){
    		// An empty list makes currentPosition -1, and get throws IndexOutOfBoundsException.
    		// Past the end, the sprite holds the last point, stops and takes endVisible.
    		int length=customPath.size();
    		if(currentPosition>=length){
    			currentPosition=length-1;
    			this.path=-1;
    			this.setVisible(endVisible);
    		}
    		Point point=customPath.get(currentPosition++);
    		this.X=point.x;
    		this.Y=point.y;
    	}
    }
    
    
    /**
     * 移动到指定的位置中去
     * @param tox  目标点的横坐标
     * @param toy  目标点的纵坐标
     * @param step  移动步长
     * @param path  路径选择
     * @param endVisible 移动完成后是否可见
     */
    public void moveTo(int tox, int toy, int step,int path, boolean endVisible){
		// The move starts from the current pixel position; only the target and the step are
		// scaled. Example: with scale 1.5, tox 100 becomes 150 and step 4 becomes 6.
		this.beginX=this.X;
		this.beginY=this.Y;
		this.toX = (int) (tox * JmSystem.scale);
		this.toY = (int) (toy * JmSystem.scale);
		this.step = (int) (step * JmSystem.scale);
		this.path = path;
		this.currentLength=0;
		this.length=Math.sqrt((toX-beginX)*(toX-beginX)+(toY-beginY)*(toY-beginY));
		this.endVisible = endVisible;
    }
    

    
    /**
     * 移动到指定的位置中去
     * @param tox  目标点的横坐标
     * @param toy  目标点的纵坐标
     * @param step  移动步长
     * @param path  路径选择
     */
    public void moveToInReality(int tox, int toy, int step,int path, boolean endVisible){
		this.beginX=this.X;
		this.beginY=this.Y;
		this.toX = tox;
		this.toY = toy;
		this.step = step;
		this.path = path;
		this.currentLength=0;
		this.length=Math.sqrt((toX-beginX)*(toX-beginX)+(toY-beginY)*(toY-beginY));
		this.endVisible = endVisible;
    }
    
    /**
     * 移动到指定的位置中去
     * @param beginx 注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
     * @param beginy 注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
     * @param tox    注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
     * @param toy    注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
     * @param step   注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
     */
    public void moveTo(int beginx, int beginy, int tox, int toy, int step,int path){
    	// The sprite also jumps to the scaled start point. endVisible keeps its previous value,
    	// and rectBox is not rebuilt.
    	this.X = (int) (beginx * JmSystem.scale);
		this.Y = (int) (beginy * JmSystem.scale);
		this.beginX=this.X;
		this.beginY=this.Y;
		this.toX = (int) (tox * JmSystem.scale);
		this.toY = (int) (toy * JmSystem.scale);
		this.step = (int) (step * JmSystem.scale);
		this.path = path;
		this.currentLength=0;
		this.length=Math.sqrt((toX-beginX)*(toX-beginX)+(toY-beginY)*(toY-beginY));
    }
    
    /**
     * 设置精灵图片自定义移动到指定的位置的移动轨迹点
     * @param customPath
     */
    public void moveToByCustom(List<Point> customPath){
    	this.customPath=new ArrayList<Point>();
    	this.currentPosition=0;
    	for(Point point:customPath){
    		// The caller's Point objects are scaled in place, then the caller's list is cleared.
    		// The points are shared with customPath, and passing the same points twice scales them
    		// twice.
    		point.set((int)(point.x*JmSystem.scale), (int)(point.y*JmSystem.scale));
    		this.customPath.add(point);
    	}
    	customPath.clear();
    }
    
    /**
     * 设置精灵图片自定义移动到指定的位置的移动轨迹点
     * @param customPath
     */
    public void moveToByCustomInReality(List<Point> customPath){
    	// The caller's list is kept as is and not scaled, so later changes to it alter the path.
    	this.customPath=customPath;
    	this.currentPosition=0;
    }
    
    /**
     * 增加旋转角度的方法
     * @param degree(以度为单位)
     */
    public void rotate(float degree){
		// The size is re-read from the new image while X and Y stay, so the box keeps its top-left
		// corner.
		this.jimage=JmGraphicsUtils.rotate(this.jimage,degree);
		this.width=this.jimage.getWidth();
		this.height=this.jimage.getHeight();
		this.updateRectBox();
    }
    
    /**
     * 设置图片缩放
     *  >1 时放大, <1时缩小
     * @param scale
     */
    public void resize(float scale){
    	this.jimage=JmGraphicsUtils.resize(this.jimage,scale);
    	this.width=this.jimage.getWidth();
    	this.height=this.jimage.getHeight();
    	this.updateRectBox();
    }
    
    /**
     * 实现精灵图片的点击交互
     */
    public void onDownClick(MotionEvent event) {

    	
    }
    
    /**
     * JmScene calls this for up, outside and cancel actions on the topmost hit sprite. Down goes
     * to onDownClick and every other action to onClick.
     */
    public void onUpClick(MotionEvent event) {
    	
    	
    }
    
    /**
     * 实现精灵图片的点击交互
     * @param event
     */
    public void onClick(MotionEvent event) {
    }
    
    /**
     * 实现精灵拖动交互
     * @param event
     */
    public void onTouchMove(MotionEvent event) {
    }
    
    /**
     * 根据FileName计算设置图片的宽度和高度
     * @param fileName
     */
    public void setJImage(String fileName){
    	this.jimage=new JmImage(context, fileName,true);
    	this.width=this.jimage.getWidth();
    	this.height=this.jimage.getHeight();
    	this.updateRectBox();
    }
    
    public void setJImage(Bitmap bitmap){
    	this.jimage=new JmImage(bitmap,true);
    	this.width=bitmap.getWidth();
    	this.height=bitmap.getHeight();
    	this.updateRectBox();
    }

	public void setJimage(JmImage jimage) {
		this.jimage = jimage;
		this.width=this.jimage.getWidth();
    	this.height=this.jimage.getHeight();
		this.updateRectBox();
	}
    
	
	/**
	 * 设置精灵图片的初始位置
	 * @param X 注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
	 * @param Y 注意该数值为相对值,而不是真的实际值，该数值在乘以缩放比例后才成为真实值
	 */
	public void setLocation(int X, int Y) {
		this.X = (int) (X * JmSystem.scale);
		this.Y = (int) (Y * JmSystem.scale);
		this.updateRectBox();
	}
	
	/**
	 * 设置精灵图片的初始位置
	 * @param X 真实的像素
	 * @param Y 真实的像素
	 */
	public void setLocationInReality(int X, int Y) {
		this.X = X;
		this.Y = Y;
		this.updateRectBox();
	}
	
    /**
     * 设置精灵矩形区域对象
     * @param rectBox
     */
    public void setRectBox(Rect rectBox) {
		// Only the hit box is replaced; X, Y, width and height are unchanged, and the next
		// updateRectBox call overwrites it.
		this.rectBox = rectBox;
	}

	public void setRectBox(int left, int top, int width, int height) {
		this.X = (int) (left * JmSystem.scale);
		this.Y = (int) (top * JmSystem.scale);
		this.width = (int) (width * JmSystem.scale);
		this.height = (int) (height * JmSystem.scale);
		this.rectBox=new Rect(this.X,this.Y,this.X+this.width,this.Y+this.height);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
   
    public void setClickAble(boolean clickAble) {
		this.clickAble = clickAble;
	}

	public void setWidth(int width) {
		this.width = (int)(width*JmSystem.scale);
		this.updateRectBox();
	}

	public void setHeight(int height) {
		this.height = (int)(height*JmSystem.scale);
		this.updateRectBox();
	}

	public void setX(int X) {
		// Pixel value, not scaled, unlike setWidth and setHeight.
		this.X = X;
		this.updateRectBox();
	}
	
	public void setY(int Y) {
		this.Y = Y;
		this.updateRectBox();
	}

	public void setBelongLayer(JmLayer belongLayer) {
		this.belongLayer = belongLayer;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public JmImage getJimage() {
		return jimage;
	}

	public int getX() {
		return X;
	}

	public int getY() {
		return Y;
	}

    public boolean isVisible() {
		return visible;
	}

	public boolean isClickAble() {
		return clickAble;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
    public JmLayer getBelongLayer() {
		return belongLayer;
	}

	public Rect getRectBox() {
		return rectBox;
	}

	public Paint getPaint() {
		return paint;
	}



}
