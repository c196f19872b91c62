/*
 * Pages through a list of designs in a ViewPager. Each page is inflated only when the pager asks
 * for its position, and its image URL is passed to GlideUtils, which shows the progress bar during
 * the load. The page view is also the key object returned by instantiateItem, so isViewFromObject
 * compares by identity and destroyItem casts the key back to a View to remove it.
 */
package com.jalmedor.cakesideas.birthday.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jalmedor.cakesideas.birthday.GlideUtils;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.models.BirthModelClass;

import java.util.List;

/**
 * One page per design of the list, each loading the design's image with a progress bar.
 */
public class DesignAdapter extends PagerAdapter {

    Context context;
    List<BirthModelClass> birthList;

    /**
     * The list reference is stored as given; if it changes, the pager must be told with
     * notifyDataSetChanged, because getCount reads its size on each call.
     */
    public DesignAdapter(Context context, List<BirthModelClass> birthList) {
        this.context = context;
        this.birthList = birthList;
    }

    @Override
    public int getCount() {
        return birthList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching it, because the addView call below attaches it,
        // so the container holds each page exactly once.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_layout_design, container, false);
        ImageView imageBirth = view.findViewById(R.id.img_birth);
        ProgressBar progressBar = view.findViewById(R.id.progressbar_birth);

        GlideUtils.loadImageWithProgress(context, imageBirth, birthList.get(position).getBirthImage(), progressBar);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
