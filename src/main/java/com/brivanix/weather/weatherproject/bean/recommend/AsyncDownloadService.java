/*
 * Shows a recommendation web page from a local cache and keeps that cache refreshed from a remote
 * zip. onCreate builds the request URL from locale, SIM country, package name and network type,
 * and derives the zip and index.html paths in the cache folder. onStartCommand seeds the cache
 * from the bundled asset zip when no zip exists yet. onHandleIntent then dispatches each intent:
 * the display action either opens the cached page at once and refreshes in the background, or
 * downloads first and opens the page only if extraction produced it. Downloads and extractions
 * requested through intents run on one shared executor, and each reports a timing event.
 */
package com.brivanix.weather.weatherproject.bean.recommend;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AsyncDownloadService extends IntentService {



    private static final String ACTION_DISPLAY = "ACTION_DISPLAY";

    private static final String ACTION_DOWNLOAND_UNZIP = "ACTION_DOWNLOAND_UNZIP";

    /**
     * The four placeholders are filled in createUrl in order: locale, SIM country, package name
     * and network type name.
     */
    private static final String URL_PATTERN = "https://gift.recommend.example/index.zip?hl=%s&geo=%s&id=%s&nt=%s";

    private static final String FOLDER = "/recommend";

    /**
     * A static single thread, shared by all service instances, so that two jobs never write the
     * same zip and folder at once. Downloads run here, not on the IntentService worker, so the
     * service can finish while they are still running.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * The file name comes from the URL path, giving cacheDir/recommend/index.zip; copyDefault and
     * download overwrite it, and unzip reads it.
     */
    private File mZipFile;

    /**
     * Same folder and base name as the zip but ending in .html; it exists only if the archive
     * holds an index.html entry at its root.
     */
    private File mIndexFile;

    private URL mUrl;

    private RecommendGAHelper mGAHelper;

    public AsyncDownloadService() {
        super("AsyncDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // createUrl must run first because both file paths are derived from the URL's path.
        mUrl = createUrl();
        mZipFile = getZipFile(mUrl);
        mIndexFile= getIndexFile(mZipFile);
        mGAHelper = new RecommendGAHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_DISPLAY:
                    displayAndDownload();
                    break;
                case ACTION_DOWNLOAND_UNZIP:
                    downloadAndUnzipAsync();
                    break;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Seed the cache with the bundled page on first start
        if (mZipFile != null && !mZipFile.exists()) {
            // This runs on the main thread before super queues the intent, so on the first start
            // the bundled page is already extracted when onHandleIntent runs.
            copyDefault();
            unzip();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private File getIndexFile(File zipFile) {
        // For example, .../recommend/index.zip becomes .../recommend/index.html; the replacement
        // applies to the whole path string.
        return new File(zipFile.getPath().replace(".zip", ".html"));
    }

    private File getZipFile(URL url) {
        File dir = new File(getCacheDir(), FOLDER);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String path = url.getPath();
        // The substring keeps the leading slash, as in "/index.zip", and new File(dir,
        // "/index.zip") still resolves to a child of dir.
        path = path.substring(path.lastIndexOf("/"));
        return new File(dir, path);
    }

    private URL createUrl() {
        String lang = Locale.getDefault().toString();
        // The SIM country code is upper-cased, so "us" becomes "US".
        String geo = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, the nt parameter is sent empty.
        String networktype = activeNetworkInfo != null ? activeNetworkInfo.getTypeName() : "";
        String urlStr = String.format(URL_PATTERN, lang, geo, getPackageName(), networktype);
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void display(Context context) {
        Intent service = new Intent(context, AsyncDownloadService.class);
        service.setAction(ACTION_DISPLAY);
        context.startService(service);
    }

    private void displayAndDownload() {
        // Fast path: the existing page is shown immediately and the refresh is queued afterwards,
        // so new content appears on the next display.
        if (mIndexFile.exists()) {
            RecommendActivity.startRecommendActivity(this, getIndexUri());
            downloadAndUnzipAsync();
        } else {
            // Without a page, download and extraction run on the executor, and the activity starts
            // only if index.html exists afterwards; if both steps fail, nothing is shown.
            EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    downloadAndUnzip();
                    if (mIndexFile.exists()) {
                        RecommendActivity.startRecommendActivity(AsyncDownloadService.this
                                , getIndexUri());
                    }
                }
            });
        }
    }

    private String getIndexUri() {
        String index = Uri.fromFile(mIndexFile).toString();
        // The package name is appended to the file URI as an id query parameter, read by the page.
        index += "?id=" + getPackageName();
        return index;
    }

    private void downloadAndUnzip() {
        // unzip extracts whatever zip is on disk, so after a non-200 response it re-extracts the
        // previous or bundled archive, and after an IOException, which deletes the zip, it returns
        // at once.
        download();
        unzip();
    }

    private void downloadAndUnzipAsync() {
        EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                downloadAndUnzip();
            }
        });
    }

    public static void downloadButNotDisplay(Context context) {
        Intent service = new Intent(context, AsyncDownloadService.class);
        // Like display, but it only refreshes the cache and does not open the page.
        service.setAction(ACTION_DOWNLOAND_UNZIP);
        context.startService(service);
    }

    private void copyDefault() {
        AssetManager assetManager = getAssets();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The bundled asset is copied to the cache zip path 1 KB at a time; errors are only
            // printed, which can leave a partial or missing zip for unzip to handle.
            inputStream = assetManager.open("index.zip");
            fileOutputStream = new FileOutputStream(mZipFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void download() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        long start = System.currentTimeMillis();
        try {
            Log.d("互推插件", "开始下载");
            connection = (HttpURLConnection) mUrl. openConnection();
            // Connecting and reading each time out after 30 seconds, and a timeout lands in the
            // IOException branch.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setUseCaches(false);
            // On a response other than 200, nothing is written, the old zip stays and the download
            // is reported as failed.
            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            if (ok) {
                inputStream = connection.getInputStream();
                // The zip is overwritten in place; if reading fails partway, the catch below
                // deletes the partial file.
                fileOutputStream = new FileOutputStream(mZipFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
            Log.d("互推插件", ok ? "下载成功" : "下载失败");
            long end = System.currentTimeMillis();
            mGAHelper.sendTimingEvent("下载", ok ? "成功" : "失败", end - start);
        } catch (IOException e) {
            // With the zip deleted, the next onStartCommand seeds it again from the bundled asset.
            mZipFile.delete();
            e.printStackTrace();
            Log.d("互推插件", "下载失败");
            long end = System.currentTimeMillis();
            mGAHelper.sendTimingEvent("下载", "失败", end - start);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void unzip() {
        if (mZipFile == null || !mZipFile.exists()) {
            return;
        }
        ZipInputStream zipInputStream = null;
        long start = System.currentTimeMillis();
        Log.d("互推插件", "开始解压");
        try {
            final int BUFFER_SIZE = 1024;
            // Entries are extracted next to the zip, into the recommend folder, overwriting files
            // that already exist there.
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(mZipFile));
            zipInputStream = new ZipInputStream(bufferedInputStream);
            File baseDir = mZipFile.getParentFile();
            String basePath = baseDir.getCanonicalPath();
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(baseDir, zipEntry.getName());
                String filePath = file.getCanonicalPath();
                // Each entry's canonical path must be the base folder or lie under it; an entry
                // such as "../x.html" resolves outside and aborts the whole extraction.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator))
                    throw new IOException("Zip entry outside target directory: " +
                            zipEntry.getName());
                // For a file entry, the parent folder is created first, because a file entry may
                // come before its folder entry or have none at all.
                File dir = zipEntry.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (zipEntry.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int count;
                    byte buf[] = new byte[BUFFER_SIZE];
                    while ((count = zipInputStream.read(buf)) != -1) {
                        fout.write(buf, 0, count);
                    }
                } catch (Exception e) {
                    throw e;
                } finally {
                    fout.close();
                }
            }
            Log.d("互推插件", "解压成功");
            long end = System.currentTimeMillis();
            mGAHelper.sendTimingEvent("解压", "成功", end - start);
        } catch (Exception e) {
            // On any failure the index page is deleted, so displayAndDownload downloads again
            // rather than showing a page that may be only partly extracted.
            mIndexFile.delete();
            e.printStackTrace();
            Log.d("互推插件", "解压失败");
            long end = System.currentTimeMillis();
            mGAHelper.sendTimingEvent("解压", "失败", end - start);
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
