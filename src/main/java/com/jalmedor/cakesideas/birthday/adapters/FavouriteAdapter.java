/*
 * Lists the designs saved as favourites, lets a row's button delete one, and opens a tapped image
 * in a popup fragment. Each row's delete button removes the design from the Room table by its
 * birth id and then from the in-memory list. A tap on the row goes through checkAds, which follows
 * the same ad rules as the other adapters. Instead of starting an activity, the image goes into
 * Constants.popupImage and ImageFragment is shown. The static imports mean adsCount,
 * originalInterstitialAd and adsRequestPermission are the shared Constants fields, so assignments
 * here change the state the other adapters read.
 */
package com.jalmedor.cakesideas.birthday.adapters;

import static com.jalmedor.cakesideas.birthday.Constants.adsClick;
import static com.jalmedor.cakesideas.birthday.Constants.adsCount;
import static com.jalmedor.cakesideas.birthday.Constants.adsRequestPermission;
import static com.jalmedor.cakesideas.birthday.Constants.originalInterstitialAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.ImageFragment;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.ads.AdProgressDialog;
import com.jalmedor.cakesideas.birthday.room.AppDatabase;
import com.jalmedor.cakesideas.birthday.room.FavouriteDesign;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.viewHolder> {

    Context context;
    /**
     * Holds FavouriteDesign rows; the delete button mutates this same list object.
     */
    List<FavouriteDesign> birthList;
    AdProgressDialog progressDialog;

    public FavouriteAdapter(Context context, List<FavouriteDesign> birthList) {
        this.context = context;
        this.birthList = birthList;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_favourite,parent,false);
        return new FavouriteAdapter.viewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.viewHolder holder, int position) {

        Glide.with(context)
                .load(birthList.get(position).getBirthImage())
                .into(holder.imageFavourite);

        // Deletion runs in three steps: the database row by birth id, then the list entry, then a
        // full refresh.
        holder.btnFavourite.setOnClickListener(v -> {
            String posId = birthList.get(position).getBirthId();
            // allowMainThreadQueries lets the delete run synchronously inside the click handler. A
            // new database is built on every tap and closed after the delete.
            AppDatabase db = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "db_birth_app")
                    .allowMainThreadQueries()
                    .build();
            // The delete keys on the birth id read above, not on the list index.
            db.roomDao().deleteDesign(posId);
            db.close();
            birthList.remove(position);
            // A full refresh rebinds the rows, so each bound row gets a listener carrying its new
            // position after the removal shifts the indexes.
            notifyDataSetChanged();

        });

        holder.itemView.setOnClickListener(v ->
                checkAds(position));
    }
    /**
     * The ad rules match the other adapters: an ad only at adsCount 0, and a wrap to 0 after
     * adsClick. The popup reads the image from Constants.popupImage, so that field is set before
     * each show().
     */
    public void checkAds(int position) {
        // Every branch ends with the same two steps: store the image in Constants.popupImage and
        // show ImageFragment with the "popup" tag.
        if (originalInterstitialAd != null) {
            if (adsCount == 0) {
                progressDialog.show();
                // The 2000 ms delay keeps the progress dialog up before the ad appears. The
                // callback set next is attached before show runs. context must be an Activity
                // here, and an AppCompatActivity for the fragment manager below.
                new Handler().postDelayed(() -> originalInterstitialAd.show(((Activity) context)), 2000);
                originalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Through the static import this increments Constants.adsCount, moving it
                        // off 0 so the following taps skip ads until it wraps.
                        adsCount++;
                        originalInterstitialAd = null;
                        adsRequestPermission = true;
                        Constants.popupImage = birthList.get(position).getBirthImage();
                        // The popup opens only after the ad is closed, not when it first appears.
                        ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The ad can't be used again: drop it, let a new one be requested and go on.
                        originalInterstitialAd = null;
                        adsRequestPermission = true;
                        progressDialog.dismiss();
                        Constants.popupImage = birthList.get(position).getBirthImage();
                        ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Only the ad and the dialog are cleared here; the popup waits for
                        // dismissal or failure.
                        originalInterstitialAd = null;
                        progressDialog.dismiss();
                    }
                });
            } else {
                // When the count has reached adsClick it wraps to 0, which lets the next tap show
                // a loaded ad.
                if (adsCount >= adsClick) {
                    adsCount = 0;
                } else {
                    adsCount++;
                }
                Constants.popupImage = birthList.get(position).getBirthImage();
                ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
            }
        } else {
            // With no ad loaded the counter is left untouched and the popup opens at once.
            Constants.popupImage = birthList.get(position).getBirthImage();
            ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
        }
    }

    @Override
    public int getItemCount() {
        return birthList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        ImageView imageFavourite,btnFavourite;

        public viewHolder(View itemView) {
            super(itemView);
            imageFavourite = itemView.findViewById(R.id.img_favourite_rcy);
            btnFavourite = itemView.findViewById(R.id.btn_favourite_rcy);
            // Every holder built replaces the adapter's single progressDialog field.
            progressDialog = new AdProgressDialog(context);
        }
    }
}
