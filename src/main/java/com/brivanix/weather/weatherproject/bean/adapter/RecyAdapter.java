/*
 * Adapter that shows one card per WidgetEntity and sets each card's preview image from the entity
 * at that position. Every card, whatever its position, opens the same store page through
 * AndroidUtils when tapped. View holders keep the image and card views, so binding does not look
 * them up again.
 */
package com.brivanix.weather.weatherproject.bean.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivanix.weather.weatherproject.bean.R;
import com.brivanix.weather.weatherproject.bean.entity.WidgetEntity;
import com.brivanix.weather.weatherproject.bean.uitls.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.MyViewHolder> {

    private List<WidgetEntity> mEntities = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    public RecyAdapter(List<WidgetEntity> entities, Activity activity){
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged; the empty list from the field initializer is replaced.
        mEntities = entities;
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(mActivity);
        System.out.println("RecyAdapter.RecyAdapter");
    }

    @Override
    public RecyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mLayoutInflater.inflate(R.layout.item_other_widget, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyAdapter.MyViewHolder holder, int position) {
        // A new listener is set on every bind; it ignores the position, so recycled cards behave
        // alike.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtils.startDevelopmentGooglePlayByHttpUrl(mActivity);
            }
        });
        holder.mImageView.setImageResource(mEntities.get(position).getImageId());
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        CardView mCardView;

        public MyViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.iv_widget);
            mCardView = view.findViewById(R.id.cv_widget);
        }
    }

}
