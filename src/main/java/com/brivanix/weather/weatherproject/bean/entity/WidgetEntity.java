package com.brivanix.weather.weatherproject.bean.entity;

/**
 * One card of MainActivity's grid: a widget app's package and the preview image shown for it.
 */
public class WidgetEntity {
    private String packageName;
    /**
     * A drawable resource id for the card's preview image.
     */
    private int imageId;

    /**
     * packageName is kept with the card.
     */
    public WidgetEntity(String packageName, int imageId) {
        this.packageName = packageName;
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
