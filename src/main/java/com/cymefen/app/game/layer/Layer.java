/*
 * A RelativeLayout that stacks Sprite views, each added to fill the whole layer, and sets its
 * background from an asset file or a resource id.
 */
package com.cymefen.app.game.layer;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cymefen.app.game.sprite.Sprite;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 层类，所有精
 * 灵添加到层中，由层进行一起绘制，方便特殊效果的设置
 */
public class Layer extends RelativeLayout{

	private Context context = null;

	public Layer(Context context){
		super(context);
		this.context = context;
	}
	
	public int add(Sprite target){
		this.addView(target, new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		// Returns the sprite's child position, which is its draw order among the layer's children.
		return this.indexOfChild(target);
	}
	
	public void remove(Sprite target){
		this.removeView(target);
	}
	
	public void setBackGround(String res){
		try {
			// If the asset cannot be opened, the trace is printed and the background is left
			// unchanged.
			InputStream is = context.getResources().getAssets().open(res);
			Drawable drawable= BitmapDrawable.createFromStream(is,"");
			is.close();
			this.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void setBackGround(int res){
		this.setBackgroundResource(res);
	}
}
