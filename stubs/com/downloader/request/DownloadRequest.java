// Stand-in for the PRDownloader library (com.downloader), which no registry here serves:
// one download. start() fetches the URL over HttpURLConnection on a background thread into
// dirPath/fileName (the folder is created), and tells its listeners on the main thread: started,
// progress, then complete, or an error (status 400 or above: server error; an IOException:
// connection error, and the partial file is deleted).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    // daemon threads, so that a pending download never keeps the JVM alive
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final int TIMEOUT_MS = 20000;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Neither the pause nor the cancel listener is ever called in this stub, which has no way to
     * pause or cancel a download; the library calls them when a download is paused or cancelled.
     */
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id; may be called from any thread. */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(this::run);
        // Ids come from a counter here, so the same URL, folder and file name started twice get
        // two different ids; the library derives the id from those three values.
        return NEXT_ID.getAndIncrement();
    }

    private void run() {
        post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code >= 400) {
                Error error = new Error();
                error.setServerError(true);
                error.setResponseCode(code);
                error.setServerErrorMessage(readAll(connection.getErrorStream()));
                post(() -> onDownloadListener.onError(error));
                return;
            }
            long total = connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            long done = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        reportProgress(done, total);
                    }
                }
            }
            reportProgress(done, total);
            post(() -> onDownloadListener.onDownloadComplete());
        } catch (IOException e) {
            file.delete();
            Error error = new Error();
            error.setConnectionError(true);
            error.setServerErrorMessage(e.toString());
            post(() -> onDownloadListener.onError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportProgress(long done, long total) {
        Progress progress = new Progress(done, total);
        post(() -> {
            if (onProgressListener != null) {
                onProgressListener.onProgress(progress);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
