/*
 * Serves the page's download from memory, with no network. A URL stream handler for https answers
 * 200 with the bytes in served, or 404 when served is null, so AsyncDownloadService runs
 * unchanged. One test seeds the bundled page into cache/recommend, opens RecommendActivity on it
 * and records a failed download. The other feeds a zip whose entry climbs out of the folder and
 * expects nothing unpacked. The service finishes its work off the test thread, so results are
 * polled every 50 ms for up to about five seconds.
 */
package com.brivanix.weather.weatherproject.bean.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AsyncDownloadServiceTest {
    /** What the network serves for the page's zip; null answers 404. */
    private static volatile byte[] served;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Where the unpacked page's entry point lives inside the app cache.
     */
    private final File index = new File(app.getCacheDir(), "recommend/index.html");

    @BeforeClass
    public static void serveFromThisTest() {
        // The JVM accepts a stream handler factory only once and throws an Error on a second call,
        // so it is set once for the whole class.
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                // Returning null for other protocols leaves them to the JVM's built-in handlers.
                return !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) {
                        return new HttpURLConnection(url) {
                            @Override
                            public int getResponseCode() {
                                // served is read when each request is answered, so each test sets
                                // it before starting the service.
                                return served == null ? HTTP_NOT_FOUND : HTTP_OK;
                            }

                            @Override
                            public InputStream getInputStream() {
                                return new ByteArrayInputStream(served);
                            }

                            // No socket is ever opened; the response code and stream come straight
                            // from served.
                            @Override
                            public void connect() {
                            }

                            @Override
                            public void disconnect() {
                            }

                            @Override
                            public boolean usingProxy() {
                                return false;
                            }
                        };
                    }
                };
            }
        });
    }

    private void startService(Intent intent) {
        Robolectric.buildService(AsyncDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void displaySeedsTheBundledPageAndShowsIt() throws Exception {
        served = null;
        // display only queues a start intent; the next line runs it.
        AsyncDownloadService.display(app);
        startService(shadowOf(app).getNextStartedService());
        // The bundled page is already in place when startCommand returns, before any download has
        // completed.
        assertTrue(index.exists());

        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(50);
            page = shadowOf(app).getNextStartedActivity();
        }
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Uri.fromFile(index) + "?id=" + app.getPackageName(), shadowOf(webView).getLastLoadedUrl());

        // The refresh behind the page got a 404: a failed download.
        String download = null;
        for (int i = 0; i < 100 && download == null; i++) {
            Thread.sleep(50);
            // Analytics events sent under RecommendGAHelper's category are logged with that
            // category as the tag; the loop keeps the last message with the download prefix.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("互推插件")) {
                download = item.msg.startsWith("下载") ? item.msg : download;
            }
        }
        assertEquals("下载失败", download);
    }

    @Test
    public void refreshRefusesAZipEntryOutsideTheFolder() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        // A "../" entry name resolves one level above the recommend folder, to the cache directory
        // itself.
        out.putNextEntry(new ZipEntry("../outside.html"));
        out.write("<html></html>".getBytes("UTF-8"));
        out.close();
        served = zip.toByteArray();

        // Downloads without showing the page, so no activity is expected here.
        AsyncDownloadService.downloadButNotDisplay(app);
        startService(shadowOf(app).getNextStartedService());
        // Polls until no index file exists, or until 100 checks have passed.
        for (int i = 0; i < 100 && index.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(index.exists());
        // Checks the place the "../" name would have reached.
        assertFalse(new File(app.getCacheDir(), "outside.html").exists());
    }
}
