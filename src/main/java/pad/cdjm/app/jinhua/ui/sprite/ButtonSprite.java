package pad.cdjm.app.jinhua.ui.sprite;

import android.content.Context;

import com.cymefen.app.game.image.JmImage;
import com.cymefen.app.game.sprite.JmSprite;

/**
 * A sprite with an enabled and a disabled look. When disabled it shows disableImage only if
 * disableVisiable is true and disableImage is not null; otherwise it hides itself.
 */
public class ButtonSprite extends JmSprite {

	/* 按钮状态,不可用 */
	public static final byte DISABLE = 0;
	/* 按钮状态,可用 */
	public static final byte ENABLE = 1;

	// 按钮
	/* 按钮可用状态的图片 */
	private JmImage enableImage = null;
	/* 按钮不可用状态的图片 */
	private JmImage disableImage = null;
	/* 按钮的状态 */
	private byte state = DISABLE;
	/* 控制按钮不可用时显示与否 */
	private boolean disableVisiable = false;
	/* 按钮在显示列表中的索引 */
	private byte index = 0;

	public ButtonSprite() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param X
	 *            int
	 * @param Y
	 *            int
	 * @param jimage
	 *            JmImage
	 */
	public ButtonSprite(Context context, int X, int Y, JmImage jimage) {
		super(context, X, Y, jimage);

		this.enableImage = jimage;
		this.disableVisiable = false;
		// The button starts disabled. With a single image and disableVisiable false, this means it
		// starts hidden.
		disable();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param X
	 *            int
	 * @param Y
	 *            int
	 * @param enableImage
	 *            JmImage
	 * @param disableImage
	 *            JmImage
	 */
	public ButtonSprite(Context context, int X, int Y, JmImage enableImage,
			JmImage disableImage) {
		super(context, X, Y, enableImage);

		this.enableImage = enableImage;
		this.disableImage = disableImage;
		this.disableVisiable = true;
		disable();
	}

	/**
	 * 构建函数
	 * 
	 * @param context
	 * @param X
	 * @param Y
	 * @param enableImage
	 * @param disableImage
	 * @param disableVisiable
	 */
	public ButtonSprite(Context context, int X, int Y, JmImage enableImage,
			JmImage disableImage, boolean disableVisiable) {
		super(context, X, Y, enableImage);

		this.enableImage = enableImage;
		this.disableImage = disableImage;
		this.disableVisiable = disableVisiable;
		// This constructor does not call disable(). The state stays DISABLE, the shown image is
		// enableImage, and visibility follows disableVisiable.
		this.setVisible(disableVisiable);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param X
	 * @param Y
	 * @param jimage
	 * @param disableVisiable
	 */
	public ButtonSprite(Context context, int X, int Y, JmImage jimage,
			boolean disableVisiable) {
		super(context, X, Y, jimage);

		this.enableImage = jimage;
		this.disableVisiable = disableVisiable;
		disable();
	}

	public void changeImage() {

	}

	/**
	 * 启用按钮
	 * 
	 * @return void
	 */
	public void enable() {
		this.setState(ENABLE);
		if (enableImage != null) {
			this.setJimage(enableImage);
		}
		// When disableVisiable is true and a disabled image is shown, visibility is left as it is
		// here; with no disabled image, disable() hid the button.
		if (!this.disableVisiable || disableImage == null) {
			this.setVisible(true);
		}
	}

	public void enable(byte state) {
		this.setState(state);
		if (enableImage != null) {
			this.setJimage(enableImage);
		}
		// Unlike enable(), this shows the sprite whenever it is hidden, whatever disableVisiable
		// says.
		if (!this.isVisible()) {
			this.setVisible(true);
		}
	}

	/**
	 * 禁用按钮
	 * 
	 * @return void
	 */
	public void disable() {
		// 设置状态为不可用
		this.state = DISABLE;

		if (disableVisiable && (disableImage != null)) {
			// 如果要显示按钮,并且有不可用的图片
			this.setJimage(disableImage);
		} else {
			this.setVisible(false);
		}
	}

	/**
	 * 重置并且禁用
	 * 
	 * @return void
	 */
	public void reset() {
		this.setState(DISABLE);
	}

	public void reset(byte defaultState) {
		this.setState(defaultState);
		// Whatever defaultState is, disable() sets the state back to DISABLE at the end.
		disable();
	}

	public JmImage getEnableImage() {
		return enableImage;
	}

	public void setEnableImage(JmImage enableImage) {
		this.enableImage = enableImage;
	}

	public JmImage getDisableImage() {
		return disableImage;
	}

	public void setDisableImage(JmImage disableImage) {
		this.disableImage = disableImage;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
		// This does nothing in this class. An override runs before the DISABLE handling below.
		changeImage();

		if (state == DISABLE) {// 状态禁用
			// Any other state only stores the value; the image and visibility are left unchanged.
			disable();
		}
	}

	public boolean isDisableVisiable() {
		return disableVisiable;
	}

	public void setDisableVisiable(boolean disableVisiable) {
		// This only affects later enable() and disable() calls; the current visibility is not
		// changed.
		this.disableVisiable = disableVisiable;
	}

	public byte getIndex() {
		return index;
	}

	public void setIndex(byte index) {
		this.index = index;
	}
}
