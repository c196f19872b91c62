/*
 * Lists cake categories, each with an image and a name, and on a tap opens BirthActivity for that
 * category, sometimes after an interstitial ad. Binding fills the row and routes the tap to
 * checkAds. checkAds uses the static ad fields in Constants, shared with the other adapters, to
 * choose between showing the preloaded ad and going on at once. goToNext then runs, either
 * directly or from the ad callback, and passes the category's id and name as Intent extras.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.activities.BirthActivity;
import com.jalmedor.cakesideas.birthday.ads.AdProgressDialog;
import com.jalmedor.cakesideas.birthday.models.CategoryModelClass;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.viewHolder> {

    Context context;
    List<CategoryModelClass> categoryList;
    /**
     * One dialog for the whole adapter, replaced each time onCreateViewHolder builds a holder.
     */
    AdProgressDialog progressDialog;
    public CategoryAdapter(Context context, List<CategoryModelClass> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_category,parent,false);
        return new CategoryAdapter.viewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.viewHolder holder, int position) {

        // No placeholder is set, so a recycled row can show its previous image until the new one
        // loads.
        Glide.with(context)
                .load(categoryList.get(position).getCategoryImage())
                .into(holder.imageCategory);

        holder.tvName.setText(categoryList.get(position).getCategoryName());

        // Each bind installs a listener bound to the current position, replacing the one from an
        // earlier bind of this holder.
        holder.itemView.setOnClickListener(v ->
                checkAds(position));
    }

    /**
     * Decision steps: no loaded ad means navigate now; a loaded ad with adsCount 0 means show it;
     * any other count steps the counter and navigates. With adsClick at 3, counts after each tap
     * run 0 (ad, then 1 on dismissal), 2, 3, 0, after which a loaded ad shows again.
     */
    private void checkAds(int position) {
        if (Constants.originalInterstitialAd != null) {
            if (Constants.adsCount == 0) {
                progressDialog.show();
                // The delay gives the dialog 2000 ms on screen. The callback set just below is
                // already attached when show fires. The context must be an Activity for this cast.
                new Handler().postDelayed(() -> Constants.originalInterstitialAd.show(((Activity) context)), 2000);
                Constants.originalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The counter only leaves 0 through this dismissal, so the next taps skip
                        // ads until it wraps.
                        Constants.adsCount++;
                        Constants.originalInterstitialAd = null;
                        Constants.adsRequestPermission = true;
                        // The category opens when the ad is dismissed, or when it fails to show
                        // (handler below).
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
                        // Only the ad reference is cleared here; adsRequestPermission is set on
                        // dismissal or failure.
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

    private void goToNext(int position){
        // Both values come from the list at the captured position and go to BirthActivity as the
        // categoryId and categoryName extras.
        String categoryId = categoryList.get(position).getCategoryId();
        String categoryName = categoryList.get(position).getCategoryName();
        context.startActivity(new Intent(context,BirthActivity.class).putExtra("categoryId",categoryId).putExtra("categoryName",categoryName));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        ImageView imageCategory;
        TextView tvName;

        public viewHolder(View itemView) {
            super(itemView);
            imageCategory = itemView.findViewById(R.id.img_category_rcy);
            tvName = itemView.findViewById(R.id.tv_name_category_rcy);
            // Runs once per created holder and overwrites the adapter's single progressDialog
            // field.
            progressDialog = new AdProgressDialog(context);
        }
    }
}
