package com.brivanix.weather.weatherproject.bean.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the unpacked recommendation page. The page reads the "id" query that
 * AsyncDownloadService appends, so JavaScript is on.
 */
public class RecommendActivity extends AppCompatActivity {

    /**
     * The extra key shared by startRecommendActivity and onCreate.
     */
    private static final String EXTRA_URI = "uri";

    public static void startRecommendActivity(Context context, String uri) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        // The caller is a service, which has no task to start the activity in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and is the whole content view, so no layout is inflated.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // The uri is loaded as given, query included, so the page script can read its "id".
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URI));
    }
}
