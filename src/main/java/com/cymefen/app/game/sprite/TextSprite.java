/*
 * Draws one unwrapped line of text at X, Y with a set size and color, without calling the parent's
 * bitmap drawing. Each draw builds a new Paint from the size and color fields, and sizes are
 * pixels with no scaling.
 */
package com.cymefen.app.game.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TextSprite extends Sprite {

	/**
	 * This field hides Sprite's context; the constructors set both to the same object.
	 */
	protected Context context;
	protected String text;
	protected int textSize = 24;
	protected int color = Color.BLACK;

	/**
	 * width and height stay 0, so Sprite.isClick never matches until setwidth and setheight are
	 * called.
	 */
	public TextSprite(Context context, int id){
		super(context, id);
		this.context = context;
		this.id = id;
	}

	public TextSprite(Context context, int id, int X, int Y){
		super(context, id);
		this.context = context;
		this.id = id;
		this.X = X;
		this.Y = Y;
	}
	
	public TextSprite(Context context, int id, int X, int Y, String text, int textSize){
		super(context, id);
		this.context = context;
		this.id = id;
		this.X = X;
		this.Y = Y;
		this.text = text;
		this.textSize = textSize;
	}

	public TextSprite(Context context, int id, int X, int Y, String text, int textSize, int color) {
		super(context, id);
		this.context = context;
		this.id = id;
		this.X = X;
		this.Y = Y;
		this.text = text;
		this.textSize = textSize;
		this.color = color;
	}
	
	public TextSprite(Context context, int id, String text, int textSize){
		super(context, id);
		this.context = context;
		this.id = id;
		this.text = text;
		this.textSize = textSize;
	}
	
	/**
	 * Y is the text baseline; empty text passes the check but draws nothing.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if(visible && text != null){
			Paint paint = new Paint();
			paint.setColor(color);
			paint.setTextSize(textSize);
			canvas.drawText(text, X, Y, paint);
		}

	}

	/**
	 * postInvalidate asks for a redraw and may be called off the UI thread; setText changes the
	 * text without asking for one.
	 */
	public void update(String text){
		this.text = text;
		postInvalidate();
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

}
