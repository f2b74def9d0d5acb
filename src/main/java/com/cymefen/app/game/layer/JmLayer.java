/*
 * Holds an ordered list of sprites and, when visible, draws them in list order, so later entries
 * paint over earlier ones. Changes to the list lock on the list itself, while draw walks it by
 * index and reads the size on each step. add links each sprite back to this layer through
 * setBelongLayer.
 */
package com.cymefen.app.game.layer;

import android.graphics.Canvas;

import com.cymefen.app.game.scence.JmScene;
import com.cymefen.app.game.sprite.JmSprite;

import java.util.ArrayList;
import java.util.List;

/**
 * 层类，所有精
 * 灵添加到层中，由层进行一起绘制，方便特殊效果的设置
 * 
 * */
public class JmLayer {
	
	protected List<JmSprite> jmSprites = null;
	
	protected JmScene belongScene;
	
	protected boolean visible = true;
	
	protected boolean clickAble = true;
	
	public JmLayer(){
		jmSprites = new ArrayList<JmSprite>();
	}
	
	public void draw(Canvas canvas){
		if(visible){
			// Draw order is list order, so set or swapSprite changes which sprite is painted on
			// top.
			for(int i = 0; i < jmSprites.size(); i ++){
				JmSprite jmSprite = jmSprites.get(i);
				jmSprite.onDraw(canvas);
			}
		}
	}
	
	public void add(JmSprite sprite){
		if(jmSprites == null){
			jmSprites = new ArrayList<JmSprite>();
		}
		synchronized (jmSprites){
			jmSprites.add(sprite);
			sprite.setBelongLayer(this);
		}
	}
	
	public void set(int index, JmSprite sprite){
		if(jmSprites != null){
			int size = jmSprites.size();
			// Out-of-range indexes are ignored silently rather than thrown.
			if(index < size && index >= 0){
				synchronized (jmSprites){
					jmSprites.set(index, sprite);
				}
			}
		}
	}
	
	public void remove(JmSprite sprite){
		if(jmSprites != null){
			synchronized (jmSprites){
				jmSprites.remove(sprite);
			}
		}
	}
	
	public void remove(int index){
		if(jmSprites != null){
			synchronized (jmSprites){
				// Unlike set, there is no range check here: an invalid index makes the ArrayList
				// throw.
				jmSprites.remove(index);
			}
		}
	}
	
	public void removeAll(List<JmSprite> sprites){
		if(jmSprites != null){
			synchronized (jmSprites){
				jmSprites.removeAll(sprites);
			}
		}
	}
	
	public void removeAll(){
		if(jmSprites != null){
			synchronized (jmSprites){
				jmSprites.clear();
			}
		}
	}
	
	public int indexOf(JmSprite sprite){
		int i = -1;
		if(jmSprites != null){
			synchronized (jmSprites){
				i = jmSprites.indexOf(sprite);
			}
		}
		// Stays -1 when the sprite is absent or the list is null.
		return i;
	}
	
	public JmSprite getSprite(int index){
		JmSprite sprite = null;
		if(this.jmSprites != null && index >= 0 && index < this.jmSprites.size()){
			synchronized(jmSprites){
				sprite = this.jmSprites.get(index);
			}
		}
		return sprite;
	}
	
	public boolean swapSprite(JmSprite sprite1, JmSprite sprite2){
		if(jmSprites != null){
			int index1 = jmSprites.indexOf(sprite1);
			int index2 = jmSprites.indexOf(sprite2);
			// Both sprites must already be in this list; otherwise nothing changes and false is
			// returned.
			if(index1>=0&&index2>=0){
				jmSprites.set(index1, sprite2);
				jmSprites.set(index2, sprite1);
				return true;
			}
		}
		return false;
	}

	public List<JmSprite> getJmSprites() {
		return jmSprites;
	}

	/**
	 * Replacing the list drops the old sprites from drawing, but they keep their belonging layer.
	 */
	public void setJmSprites(List<JmSprite> jmSprites) {
		this.jmSprites = jmSprites;
	}

	public JmScene getBelongScene() {
		return belongScene;
	}

	public void setBelongScene(JmScene belongScene) {
		this.belongScene = belongScene;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isClickAble() {
		return clickAble;
	}

	public void setClickAble(boolean clickAble) {
		this.clickAble = clickAble;
	}
	
}
