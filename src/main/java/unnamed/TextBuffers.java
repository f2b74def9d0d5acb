/*
 * Holds seventeen public StringBuffer fields, each starting empty, and one public Bitmap, with no
 * methods; code holding an instance reads and appends to these fields directly, so they act as
 * state shared by all its users.
 */
package unnamed;

import android.graphics.Bitmap;

public class TextBuffers {

	public StringBuffer bufferA = new StringBuffer();
	public StringBuffer bufferB = new StringBuffer();
	public StringBuffer bufferC = new StringBuffer("");
	public StringBuffer bufferD = new StringBuffer();
	public StringBuffer bufferE = new StringBuffer();
	public StringBuffer bufferF = new StringBuffer();
	public StringBuffer bufferG = new StringBuffer();
	public StringBuffer bufferH = new StringBuffer();
	public StringBuffer bufferI = new StringBuffer();
	public StringBuffer bufferJ = new StringBuffer();
	public StringBuffer bufferK = new StringBuffer();
	public StringBuffer bufferL = new StringBuffer();
	public StringBuffer bufferM = new StringBuffer();
	public StringBuffer bufferN = new StringBuffer();
	public StringBuffer bufferO = new StringBuffer();
	public StringBuffer bufferP = new StringBuffer();
	public StringBuffer bufferQ = new StringBuffer();
	/**
	 * Null until some holder assigns it.
	 */
	public Bitmap bitmap;

}
