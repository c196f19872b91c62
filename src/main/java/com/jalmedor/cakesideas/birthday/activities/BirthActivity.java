/*
 * Shows the designs of one category in a two-column grid, fetched from the server by the category
 * id passed in the launching intent. onCreate starts a banner ad, sets up the views and loading
 * dialog through view(), then calls getBirth(), which enqueues an asynchronous Retrofit request.
 * Its callback either fills the grid and toggles the empty-state text, or dismisses the dialog and
 * shows a toast. Pulling down to refresh repeats the same request.
 */
package com.jalmedor.cakesideas.birthday.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.adapters.BirthAdapter;
import com.jalmedor.cakesideas.birthday.connections.ResponseBirth;
import com.jalmedor.cakesideas.birthday.connections.RetrofitClient;
import com.jalmedor.cakesideas.birthday.models.BirthModelClass;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BirthActivity extends AppCompatActivity {

    TextView tvCategoryName, tvEmpty;
    RecyclerView rBirth;
    AdView adView;
    ProgressDialog progressDialog;
    /**
     * Category id read from the "categoryId" intent extra and sent as the request parameter on
     * every load, refreshes included.
     */
    String categoryId;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        getSupportActionBar().setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.cat_bg));

        // view() has to run first: getBirth() uses the progress dialog and category id, and the
        // refresh listener below needs refreshLayout, all of which are set there.
        view();

        getBirth();

        refreshLayout.setOnRefreshListener(() -> {
            getBirth();
            // The swipe spinner is turned off at once because the blocking progress dialog shown
            // by getBirth() signals the load instead.
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * The dialog shown here stays up until one of the two callbacks below dismisses it.
     */
    private void getBirth() {
        progressDialog.show();

        Call<ResponseBirth> call = RetrofitClient.getInstance().getApi().allDesigns(categoryId);

        call.enqueue(new Callback<ResponseBirth>() {
            @Override
            public void onResponse(Call<ResponseBirth> call, Response<ResponseBirth> response) {

                // A non-2xx response has no body and is handled as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<BirthModelClass> birthList = response.body().getBirthList();

                // Each successful load builds a fresh two-column grid and adapter, so a refresh
                // replaces the previous list rather than appending to it.
                LinearLayoutManager layoutManager = new GridLayoutManager(BirthActivity.this, 2);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                rBirth.setLayoutManager(layoutManager);

                BirthAdapter birthAdapter = new BirthAdapter(BirthActivity.this, birthList);
                rBirth.setAdapter(birthAdapter);

                progressDialog.dismiss();

                // With zero designs the grid is hidden and the "not found" text shown; otherwise
                // the reverse.
                if (birthList.size() > 0) {
                    tvEmpty.setVisibility(View.GONE);
                    rBirth.setVisibility(View.VISIBLE);
                } else {
                    rBirth.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseBirth> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BirthActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void view() {
        rBirth = findViewById(R.id.rcy_birth);
        tvEmpty = findViewById(R.id.tv_not_found);
        refreshLayout = findViewById(R.id.refresh_birth);

        categoryId = getIntent().getStringExtra("categoryId");
        // The category name goes into a static field shared across the app rather than a field of
        // this activity.
        Constants.categoryName = getIntent().getStringExtra("categoryName");

        progressDialog = new ProgressDialog(BirthActivity.this);
        progressDialog.setTitle("Loading...");
        // Neither outside taps nor the back key can close the dialog, so only the request
        // callbacks end it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

    }

}
