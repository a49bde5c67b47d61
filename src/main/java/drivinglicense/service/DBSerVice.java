/*
 * An IntentService that, on its worker thread, replaces databases/driverinfo.db with the raw
 * resource driverinfo. When the copy finishes, it sets db_status to 1 in the preferences
 * Application opened. Application starts it only while db_status is 0, so a finished copy stops
 * later copies.
 */
package drivinglicense.service;

import android.app.IntentService;
import android.content.Intent;

import com.example.drivinglicense.R;

import drivinglicense.data.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBSerVice extends IntentService {
    public DBSerVice() {
        // The name only labels the worker thread and does not affect behaviour.
        super("QiniuSerVice");
    }

    @Override
    protected void onHandleIntent(Intent data) {
        copyDatabase();
    }

    /**
     * Static and set on each copy, so it stays null in a process where no copy has run.
     */
    public static File databaseDir;


    /**
     * Returns false for a missing path or a directory, and never deletes directories.
     */
    public static boolean deleteFile(File file) {

        // 文件存在且是普通文件的情况下
        if (file.exists() && file.isFile()) {
            // 删除文件
            return file.delete();

        }

        return false;
    }


    // 把 raw 中的数据库复制到应用的 databases 目录
    public void copyDatabase() {
        // Any exception is printed and db_status stays 0, so the next launch copies again.
        try {
            // The parent of the files folder is the app data folder, so this is the databases
            // folder Android uses for app databases.
            databaseDir = new File(this.getFilesDir().getParent() + "/databases/");

            if (!databaseDir.exists()) {
                databaseDir.mkdirs();
            }

            // Checked again because mkdirs can fail; if the folder is still missing nothing is
            // copied and db_status stays 0.
            if (databaseDir.exists()) {
                File fp = new File(databaseDir, "driverinfo.db");
                // The old file is removed first, so the copy always starts from an empty file.
                deleteFile(fp);
                try (InputStream is = this.getResources().openRawResource(R.raw.driverinfo);
                     FileOutputStream fos = new FileOutputStream(fp)) {
                    // Uses a 1 MiB buffer; read returns -1 at the end of the resource, which ends
                    // the loop.
                    byte[] buffer = new byte[1048576];
                    int count;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // Both streams are closed by try-with-resources before db_status is written.
                    fos.flush();
                }
                // The copy is complete: later launches keep this database.
                Application.preferences.edit().putInt("db_status", 1).commit();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
