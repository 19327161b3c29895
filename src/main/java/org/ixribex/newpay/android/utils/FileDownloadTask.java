/*
 * The constructor fixes the target file, setListener picks the callback, and start runs download
 * on a new thread. Every callback goes through post, which drops it while no listener is set and
 * otherwise queues it on the activity's main thread.
 */
package org.ixribex.newpay.android.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a directory on a background thread, under the last segment of its URL.
 * The callback runs on the activity's main thread: progress in percent, then complete or error,
 * then finish in either case. A failed download leaves no file behind.
 */
public class FileDownloadTask {

    public interface DownloadCallback {
        void onProgress(int progress);

        void onError();

        void onComplete();

        void onFinish();
    }

    private final Activity activity;
    private final String url;
    private final File file;
    private DownloadCallback listener;

    public FileDownloadTask(Activity activity, String url, String directory) {
        this.activity = activity;
        this.url = url;
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        this.file = new File(directory, TextUtils.isEmpty(name) ? "download" : name);
    }

    public String getFilePath() {
        return file.getPath();
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; results arrive only through the listener.
     */
    public void start() {
        new Thread(this::download, "FileDownloadTask").start();
    }

    private void download() {
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            File directory = file.getParentFile();
            if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            // Any status outside 200 to 299, such as 404 (404 / 100 is 4), fails the download
            // before the file is opened.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength is -1 when the server sends no length; no progress is then posted
            // until the final 100.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        // Each whole percent is reported at most once, and 100 is held back for
                        // success: 512 KB of 1 MB posts 50.
                        if (progress != lastProgress && progress < 100) {
                            lastProgress = progress;
                            post(() -> listener.onProgress(progress));
                        }
                    }
                }
            }
            success = true;
        } catch (IOException e) {
            LogUtils.d("FileDownloadTask", "Download of " + url + " failed: " + e.getMessage());
            // Removes a partial file; the file may not exist yet if the failure came before it was
            // opened.
            file.delete();
        } finally {
            if (connection != null) connection.disconnect();
        }

        // Posted only after the connection is closed; onFinish is queued last, after onComplete or
        // onError.
        if (success) {
            post(() -> {
                listener.onProgress(100);
                listener.onComplete();
            });
        } else {
            post(() -> listener.onError());
        }
        post(() -> listener.onFinish());
    }

    private void post(Runnable call) {
        if (listener == null) return;
        activity.runOnUiThread(call);
    }
}
