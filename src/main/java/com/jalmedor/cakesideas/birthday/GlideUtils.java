/*
 * Loads a URL into an ImageView with Glide and keeps a ProgressBar in step with the request:
 * visible while it loads, hidden once it either succeeds or fails.
 */
package com.jalmedor.cakesideas.birthday;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils
{
    /**
     * progressBar is used inside every callback, so it must be non-null.
     */
    public static void loadImageWithProgress(Context context, ImageView imageView, String url, ProgressBar progressBar) {
        Glide.with(context)
                .load(url)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // The super calls let the ImageViewTarget show the placeholder, error or
                        // final drawable, so removing them leaves the image unchanged.
                        super.onLoadStarted(placeholder);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Hiding the bar on failure as well as on success means it never stays
                        // spinning after a load ends.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
