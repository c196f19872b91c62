/*
 * Shows the category list fetched from the backend. onCreate first binds the views and builds the
 * progress dialog in view(), then getCategory() queues a request whose callback, run on the main
 * looper by RetrofitClient, either fills the RecyclerView or shows a toast. Swiping down runs the
 * same request again. onResume loads an interstitial ad only while the shared Constants flag
 * allows it, and the options menu opens FavouriteActivity.
 */
package com.jalmedor.cakesideas.birthday.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.adapters.CategoryAdapter;
import com.jalmedor.cakesideas.birthday.ads.InterstitialAdsLoader;
import com.jalmedor.cakesideas.birthday.connections.ResponseCategory;
import com.jalmedor.cakesideas.birthday.connections.RetrofitClient;
import com.jalmedor.cakesideas.birthday.models.CategoryModelClass;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The launcher screen: the categories in a list that can be refreshed by swiping, and a menu item
 * that opens the favourites.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView rCategory;
    ProgressDialog progressDialog;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // view() must come before getCategory(), because getCategory() shows the progress dialog
        // created in view(); in the other order progressDialog is still null.
        view();

        getCategory();

        // setRefreshing(false) runs as soon as the request is queued, so the swipe spinner hides
        // at once and the blocking progress dialog stands for the load instead.
        refreshLayout.setOnRefreshListener(() -> {
            getCategory();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * The adapters and the loader set adsRequestPermission again once an ad is used up or failed,
     * so the next one is requested whenever this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so later resumes skip loading until other code sets
        // it true again.
        if (Constants.adsRequestPermission) {
            Constants.adsRequestPermission = false;
            InterstitialAdsLoader.loadInterstitialAd(this, getString(R.string.intersititial_ad_id));
        }
    }

    private void getCategory() {
        // The dialog cannot be cancelled, so it blocks the screen until a callback dismisses it;
        // both onResponse and onFailure must dismiss it on every path.
        progressDialog.show();

        Call<ResponseCategory> call = RetrofitClient.getInstance().getApi().getCategory();

        call.enqueue(new Callback<ResponseCategory>() {
            @Override
            public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {

                // Retrofit gives a null body for a non-2xx status such as 500, so wrapping the
                // response in an HttpException sends that case through onFailure, which closes the
                // dialog and shows the toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<CategoryModelClass> categoryList = response.body().getCategoryList();

                // Each load sets a new layout manager and adapter, so a refresh replaces the whole
                // list rather than updating the old adapter.
                rCategory.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                rCategory.setAdapter(new CategoryAdapter(MainActivity.this, categoryList));

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseCategory> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void view() {
        rCategory = findViewById(R.id.rcy_category_main);
        refreshLayout = findViewById(R.id.refresh_main);

        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setTitle("Loading...");
        // Together with setCancelable(false), neither a touch outside nor the back key closes the
        // dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite_menu) {
            startActivity(new Intent(this, FavouriteActivity.class));
            return true;
        }
        // Items other than the favourites entry fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
