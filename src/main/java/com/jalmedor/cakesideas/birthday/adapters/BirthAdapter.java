/*
 * Shows birthday design images in a RecyclerView and, on a tap, opens DesignActivity at the tapped
 * index, sometimes after an interstitial ad. onBindViewHolder loads each image with Glide and
 * routes the tap to checkAds. checkAds reads the shared ad state in Constants and then calls
 * goToNext, either straight away or from the ad callbacks. That state is the loaded ad, the click
 * counter and the request flag, held in static fields that the other adapters also change, so taps
 * across screens advance one common counter.
 */
package com.jalmedor.cakesideas.birthday.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.activities.DesignActivity;
import com.jalmedor.cakesideas.birthday.ads.AdProgressDialog;
import com.jalmedor.cakesideas.birthday.models.BirthModelClass;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.List;

public class BirthAdapter extends RecyclerView.Adapter<BirthAdapter.viewHolder> {

    Context context;
    List<BirthModelClass> birthList;
    /**
     * Shared by every row: each new view holder replaces it with a fresh dialog, so checkAds shows
     * and dismisses whichever dialog was created last.
     */
    AdProgressDialog progressDialog;

    public BirthAdapter(Context context, List<BirthModelClass> birthList) {
        this.context = context;
        this.birthList = birthList;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_birth,parent,false);
        return new BirthAdapter.viewHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthAdapter.viewHolder holder, int position) {
        // The loading drawable stays in the ImageView until Glide has the image for this position.
        Glide.with(context)
                .load(birthList.get(position).getBirthImage())
                .placeholder(R.drawable.loading)
                .into(holder.imagebirth);
        // The lambda captures this bind's position; when a holder is recycled, the next bind sets
        // a new listener with the new position.
        holder.itemView.setOnClickListener(v ->
                checkAds(position));
    }
    /**
     * An ad is shown only when one is loaded and adsCount is 0; otherwise the counter steps and
     * navigation is immediate. With adsClick at 2: a tap at 0 shows the ad and dismissal sets 1,
     * the next tap makes 2, the next resets to 0, and the tap after that shows an ad if one is
     * loaded. With no ad loaded, the counter is left unchanged.
     */
    private void checkAds(int position) {
        if (Constants.originalInterstitialAd != null) {
            if (Constants.adsCount == 0) {
                progressDialog.show();
                // The dialog stays up for 2000 ms before show runs. The callback below is
                // registered at once, so it is in place first. context must be an Activity or this
                // cast throws.
                new Handler().postDelayed(() -> Constants.originalInterstitialAd.show(((Activity) context)), 2000);
                Constants.originalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Constants.adsCount++;
                        Constants.originalInterstitialAd = null;
                        Constants.adsRequestPermission = true;
                        // Navigation after a shown ad happens here; a failed show navigates in
                        // onAdFailedToShowFullScreenContent.
                        goToNext(position);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The ad can't be used again: drop it, let a new one be requested and go on.
                        Constants.originalInterstitialAd = null;
                        Constants.adsRequestPermission = true;
                        progressDialog.dismiss();
                        goToNext(position);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Clearing the reference once the ad is on screen stops another tap from
                        // showing it again; navigation waits for the dismissal.
                        Constants.originalInterstitialAd = null;
                        progressDialog.dismiss();
                    }
                });
            } else {
                if (Constants.adsCount >= Constants.adsClick) {
                    Constants.adsCount = 0;
                } else {
                    Constants.adsCount++;
                }
                goToNext(position);
            }
        } else {
            goToNext(position);
        }
    }

    /**
     * Only the index goes in the Intent; the whole list is copied into the shared
     * Constants.finalBirthList, cleared first so entries from an earlier call don't remain.
     */
    private void goToNext(int position){
        Constants.finalBirthList.clear();
        Constants.finalBirthList.addAll(birthList);
        context.startActivity(new Intent(context, DesignActivity.class).putExtra("position",position));
    }

    @Override
    public int getItemCount() {
        return birthList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        ImageView imagebirth;

        public viewHolder(View itemView) {
            super(itemView);
            imagebirth = itemView.findViewById(R.id.img_birth_rcy);
            progressDialog = new AdProgressDialog(context);
        }
    }
}
