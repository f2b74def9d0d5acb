/*
 * Draws a text dialog box as a sprite: the content is split on newlines, a box is sized from the
 * paints' text sizes and the widest line, then centred on the screen, and a nine-patch background
 * is stretched over it before the title and lines are drawn inside a 20-pixel margin. The bounds
 * are rebuilt on every onDraw, so text or paint changes show on the next frame, while calling
 * layout fixes the box instead. Without layout, the context must be a JmActivity, because setRect
 * casts it to read the display size.
 */
package com.cymefen.app.game.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.game.sprite.JmSprite;
import com.cymefen.app.game.system.JmSystem;

public class JmDialogSprite extends JmSprite{
	private Context context = null;
	private NinePatch background = null;
	private String title = "";
	private Paint titlePaint = null;
	private String content = "";
	private Paint contentPaint = null;
	/**
	 * Lines of content, refilled from content on every setRect call.
	 */
	private String [] text = null;
	/**
	 * Set by layout; once true, setRect no longer centres or resizes rectBox.
	 */
	private boolean customBounds = false;
	private Paint backPaint = null;
	private int screenWidth, screenHeight;
	
	public JmDialogSprite(Context context){
		this.context = context;
		titlePaint = new Paint();
		titlePaint.setTextSize(18);
		titlePaint.setColor(Color.BLACK);
		titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		contentPaint = new Paint();
		contentPaint.setTextSize(16);
		contentPaint.setColor(Color.BLACK);
		contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		backPaint = new Paint();
	}
	
	public void setBackground(int resourceId){
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resourceId);
		background = new NinePatch(bm,bm.getNinePatchChunk(),null);
	}
	
	public void layout(int l, int t, int r, int b){
		customBounds = true;
		rectBox = new Rect(l,t,r,b);
	}
	
	public void setRect(){
		text = content.split("\n");
		if(!customBounds){
			int [] res = ((JmActivity)context).getDisplaySize();
			screenWidth = res[0];
			screenHeight = res[1];
			int titleHeight = (int) titlePaint.getTextSize(); 
			int contentHeight = (int) contentPaint.getTextSize();
			// Height is one content line per entry, plus the title line, plus 80 pixels of
			// margins; for example, sizes 16 and 18 with three lines give 48+18+80 = 146.
			int boxHeight = contentHeight*text.length+titleHeight+20+20+40;
			int max = (int) titlePaint.measureText(title);
			for(int i=0;i<text.length;i++){
				int lineWidth = (int) contentPaint.measureText(text[i]);
				if(lineWidth>max)max = lineWidth;
			}
			int boxWidth = max+40;
			// Centred with integer division: a 240-wide, 146-high box on a 480x800 screen spans
			// 120,327 to 360,473.
			rectBox = new Rect((screenWidth-boxWidth)/2,(screenHeight-boxHeight)/2,(screenWidth+boxWidth)/2,(screenHeight+boxHeight)/2);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(visible){
			setRect();
			if(background!=null){
				background.setPaint(backPaint);
				background.draw(canvas, rectBox);
			}
			int tox = rectBox.left+20;
			int toy = rectBox.top+20;
			if(title!=null&&!"".equals(title)){
				// The title baseline sits one title text size below the top margin; without a
				// title, the content starts from top+20.
				toy+=titlePaint.getTextSize();
				canvas.drawText(title, tox, toy, titlePaint);
			}
			int cox = tox;
			if(text!=null&&!"".equals(text)){
				// The first content baseline is 20 pixels below the title baseline plus one
				// content line, and later lines step down by the content text size.
				int coy = (int) (toy+20+contentPaint.getTextSize());
				for(int i=0;i<text.length;i++){
					canvas.drawText(text[i], cox, coy+i*contentPaint.getTextSize(), contentPaint);
				}
			}
		}
	}
	
	public void setTitle(String title, int textSize, int color){
		this.title = title;
		if(titlePaint ==null)titlePaint = new Paint();
		// Sizes passed here are multiplied by JmSystem.scale, unlike the unscaled constructor
		// defaults of 18 and 16.
		titlePaint.setTextSize(textSize * JmSystem.scale);
		titlePaint.setColor(color);
	}
	
	public void setContent(String content, int textSize, int color){
		this.content = content;
		if(contentPaint ==null)contentPaint = new Paint();
		contentPaint.setTextSize(textSize * JmSystem.scale);
		contentPaint.setColor(color);
	}
	
	@Override
	public Rect getRectBox() {
		return rectBox;
	}

	public void setBackground(NinePatch background) {
		this.background = background;
	}

	public Paint getTitlePaint() {
		return titlePaint;
	}

	public Paint getContentPaint() {
		return contentPaint;
	}
	
	public Paint getBackPaint() {
		return backPaint;
	}

	public void setTitlePaint(Paint titlePaint) {
		this.titlePaint = titlePaint;
		// setFlags replaces all of the paint's flags with anti-aliasing alone.
		this.titlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	public void setContentPaint(Paint contentPaint) {
		this.contentPaint = contentPaint;
		this.contentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	public void setBackPaint(Paint backPaint) {
		this.backPaint = backPaint;
	}
}
