/*
 * Lazily creates one JinhuaCF on the first get() call and returns that same instance afterwards.
 */
package pad.cdjm.app.jinhua.game;

import com.cymefen.app.common.android.AndroidCF;

public class JinhuaCF extends AndroidCF{
	
	private static JinhuaCF instanceJH = null;
	public static JinhuaCF get(){
		if(instanceJH==null)
			instanceJH = new JinhuaCF();
		return instanceJH;
	}
}
