/*
 * Keeps a home-screen weather widget current from a background service. Each start launches a
 * five-second timer that rewrites the date, the week day and the click targets, starts the service
 * of the package named by MAIN_WEATHER_APPLICATION_PACKAGE, and binds to it. Once bound, an hourly
 * timer reads the current weather over the bound interface and pushes it into every
 * WeatherBigWidget instance. A broadcast receiver handles the success, failure and refresh-click
 * actions, and a refresh click spins the refresh icon on a worker thread for about three seconds.
 * Icon bitmaps are decoded in onCreate, looked up by code in getBitmapByIcon and recycled in
 * onDestroy, which also stops both timers, unregisters the receiver, unbinds and starts the
 * service again.
 */
package com.brivanix.weather.weatherproject.bean.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.brivanix.weather.weatherproject.bean.AIDLWeatherManager;
import com.brivanix.weather.weatherproject.bean.Constant;
import com.brivanix.weather.weatherproject.bean.R;
import com.brivanix.weather.weatherproject.bean.WidgetNewCurrently;
import com.brivanix.weather.weatherproject.bean.activity.NoDataActivity;
import com.brivanix.weather.weatherproject.bean.appwidgets.WeatherBigWidget;
import com.brivanix.weather.weatherproject.bean.uitls.AndroidUtils;
import com.brivanix.weather.weatherproject.bean.uitls.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * mBound and mWeatherManager together mark a live connection, and updateWidgetWeatherMessage
 * rebinds when either is unset.
 */
public class AIDLService extends Service {
    /**
     * Set true only in onServiceConnected. It is cleared on disconnect, by a failed update check
     * and in onDestroy.
     */
    private boolean mBound = false;
    /**
     * Proxy for the remote weather interface. It is assigned only on connection and is not reset
     * on disconnect, so mBound is what marks a lost link.
     */
    private AIDLWeatherManager mWeatherManager = null;
    private Timer mWidgetTimerHour;
    private Timer mWidgetTimerSecond;
    /**
     * Fetched on first use by the timer and the refresh thread; updateWidgetWeatherMessage fetches
     * it again on every call.
     */
    private AppWidgetManager mAppWidgetManager;
    /**
     * Set when a refresh click is accepted. It is cleared by the success or failure broadcast, or
     * when the spin ends.
     */
    private boolean mIsRefresh;   //防止重复点击刷新按钮，造成的多个线程
    /**
     * Set by the worker thread for the length of the spin. A click is ignored while either this
     * flag or mIsRefresh is set.
     */
    private boolean mIsRun;
    /**
     * Each icon code has its own bitmap field. All are filled by initBitmap and emptied by
     * recycleBitmap.
     */
    private Bitmap mWeatherIcon01dBitmap; //晴天图标
    private Bitmap mWeatherIcon01nBitmap;

    private Bitmap mWeatherIcon02dBitmap; //少量云图标
    private Bitmap mWeatherIcon02nBitmap;

    private Bitmap mWeatherIcon03dBitmap; //多云
    private Bitmap mWeatherIcon03nBitmap;

    private Bitmap mWeatherIcon04dBitmap; //阴天图标
    private Bitmap mWeatherIcon04nBitmap;

    private Bitmap mWeatherIcon09dBitmap; //小雨图标
    private Bitmap mWeatherIcon09nBitmap;

    private Bitmap mWeatherIcon10dBitmap; //中雨 暴雨图标
    private Bitmap mWeatherIcon10nBitmap;

    private Bitmap mWeatherIcon11dBitmap; //小雷雨图标 中雷雨
    private Bitmap mWeatherIcon11nBitmap;

    private Bitmap mWeatherIcon13dBitmap; //小雪,中雪,大雪
    private Bitmap mWeatherIcon13nBitmap;

