/*
 * Draws a string on top of a JmSprite, wrapping it into lines no wider than a set width, and keeps
 * one lazily created Paint that carries size, color and style. Most constructors and setters
 * multiply sizes and offsets by JmSystem.scale; setAlignX, setAlignY and setAlignLocationInReality
 * store pixels as given. Each setter first creates the paint if it is still null and then pushes
 * its value into it, so every setting reaches the same paint. On each draw, onDraw splits the text
 * with splitText and draws one line per textSize step below the aligned origin.
 */
package com.cymefen.app.game.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rasterizer;
import android.graphics.Shader;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.system.JmSystem;

import java.util.ArrayList;
import java.util.List;

public class JmTextSprite extends JmSprite {

	/**
	 * Pixel offsets added to X and Y at draw time; the resulting Y is the baseline of the first
	 * line.
	 */
	protected int alignX=0, alignY=0;
	protected float textSize = 24;
	protected int color = Color.BLACK;// 字体颜色
	protected Paint textPaint = null;// 画笔
	
	/**
	 * Recorded by setARGB and setAlpha and returned by getAlpha; drawing uses the paint's own
	 * alpha, not this field.
	 */
	protected int alpha=255;// 透明度 0～255
	protected boolean antiAlias=true;
	protected boolean fakeBoldText=false;
	protected boolean linearText=false;
	/**
	 * These three hold what the paint's setters returned, so their getters report the last value
	 * set through this class, not one set directly on a paint from getTextPaint or setTextPaint.
	 */
	protected PathEffect pathEffect=null;
	protected Rasterizer rasterizer=null;
	protected Shader shader=null;
	protected Paint.Align align=Paint.Align.LEFT;
	/**
	 * Wrap width in pixels; -1 means unset and is replaced by 480 scaled on the first draw.
	 */
	protected int textWidth = -1;				// 最大宽度
	
