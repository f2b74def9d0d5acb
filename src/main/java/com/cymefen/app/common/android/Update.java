/*
 * Downloads an APK for a given app id and version from a fixed HTTP server, then hands the file to
 * the system package installer. update() builds the query URL and derives the file name and
 * extension from it. It starts a background thread only when the extension is apk and returns at
 * once. The thread streams the response into a temp file, posts what=2 to the static Handler and
 * fires an ACTION_VIEW intent for the file. On an IOException it posts what=3 instead. All state
 * is static, so a second call overwrites the handler, name and temp file of the first.
 */
package com.cymefen.app.common.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import com.cymefen.app.common.result.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 客户端更新类
 *
 **/

public class Update {
	/**
	 * Every download URL starts here; update() appends downloadFile.do and the aid, vid and file
	 * query parameters.
	 */
	private static String BASE_URL = "http://apps.example:49998/AppWebServer/";
	private static String TAG = "MifenUpdate";
	/**
	 * update() sets fileName and fileExt, and the download thread reads them later when it names
	 * the temp file.
	 */
	private static String fileName = "";
	private static String fileExt = "";
	/**
	 * Receives what=2 once the file is written and what=3 on an IOException; update() or
	 * setHandler() sets it.
	 */
	private static Handler handler;
	
	/**
	 * Set when the temp file is created, before any bytes are written, and returned by
	 * getTmpFile().
	 */
	private static File myTmpFile = null;
	
	
	public static Result update(int appId,int versionCode,String apkName,Context context,Handler hdler) {
		Result result = Result.OK;
		Update.handler = hdler;
		StringBuilder updateUrl = new StringBuilder();
		updateUrl.append(BASE_URL).append("downloadFile.do").append("?").append("aid=")
		.append(appId).append("&").append("vid=").append(versionCode).append("&")
		.append("file=").append(apkName);
		
		String url = updateUrl.toString();
		// Example: appId 5, versionCode 3, apkName "game.apk" gives a URL ending
		// "aid=5&vid=3&file=game.apk", so fileExt is "apk" and fileName is "game". If apkName has
		// no dot, the last dot lies in the host name, the fileName substring's start exceeds its
		// end, and StringIndexOutOfBoundsException is thrown.
		fileExt = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
		fileName = url.substring(url.lastIndexOf("file=") + 5,url.lastIndexOf("."));
		Log.i(TAG,"fileName="+fileName+",fileExt="+fileExt);
        if ("apk".equalsIgnoreCase(fileExt)) {
        	Log.i(TAG,"fileExt="+fileExt);
        	getFile(url,context);
        } else {
            result = Result.FAILED_UPDATE;
            Log.i(TAG,"result="+result);
        }		
		// OK only means the thread was started; the download's outcome arrives later as handler
		// messages.
		return result;
	}

	/**
	 * Runs the download on a new thread so that network I/O stays off the caller's thread. Any
	 * exception that escapes, including the "stream is null" RuntimeException, is only logged, and
	 * no handler message is sent.
	 */
	private static void getFile(final String url,final Context context) {
		Runnable r = new Runnable() {
			public void run() {
				try {
					getDataSource(url,context);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}

		};
		new Thread(r).start();
	}

	private static void getDataSource(String url,Context context) throws Exception {
		// Only http and https URLs pass this check; any other URL is logged and no message is
		// sent.
		if (!URLUtil.isNetworkUrl(url)) {
			Log.e(TAG, "Error URL:" + url);
		} else {
			try {
				Log.i(TAG,"url="+url+",Context="+context	);
				URL myUrl = new URL(url);
				URLConnection conn = myUrl.openConnection();
				
				conn.connect();
				InputStream is = conn.getInputStream();
				if (is == null) {
					throw new RuntimeException("stream is null");
				} else {
					Log.i(TAG,"url="+url+",Context="+context);
					// File.createTempFile needs a prefix of at least three characters, so a
					// fileName like "ab" throws IllegalArgumentException, which getFile only logs.
					myTmpFile = File.createTempFile(fileName,"." + fileExt);
					// 把数据存入临时文件
					try (FileOutputStream fos = new FileOutputStream(myTmpFile)) {
						byte buf[] = new byte[128];
						// Copies in 128-byte chunks until read returns -1 at end of stream.
						do {
							int numread = is.read(buf);
							if (numread <= 0) {
								break;
							}
							fos.write(buf, 0, numread);
						} while (true);
					}
					Log.i(TAG,"myTmpFile="+myTmpFile);
					Message msg = new Message();
					msg.what = 2;
					// The try-with-resources block has already closed the output file by this
					// point, so the handler is told only after the whole file is on disk.
					handler.sendMessage(msg);
					openFile(myTmpFile,context);
				}
				try {
					is.close();
				} catch (Exception ex) {
					Log.e(TAG, "error:" + ex.getMessage());
				}
			} catch (IOException e) {
				e.printStackTrace();
				// the download failed: what 3 tells the handler, as what 2 tells it of the file
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}

		}

	}
	
	public static File getTmpFile(){
		return myTmpFile;
			
	}
	
	public static void openFile(File file,Context context){
		
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	public static void setHandler(Handler hdler){
		Update.handler=hdler;
	}
	
	/**
	 * Removes the file at the given path if it exists; the result of delete() is ignored.
	 */
	private void delFile(String file) {

		File myFile = new File(file);

		if (myFile.exists()) {
			myFile.delete();
		}
		
	}

}
