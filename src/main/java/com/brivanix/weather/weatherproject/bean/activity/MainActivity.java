/*
 * Launcher screen that shows a two-column grid of widget preview images. When the main weather app
 * is absent, it also shows a promo line with an inline icon and a tappable image that leads to
 * that app's store listing. onCreate inflates the layout and then runs initView before initData,
 * because initData uses the views that initView looks up. Right after building the screen, it
 * hands off to the main app or its store page and finishes. The options menu opens the
 * recommendation page through AsyncDownloadService and logs an analytics event.
 */
package com.brivanix.weather.weatherproject.bean.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivanix.weather.weatherproject.bean.Constant;
import com.brivanix.weather.weatherproject.bean.R;
import com.brivanix.weather.weatherproject.bean.adapter.RecyAdapter;
import com.brivanix.weather.weatherproject.bean.entity.WidgetEntity;
import com.brivanix.weather.weatherproject.bean.recommend.AsyncDownloadService;
import com.brivanix.weather.weatherproject.bean.uitls.Analytics;
import com.brivanix.weather.weatherproject.bean.uitls.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** Analytics category and action */
    public static final String CATEGORY     = "首页";
    public static final String ACTION       = "点击";

    private TextView mTvWeather;
    private ImageView mImageView;
    private RecyclerView mRecyclerView;
    /**
     * Filled once in the constructor, before any view exists, and passed by reference to
     * RecyAdapter, which reads it for its item count and images; the order of the adds is the
     * order of the grid cells.
     */
    private List<WidgetEntity> mEntities = new ArrayList<>();
    private RecyAdapter mRecyAdapter;

    public MainActivity() {
        mEntities.add(new WidgetEntity("com.brivanix.weather.widget.weatherwidget2", R.drawable.ic_widget_2));
        mEntities.add(new WidgetEntity("com.brivanix.weather.widget.weatherwidget3", R.drawable.ic_widget_3));
        mEntities.add(new WidgetEntity("com.brivanix.weather.widget.weatherwidget4", R.drawable.ic_widget_4));
        mEntities.add(new WidgetEntity("com.brivanix.weather.widget.weatherwidget1", R.drawable.ic_widget_1));

    }

    private String descString(){
        // The image tag's src is the drawable resource id written as decimal text, which the
        // ImageGetter below turns back into an id with Integer.parseInt.
        return getString(R.string.main_weather_text) + "<img src='" + R.drawable.ic_main_weather + "'/>";
    }

    private void initData(){
        // Html.fromHtml asks the ImageGetter for the drawable of the one img tag in descString, so
        // the icon appears inline after the text.
        mTvWeather.setText(Html.fromHtml(descString(),getImageGetterInstance(),null));
        mImageView.setOnClickListener(this);
        // Two columns, so the four entries fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
        mRecyAdapter = new RecyAdapter(mEntities, MainActivity.this);
        mRecyclerView.setAdapter(mRecyAdapter);
        mRecyAdapter.notifyDataSetChanged();
    }

    private void initView(){
        mTvWeather = findViewById(R.id.tv_weather);
        mImageView = findViewById(R.id.iv_image);
        mRecyclerView = findViewById(R.id.rv);

        // When the main weather app is installed, the promo text and the image whose click leads
        // to that app's store listing are both hidden.
        if(AndroidUtils.isExistAPP(this,Constant.MAIN_WEATHER_APPLICATION_PACKAGE)){
            mTvWeather.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        }
    }

    public Html.ImageGetter getImageGetterInstance() {
        return new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The icon height is 90% of the medium text size; for example, a 20 px dimension
                // gives an 18 px height.
                int imageHeight = (int) (getResources().getDimension(R.dimen.textSizeMedium) * 0.9);
                int resId = Integer.parseInt(source);
                final Drawable drawable = getResources().getDrawable(resId);
                // The aspect ratio is truncated to a whole number before it is multiplied by the
                // height, so a 48×64 drawable gives 0 × 18 = 0 and a 128×64 one gives 2 × 18 = 36.
                int imageWidth = (int) ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) * imageHeight;
                // A computed width of 0 falls back to the intrinsic width, so the drawable is
                // never given zero width.
                drawable.setBounds(0, 0, imageWidth == 0 ? drawable.getIntrinsicWidth() : imageWidth, imageHeight);
                return drawable;
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_image:
                // The market link is tried first, and the web URL is opened only when that call
                // returns false.
                if(!AndroidUtils.startGooglePlayByMarketUrl(MainActivity.this,Constant.MAIN_WEATHER_APPLICATION_PACKAGE,Constant.WEATHER_WIDGET_NAME)){
                    AndroidUtils.startGooglePlayByHttpUrl(MainActivity.this,Constant.MAIN_WEATHER_APPLICATION_PACKAGE,Constant.WEATHER_WIDGET_NAME);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();

        // Open the main weather app if installed, otherwise its store page
        if(AndroidUtils.isExistAPP(this,Constant.MAIN_WEATHER_APPLICATION_PACKAGE)) {
            AndroidUtils.openMainWeatherApp(this);
            finish();
        } else {
            if(!AndroidUtils.startGooglePlayByMarketUrl(MainActivity.this, Constant.MAIN_WEATHER_APPLICATION_PACKAGE, Constant.WEATHER_WIDGET_NAME)){
                AndroidUtils.startGooglePlayByHttpUrl(MainActivity.this, Constant.MAIN_WEATHER_APPLICATION_PACKAGE, Constant.WEATHER_WIDGET_NAME);
                finish();
            }
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.recommend:
                // Starts the service with its display action, which opens the cached page at once
                // or after a download; the event label records the tap.
                AsyncDownloadService.display(this);
                Analytics.getInstance(this)._sendEvent(CATEGORY, ACTION, "礼物");
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

}