	protected String text;
	public JmTextSprite() {
		
	}
	public JmTextSprite(int alignX, int alignY){
		this.alignX = (int)(alignX * JmSystem.scale);
		this.alignY = (int)(alignY * JmSystem.scale);
	}
	/**
	 * textSize is scaled and kept as a float, so size 15 at scale 1.5 becomes 22.5. width is the
	 * one-line measured width at that size, or 0 for null text.
	 */
	public JmTextSprite(int alignX, int alignY,String  text, int textSize) {
		this.alignX = (int) (alignX * JmSystem.scale);
		this.alignY = (int) (alignY * JmSystem.scale);
		this.text = text;
		this.textSize = textSize * JmSystem.scale;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(color);
		}
		textPaint.setTextSize(this.textSize);
		this.width = text == null ? 0 : (int) textPaint.measureText(text);
	}

	/**
	 * Here the scaled size is truncated, so 15 at scale 1.5 gives 22. The color goes into both the
	 * field and the paint.
	 */
	public JmTextSprite(int alignX, int alignY,String  text, int textSize, int color) {
		this.alignX = (int) (alignX * JmSystem.scale);
		this.alignY = (int) (alignY * JmSystem.scale);
		this.text = text;
		this.textSize = (int) (textSize * JmSystem.scale);
		this.color = color;
		if(textPaint == null) {
			textPaint = new Paint();
		}
		textPaint.setTextSize(this.textSize);
		textPaint.setColor(color);
		this.width = text == null ? 0 : (int) textPaint.measureText(text);
	}
	
	/**
	 * The paint takes the stored default textSize of 24, and width is measured with it.
	 */
	public JmTextSprite(Context context, int X, int Y, int alignX, int alignY,JmImage source, String text) {
		super(context, X, Y, source);
		this.alignX = (int) (alignX * JmSystem.scale);
		this.alignY = (int) (alignY * JmSystem.scale);
		
		
		this.text = text;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(color);
			textPaint.setTextSize(textSize);
		}
		this.width = text == null ? 0 : (int) textPaint.measureText(text);
	}
	
	public JmTextSprite(Context context, int X, int Y,int alignX, int alignY, String source, String text) {
		super(context, X, Y, source);
		this.alignX = (int) (alignX * JmSystem.scale);
		this.alignY = (int) (alignY * JmSystem.scale);
		this.text = text;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(color);
			textPaint.setTextSize(textSize);
		}
		this.width = text == null ? 0 : (int) textPaint.measureText(text);
	}
	
	/**
	 * No text or paint is set; a setter or the first onDraw with text creates the paint.
	 */
	public JmTextSprite(Context context, int X, int Y, JmImage source, int width, int height) {
		super(context, X, Y, source, width, height);
	}
	
	public JmTextSprite(Context context, int X, int Y, String source, int width, int height) {
		super(context, X, Y, source, width, height);
	}
	
	public JmTextSprite(Context context, String source, int width, int height) {
		super(context, source, width, height);
	}
	
	/**
	 * alignX and alignY stay 0, so the text is drawn from X and Y directly.
	 */
	public JmTextSprite(String text, int textSize) {
		this.text = text;
		this.textSize = (int) (textSize * JmSystem.scale);
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(color);
		}
		textPaint.setTextSize(this.textSize);
		this.width = text == null ? 0 : (int) textPaint.measureText(text);
	}

	/**
	 * Nothing is drawn while invisible, and with null or empty text only the parent's drawing
	 * runs. Lines are spaced by textSize: with textSize 36, alignY 10 and Y 100, the baselines
	 * fall at 110, 146 and 182.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if(visible){
			super.onDraw(canvas);
			if(text != null && !"".equals(text)){
				if(textPaint==null){
					textPaint = new Paint();
					textPaint.setColor(color);
					textPaint.setTextSize(textSize);
				}
				// Re-applied on every draw, so the field still wins after setTextPaint swaps in
				// another paint.
				textPaint.setAntiAlias(antiAlias);
				// Once filled in, the default is kept and not recomputed on later draws.
				if(textWidth == -1){
					textWidth = (int)(480 * JmSystem.scale);
				}
				// Wrapping runs on every draw; the lines are not cached between frames.
				List<String> texts = splitText(textWidth, text, textPaint);
				if(texts != null){
					int len = texts.size();
					for(int i = 0; i < len; i++){	
						canvas.drawText(texts.get(i), X+alignX, Y +alignY + textSize * i, textPaint);
					}
				}
			}
		}		
	}
	
	/**
	 * Scales the offsets, so 20 at scale 1.5 becomes 30.
	 */
	public void setAlignLocation(int alignX, int alignY) {
		this.alignX = (int) (alignX * JmSystem.scale);
		this.alignY = (int) (alignY * JmSystem.scale);
	}

	public void setAlignLocationInReality(int alignX, int alignY) {
		this.alignX = alignX;
		this.alignY = alignY;
	}
	
	
	
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(color);
			textPaint.setTextSize(textSize);
		}
		// Uses the current paint size, and gives the width on one line, not wrapped. Null text,
		// like empty text, gives 0.
		this.width = text == null ? 0 : (int) textPaint.measureText(text);
		this.updateRectBox();
	}
	
	public void setAlignX(int alignX){
		this.alignX = alignX;
	}
	
	public void setAlignY(int alignY){
		this.alignY = alignY;
	}
	
	/**
	 * The size is scaled, so 16 at scale 2 becomes 32. width is remeasured only for non-empty
	 * text; null or empty text keeps the previous width.
	 */
	public void setTextSize(float textSize) {
		this.textSize = JmSystem.scale * textSize;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(color);
		}
		textPaint.setTextSize(this.textSize);
		if(text != null && !"".equals(text)){
			this.width = (int) textPaint.measureText(text);
		}
	}
	/**
	 * Only alpha is recorded; the color field keeps its earlier value, so getColor does not report
	 * the red, green and blue given here.
	 */
	public void setARGB(int alpha, int red, int green, int blue){
		this.alpha = alpha;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
		}
		textPaint.setARGB(alpha, red, green, blue);
	}
	
	/**
	 * Paint.setColor also sets the paint's alpha from the color's top byte, replacing any earlier
	 * setAlpha.
	 */
	public void setColor(int color) {
		this.color = color;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
		}
		textPaint.setColor(this.color);
	}
	
	/**
	 * Call this after setColor when both are needed, since setColor overwrites the paint's alpha.
	 */
	public void setAlpha(int alpha){
		this.alpha = alpha;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		textPaint.setAlpha(alpha);
	}
	
	public void setAntiAlias(boolean antiAlias){
		this.antiAlias = antiAlias;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		textPaint.setAntiAlias(this.antiAlias);
	}
	
	public void setFakeBoldText(boolean fakeBoldText){
		this.fakeBoldText = fakeBoldText;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		textPaint.setFakeBoldText(fakeBoldText);
	}
	
	public void setLinearText(boolean linearText){
		this.linearText = linearText;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		textPaint.setLinearText(linearText);
	}
	
	/**
	 * Paint.setPathEffect returns its argument, so both the field and the return value are the
	 * effect just set; null clears it.
	 */
	public PathEffect setPathEffect(PathEffect pathEffect){
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		return this.pathEffect = textPaint.setPathEffect(pathEffect);
	}
	
	/**
	 * Follows the same pattern as setPathEffect: the rasterizer passed in is stored and returned.
	 */
	public Rasterizer setRasterizer(Rasterizer rasterizer){
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		return this.rasterizer = textPaint.setRasterizer(rasterizer);
	}
	
	public Shader setShader(Shader shader){
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		return this.shader = textPaint.setShader(shader);
	}
	
	/**
	 * With CENTER or RIGHT, X plus alignX becomes the center or the right end of each line instead
	 * of its left end.
	 */
	public void setTextAlign(Paint.Align align){
		this.align = align;
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		textPaint.setTextAlign(align);
	}
	
	/**
	 * The null check tests the parameter, which shadows the field, so a null argument is replaced
	 * by a new paint with the current size and color. A supplied paint does not receive
	 * fakeBoldText, shader or the other style fields.
	 */
	public void setTextPaint(Paint textPaint) {
		if(textPaint == null) {
			textPaint = new Paint();
			textPaint.setTextSize(this.textSize);
			textPaint.setColor(color);
		}
		this.textPaint = textPaint;
	}
	
	/**
	 * 分割字符串
	 * @param maxWidth，限定的宽度
	 * @param str，要分割的字符串
	 * @param paint，画笔
	 * @return 分割成几个单元
	 */
	public List<String> splitText(int maxWidth, String str, Paint paint){
		// Wrapping rules: breakText counts how many characters fit in maxWidth, taken as at least one
		// so that a character wider than maxWidth gets a line of its own. If that span holds a
		// newline, the line ends before it and the newline is dropped. Otherwise, if the rest of
		// the text fits, it is the last line. Otherwise the line ends after the last space, which
		// stays at the line's end, or else the text is cut at the width. For example, if 10
		// characters fit in "hello world foo", the span is "hello worl" and the line is "hello ",
		// so the next line starts at offset 6 and "world foo" is the last line if it fits.
		ArrayList<String> lines = new ArrayList<String>();
		// str must be non-null, and empty text gives an empty list. If maxWidth is 0 or less,
		// breakText fits nothing, so each line holds one character.
		int len = str.length();
		int offset = 0;
		float[] measuredWidth = new float[]{0};
		while(offset < len){
			int bPoint = Math.max(1, paint.breakText(str, offset, len, true, maxWidth, measuredWidth));
			// Both searches look only inside the fitted span, so a newline or space beyond the
			// width does not affect this line.
			int enterPosition = str.substring(offset, offset + bPoint).indexOf('\n');
			int spacePosition = str.substring(offset, offset + bPoint).lastIndexOf(' ');
			
			// Index 0 counts as not found for both characters, so a newline or space at the very
			// start of the span does not end the line there.
			if(enterPosition <= 0){
				// offset plus bPoint equal to len means all the remaining text fits, so it is kept
				// whole even when it contains spaces.
				if(spacePosition <= 0 || offset + bPoint == len){
					lines.add(str.substring(offset, offset + bPoint));
					offset += bPoint;
				}else{
					lines.add(str.substring(offset, offset + spacePosition+1));
					offset += spacePosition+1;
				}
			}else{	
				lines.add(str.substring(offset, offset + enterPosition));
				// Steps past the newline, so that character starts no line and appears in none.
				offset += enterPosition+1;
			}	
		}
		return lines;
	}
	
	public Paint getTextPaint() {
		return textPaint;
	}

	public int getColor() {
		return color;
	}

	public int getAlpha() {
		return alpha;
	}

	public boolean isAntiAlias() {
		return antiAlias;
	}

	public boolean isFakeBoldText() {
		return fakeBoldText;
	}

	public boolean isLinearText() {
		return linearText;
	}

	public PathEffect getPathEffect() {
		return pathEffect;
	}

	public Rasterizer getRasterizer() {
		return rasterizer;
	}

	public Shader getShader() {
		return shader;
	}

	public Paint.Align getAlign() {
		return align;
	}

	public int getAlignX() {
		return alignX;
	}

	public int getAlignY() {
		return alignY;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getTextWidth() {
		return textWidth;
	}

	/**
	 * Stores the width scaled, so 300 at scale 2 gives 600; getTextWidth returns that pixel value,
	 * or -1 before any draw or set.
	 */
	public void setTextWidth(int textWidth) {
		this.textWidth = (int)(textWidth * JmSystem.scale);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	
}
