/*
 * Downloads an HTTP resource into an APK file in the app's external files directory and returns
 * that file. It returns null without connecting when external storage is not mounted. The progress
 * dialog's maximum is set from the server's reported content length, and its progress is set from
 * the running byte total.
 */
package drivinglicense.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import drivinglicense.data.Application;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
	
	public static File downloadApk(String path,ProgressDialog progressDialog)throws IOException{
		File file = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){   
			URL url = new URL(path);
	        HttpURLConnection conn =(HttpURLConnection)url.openConnection();
	        /**   
	        * 或得URLConnection对象对应的输入流   
	        */
	        conn.setConnectTimeout(5000);
	        // If the server sends no length, getContentLength returns -1, and the dialog gets a
	        // meaningless maximum.
	        progressDialog.setMax(conn.getContentLength());
	        InputStream is = conn.getInputStream();
			Application app=Application.getInstance();
			file=new File(app.getExternalFilesDir(null),"/UpdateDemo.apk");
			// Any earlier download at the same path is removed first, so the new bytes start a
			// fresh file.
			if(AppUtils.fileExists(file.toString())){
				   AppUtils.deleteFile(file.toString());
			}
			FileOutputStream fos=new FileOutputStream(file);
			BufferedInputStream bis=new BufferedInputStream(is);
			byte[] buffer=new byte[1024];
			int len;
			int total=0;
			// Each read adds its byte count to total. For example, three full 1024-byte reads
			// bring the progress to 3072.
			while((len=bis.read(buffer))!=-1){
			    fos.write(buffer, 0, len);
			    total+=len;
			    progressDialog.setProgress(total);
			}
			fos.close();
			bis.close();
			is.close();
		}
		return file;
	}
	
}
