/*
 * Online game scene that adds nothing to GameScene beyond passing on its context and handler.
 */
package pad.cdjm.app.jinhua.ui.scene;

import android.content.Context;
import android.os.Handler;

public class OnlineGameScene extends GameScene {

	public OnlineGameScene(Context context, Handler handler) {
		super(context, handler);
	}
}