    private Bitmap mWeatherIcon50dBitmap; //雾
    private Bitmap mWeatherIcon50nBitmap;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the interface proxy. Once connected, the hourly timer fires
            // after one second, so the widget gets data soon after binding.
            mWeatherManager = AIDLWeatherManager.Stub.asInterface(service);
            mBound = true;
            startWidgetTimerHour();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared. The next updateWidgetWeatherMessage call sees it and
            // starts a new bind.
            mBound = false;
        }
    };

    /**
     * Binds by action and explicit package, since bindService rejects service intents that are
     * fully implicit. Flags of 0 leave out BIND_AUTO_CREATE, so the connection only comes up while
     * the target service is running. That is why onStartCommand starts it first.
     */
    private void attempToBindService() {
        Intent intent = new Intent();
        intent.setAction(Constant.MAIN_AIDL_SERVICE_ACTION);
        intent.setPackage(Constant.MAIN_WEATHER_APPLICATION_PACKAGE);
        getApplicationContext().bindService(intent, mServiceConnection, 0);
    }

    /**
     * Cancels and forgets the hourly timer, so startWidgetTimerHour never leaves two running. A
     * second call finds null and does nothing.
     */
    private void cancelWidgetTimerHour() {
        if (mWidgetTimerHour != null) {
            mWidgetTimerHour.cancel();
            mWidgetTimerHour = null;
        }
    }

    /**
     * Does the same for the five-second timer. startWidgetTimerSecond and onDestroy both rely on
     * it.
     */
    private void cancelWidgetTimerSecond() {
        if (mWidgetTimerSecond != null) {
            mWidgetTimerSecond.cancel();
            mWidgetTimerSecond = null;
        }
    }

    /**
     * Spinner angle kept across clicks, so a new spin picks up where the last one stopped. The
     * modulo keeps it in [0, 360).
     */
    private float degree=0;
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm
                .getHeight() / 2);
        float targetX, targetY;
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targetY = 0;
        } else {
            targetX = bm.getHeight();
            targetY = bm.getWidth();
        }

        float[] values = new float[9];
        m.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        m.postTranslate(targetX - x1, targetY - y1);
        Bitmap bm1 = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm1);
        canvas.drawBitmap(bm, m, paint);
        return bm1;
    }

    /**
     * Matches the code exactly and case-sensitively. A null, empty or unknown code falls back to
     * mWeatherIcon01dBitmap; for example "10n" gives mWeatherIcon10nBitmap, while "10" gives the
     * fallback. After recycleBitmap every field is null, so the result is then null.
     */
    private Bitmap getBitmapByIcon(String icon) {
        Bitmap returnBitmap = mWeatherIcon01dBitmap;
        if (icon != null && icon.length() != 0) {
            if (icon.equals("01d")) {
                returnBitmap = mWeatherIcon01dBitmap;
            } else if (icon.equals("01n")) {
                returnBitmap = mWeatherIcon01nBitmap;
            } else if (icon.equals("02d")) {
                returnBitmap = mWeatherIcon02dBitmap;
            } else if (icon.equals("02n")) {
                returnBitmap = mWeatherIcon02nBitmap;
            } else if (icon.equals("03d")) {
                returnBitmap = mWeatherIcon03dBitmap;
            } else if (icon.equals("03n")) {
                returnBitmap = mWeatherIcon03nBitmap;
            } else if (icon.equals("04d")) {
                returnBitmap = mWeatherIcon04dBitmap;
            } else if (icon.equals("04n")) {
                returnBitmap = mWeatherIcon04nBitmap;
            } else if (icon.equals("09d")) {
                returnBitmap = mWeatherIcon09dBitmap;
            } else if (icon.equals("09n")) {
                returnBitmap = mWeatherIcon09nBitmap;
            } else if (icon.equals("10d")) {
                returnBitmap = mWeatherIcon10dBitmap;
            } else if (icon.equals("10n")) {
                returnBitmap = mWeatherIcon10nBitmap;
            } else if (icon.equals("11d")) {
                returnBitmap = mWeatherIcon11dBitmap;
            } else if (icon.equals("11n")) {
                returnBitmap = mWeatherIcon11nBitmap;
            } else if (icon.equals("13d")) {
                returnBitmap = mWeatherIcon13dBitmap;
            } else if (icon.equals("13n")) {
                returnBitmap = mWeatherIcon13nBitmap;
            } else if (icon.equals("50d")) {
                returnBitmap = mWeatherIcon50dBitmap;
            } else if (icon.equals("50n")) {
                returnBitmap = mWeatherIcon50nBitmap;
            }
        }

        return returnBitmap;
    }

    /**
     * Decodes each drawable once. onCreate runs this before any timer or receiver can ask
     * getBitmapByIcon for an icon.
     */
    private void initBitmap() {
        mWeatherIcon01dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_01d);
        mWeatherIcon01nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_01n);
        mWeatherIcon02dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_02d);
        mWeatherIcon02nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_02n);
        mWeatherIcon03dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_03d);
        mWeatherIcon03nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_03n);
        mWeatherIcon04dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_04d);
        mWeatherIcon04nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_04n);
        mWeatherIcon09dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_09d);
        mWeatherIcon09nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_09n);
        mWeatherIcon10dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_10d);
        mWeatherIcon10nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_10n);
        mWeatherIcon11dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_11d);
        mWeatherIcon11nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_11n);
        mWeatherIcon13dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_13d);
        mWeatherIcon13nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_13n);
        mWeatherIcon50dBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_50d);
        mWeatherIcon50nBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weather_icon_50n);
    }

    /**
     * Rotates about the centre. Bitmap.createBitmap with a matrix returns a new bitmap sized to
     * the rotated bounds: a 48x48 source at 45 degrees comes back about 68x68 (48 times the square
     * root of 2). The true flag filters the result so the edges are smoothed.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.setRotate(alpha,(float)(width / 2.0),(float)(height / 2.0));
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * Runs updateWidgetWeatherMessage on the Timer's own thread: first after 1000 ms, then every
     * 3,600,000 ms (one hour).
     */
    private void startWidgetTimerHour() {
        cancelWidgetTimerHour();
        mWidgetTimerHour = new Timer();
        mWidgetTimerHour.schedule(new TimerTask() {
            @Override
            public void run() {
                updateWidgetWeatherMessage();
            }
        }, 1000L, 3600 * 1000L);
    }

    private void startWidgetTimerSecond() {
        // onStartCommand calls this on every start. Cancelling first keeps repeated starts from
        // stacking timers.
        cancelWidgetTimerSecond();
        mWidgetTimerSecond = new Timer();
        // This ticks every 5 seconds, starting at once. It rewrites the date, the week day and the
        // click targets, so they stay current.
        mWidgetTimerSecond.schedule(new TimerTask() {
            @Override
            public void run() {
                // Read once, so the date and the week day come from the same instant.
                long currentMillis = System.currentTimeMillis();
                String date = TimeUtils.getMMddyyyy(currentMillis);
                String week = TimeUtils.UTCparseGetWeek(currentMillis, AIDLService.this, false);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.weather_big_widget);
                remoteViews.setTextViewText(R.id.tv_date, date);
                remoteViews.setTextViewText(R.id.tv_week, week);

                // With the main app installed, a tap on the whole layout opens its activity, and
                // the extras tell it this service's class and package; the no-data image is
                // hidden. Without it, the no-data image shows, and a tap on it opens
                // NoDataActivity.
                if (AndroidUtils.isExistAPP(AIDLService.this, Constant.MAIN_WEATHER_APPLICATION_PACKAGE)) {
                    Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName(Constant.MAIN_WEATHER_APPLICATION_PACKAGE, Constant.MAIN_WEATHER_APPLICATION_ACTIVITY));
                    intent2.putExtra("serviceName", "com.brivanix.weather.weatherproject.bean.service.AIDLService");
                    intent2.putExtra("packageName", getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(AIDLService.this, 1, intent2, 0);
                    remoteViews.setOnClickPendingIntent(R.id.rl_layout, pendingIntent);

                    remoteViews.setViewVisibility(R.id.iv_no_data, View.GONE);
                } else {
                    Intent intent2 = new Intent(AIDLService.this, NoDataActivity.class);
                    // A PendingIntent fired from a widget starts the activity outside any task of
                    // this app, so it needs a new task.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(AIDLService.this, 1, intent2, 0);
                    remoteViews.setOnClickPendingIntent(R.id.iv_no_data, pendingIntent);

                    remoteViews.setViewVisibility(R.id.iv_no_data, View.VISIBLE);
                }

                // The refresh button sends CLICK_REFRESH as a broadcast. The receiver that
                // onCreate registers picks it up.
                Intent refreshIntent = new Intent(Constant.CLICK_REFRESH);
                PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(AIDLService.this, 1, refreshIntent, 0);
                remoteViews.setOnClickPendingIntent(R.id.iv_refresh, refreshPendingIntent);

                if (mAppWidgetManager == null) {
                    mAppWidgetManager = AppWidgetManager.getInstance(AIDLService.this);
                }
                ComponentName componentName = new ComponentName(AIDLService.this, WeatherBigWidget.class);
                // A partial update applies what is set here onto every WeatherBigWidget instance.
                // The weather the widget shows stays.
                mAppWidgetManager.partiallyUpdateAppWidget(mAppWidgetManager.getAppWidgetIds(componentName), remoteViews);

            }
        }, 0, 5000L);
    }

    /**
     * Runs on the main thread. Success and failure both release the mIsRefresh guard, and only
     * success redraws the weather.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.WEATHER_SUCCESS_ACTION)) {
                // Redraws before the guard is released, so a click that comes during the redraw is
                // still ignored.
                updateWidgetWeatherMessage();

                mIsRefresh = false;
            } else if (intent.getAction().equals(Constant.WEATHER_FAIL_ACTION)) {
                mIsRefresh = false;
            } else if (intent.getAction().equals(Constant.CLICK_REFRESH)) {
                // A click counts only when no refresh is pending and no spin is running. Otherwise
                // it is dropped with no feedback.
                if (!mIsRefresh && !mIsRun) {
                    boolean existAPP = AndroidUtils.isExistAPP(context, Constant.MAIN_WEATHER_APPLICATION_PACKAGE);
                    // A missing main app gets a toast, but the spin below still runs.
                    if (!existAPP) {
                        Toast.makeText(context, R.string.dont_find_main_weather_application, Toast.LENGTH_LONG).show();
                    }

                    mIsRefresh = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mIsRun = true;
                            // Decoded again for every accepted click and used as the unrotated
                            // base for every frame.
                            Bitmap bitmapRes = BitmapFactory.decodeResource(getResources(), R.drawable.ic_refresh);

                            if (mAppWidgetManager == null) {
                                mAppWidgetManager = AppWidgetManager.getInstance(AIDLService.this);
                            }

                            ComponentName componentName = new ComponentName(AIDLService.this, WeatherBigWidget.class);
                            // The ids are read once before the loop, so a widget added during the
                            // spin is not animated.
                            int[] appWidgetIds = mAppWidgetManager.getAppWidgetIds(componentName);

                            long currentMillis = System.currentTimeMillis();
                            // The spinner runs for about three seconds of wall-clock time. Each
                            // pass adds 5 degrees, pushes a widget update and sleeps 10 ms.
                            // The real frame count depends on how long each update takes, so the
                            // end angle is not fixed.
                            while (System.currentTimeMillis() - currentMillis <= 3000) {
                                // Example: 355 + 5 = 360, and 360 % 360 = 0, so the icon wraps
                                // back to upright.
                                degree = (degree + 5.0f) % 360;

                                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.weather_big_widget);
                                // Only the refresh image changes in each frame, and the partial
                                // update leaves the rest of the widget alone.
                                remoteViews.setImageViewBitmap(R.id.iv_refresh, rotateBitmap(bitmapRes, degree));
                                mAppWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);

                                SystemClock.sleep(10);
                            }

                            // Both flags clear once the spin ends, even when no success or failure
                            // broadcast came, so the button works again after about three seconds.
                            mIsRefresh = false;
                            mIsRun = false;
                        }
                    }).start();
                }
            }
        }
    };

    /**
     * Called by the hourly timer, by the success broadcast and by onStartCommand. With no live
     * binding it starts a bind and returns; the connection callback then restarts the hourly
     * timer, which calls back here after one second.
     */
    private void updateWidgetWeatherMessage() {
        if (!mBound || mWeatherManager == null) {
            mBound = false;
            attempToBindService();
            return;
        }

        int iconIndex = 0;
        String city = "";
        String country = "";
        String description = "";
        String unit = "";
        WidgetNewCurrently bean = null;
        try {
            // A RemoteException here leaves bean null, and the method returns below with the
            // widget unchanged.
            unit = mWeatherManager.getTempIcon();
            bean = mWeatherManager.getWeatherCurrentBean();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Without a reading the widget keeps what it shows.
        if (bean == null) {
            return;
        }
        // The icon is set only for a non-empty code, so an empty code keeps the icon already on
        // the widget and does not fall back to the default.
        iconIndex = TextUtils.isEmpty(bean.getIcon()) ? 0 : 1;
        city = bean.getCityName();
        description = bean.getSummary();
        // Fetched on every call, so mAppWidgetManager is also ready for the timer and the refresh
        // thread.
        mAppWidgetManager = AppWidgetManager.getInstance(this);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.weather_big_widget);
        Bitmap bitmap = getBitmapByIcon(bean.getIcon());
        if (iconIndex != 0) {
            remoteViews.setImageViewBitmap(R.id.iv_icon, bitmap);
        }

        // Math.round turns the value into a whole number before the unit is added: 21.6 with unit
        // "°C" gives "22°C", and -0.4 gives "0°C".
        String tempStr = Math.round(bean.getTemperature()) + unit;
        if (!TextUtils.isEmpty(tempStr)) {
            remoteViews.setTextViewText(R.id.tv_temp, tempStr);
        }

        String maxTemperatureStr = Math.round(bean.getTemperatureMax()) + unit;
        if (!TextUtils.isEmpty(maxTemperatureStr)) {
            remoteViews.setTextViewText(R.id.tv_temp_max, maxTemperatureStr);
        }

        String minTemperatureStr = Math.round(bean.getTemperatureMin()) + unit;
        if (!TextUtils.isEmpty(minTemperatureStr)) {
            remoteViews.setTextViewText(R.id.tv_temp_min, minTemperatureStr);
        }

        if (!TextUtils.isEmpty(city) || !TextUtils.isEmpty(country)) {
            remoteViews.setTextViewText(R.id.tv_city, city + "," + country);
        }

        if (!TextUtils.isEmpty(description)) {
            remoteViews.setTextViewText(R.id.tv_description, description);
        }

        String windStr = bean.getWindSpeed();
        if (!TextUtils.isEmpty(windStr)) {
            remoteViews.setTextViewText(R.id.tv_wind, windStr);
        }

        // The bean's times are in seconds.
        String sunStr = TimeUtils.getHHmm(bean.getSunriseTime() * 1000L) + " / " + TimeUtils.getHHmm(bean.getSunsetTime() * 1000L);
        if (!TextUtils.isEmpty(sunStr)) {
            remoteViews.setTextViewText(R.id.tv_sun, sunStr);
        }

        // Humidity and wind are shown as the strings the remote side gives, with no formatting
        // added.
        String humidityStr = bean.getHumidity();
        if (!TextUtils.isEmpty(humidityStr)) {
            remoteViews.setTextViewText(R.id.tv_humidity, humidityStr);
        }

        // Real data arrived, so the no-data image is hidden whatever the five-second timer last
        // chose.
        remoteViews.setViewVisibility(R.id.iv_no_data, View.GONE);

        ComponentName componentName = new ComponentName(this, WeatherBigWidget.class);
        // A partial update, so the date, the week day and the click targets set by the five-second
        // timer stay in place.
        mAppWidgetManager.partiallyUpdateAppWidget(mAppWidgetManager.getAppWidgetIds(componentName), remoteViews);

    }

    /**
     * Returns null, so other components can only start this service and cannot bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Bitmaps are decoded before the receiver is registered, so a success broadcast never looks up
     * icons that are not loaded. onDestroy undoes both.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        initBitmap();

        /**注册接收服务器返回数据的广播*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.WEATHER_SUCCESS_ACTION);
        intentFilter.addAction(Constant.CLICK_REFRESH);
        intentFilter.addAction(Constant.WEATHER_FAIL_ACTION);
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Stops both timers and the receiver, then unbinds only if a connection ever came up.
     * mWeatherManager is set only then, and unbinding a connection that was never bound throws
     * IllegalArgumentException. Last, it starts this service again, which runs a fresh onCreate
     * and onStartCommand.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        recycleBitmap();
        cancelWidgetTimerSecond();
        cancelWidgetTimerHour();

        unregisterReceiver(mReceiver);

        if (mWeatherManager != null) {
            getApplicationContext().unbindService(mServiceConnection);
        }
        mBound = false;
        startService(new Intent(this, AIDLService.class));
    }

    /**
     * The intent is never read, so the null intent that START_STICKY gives on a restart after a
     * kill does no harm. Returning START_STICKY asks the system to recreate the service once it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //1.每隔5秒刷新控件
        startWidgetTimerSecond();

        //2.启动天气服务
        Intent intent2 = new Intent();
        // Starts the remote service by explicit component, so the bind below, which does not
        // auto-create, can find it running.
        intent2.setComponent(new ComponentName(Constant.MAIN_WEATHER_APPLICATION_PACKAGE, Constant.MAIN_AIDL_SERVICE_CLASS_NAME));
        startService(intent2);

        //3.检查主程序是否存在
        boolean existAPP = AndroidUtils.isExistAPP(this, Constant.MAIN_WEATHER_APPLICATION_PACKAGE);
        if (!existAPP) {
            Toast.makeText(this, R.string.dont_find_main_weather_application, Toast.LENGTH_SHORT).show();
        } else {  //4.检查是否连接上天气服务
            // When already bound, the widget is redrawn at once and not on the next hourly tick.
            if (!mBound) {
                //(1)连接天气服务
                attempToBindService();
                Toast.makeText(this, R.string.connecting, Toast.LENGTH_SHORT).show();
            } else {
                updateWidgetWeatherMessage();
            }
        }
        return START_STICKY;
    }

    /**
     * Recycles each bitmap and then nulls the fields. From then on getBitmapByIcon returns null,
     * and only a new onCreate decodes them again.
     */
    public void recycleBitmap() {
        if (mWeatherIcon01dBitmap != null) {
            mWeatherIcon01dBitmap.recycle();
        }
        if (mWeatherIcon01nBitmap != null) {
            mWeatherIcon01nBitmap.recycle();
        }
        if (mWeatherIcon02dBitmap != null) {
            mWeatherIcon02dBitmap.recycle();
        }
        if (mWeatherIcon02nBitmap != null) {
            mWeatherIcon02nBitmap.recycle();
        }
        if (mWeatherIcon03dBitmap != null) {
            mWeatherIcon03dBitmap.recycle();
        }
        if (mWeatherIcon03nBitmap != null) {
            mWeatherIcon03nBitmap.recycle();
        }
        if (mWeatherIcon04dBitmap != null) {
            mWeatherIcon04dBitmap.recycle();
        }
        if (mWeatherIcon04nBitmap != null) {
            mWeatherIcon04nBitmap.recycle();
        }
        if (mWeatherIcon09dBitmap != null) {
            mWeatherIcon09dBitmap.recycle();
        }
        if (mWeatherIcon09nBitmap != null) {
            mWeatherIcon09nBitmap.recycle();
        }
        if (mWeatherIcon10dBitmap != null) {
            mWeatherIcon10dBitmap.recycle();
        }
        if (mWeatherIcon10nBitmap != null) {
            mWeatherIcon10nBitmap.recycle();
        }
        if (mWeatherIcon11dBitmap != null) {
            mWeatherIcon11dBitmap.recycle();
        }
        if (mWeatherIcon11nBitmap != null) {
            mWeatherIcon11nBitmap.recycle();
        }
        if (mWeatherIcon13dBitmap != null) {
            mWeatherIcon13dBitmap.recycle();
        }
        if (mWeatherIcon13nBitmap != null) {
            mWeatherIcon13nBitmap.recycle();
        }
        if (mWeatherIcon50dBitmap != null) {
            mWeatherIcon50dBitmap.recycle();
        }
        if (mWeatherIcon50nBitmap != null) {
            mWeatherIcon50nBitmap.recycle();
        }

        mWeatherIcon01dBitmap = null;
        mWeatherIcon01nBitmap = null;
        mWeatherIcon02dBitmap = null;
        mWeatherIcon02nBitmap = null;
        mWeatherIcon03dBitmap = null;
        mWeatherIcon03nBitmap = null;
        mWeatherIcon04dBitmap = null;
        mWeatherIcon04nBitmap = null;
        mWeatherIcon09dBitmap = null;
        mWeatherIcon09nBitmap = null;
        mWeatherIcon10dBitmap = null;
        mWeatherIcon10nBitmap = null;
        mWeatherIcon11dBitmap = null;
        mWeatherIcon11nBitmap = null;
        mWeatherIcon13dBitmap = null;
        mWeatherIcon13nBitmap = null;
        mWeatherIcon50dBitmap = null;
        mWeatherIcon50nBitmap = null;
    }
}
