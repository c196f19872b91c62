/*
 * Lists the designs saved as favourites in a two-column grid, with a banner ad above it. The rows
 * are read once in onCreate from the same Room database file the design screen writes, so changes
 * made elsewhere appear only when this activity is created again. An empty result hides the grid
 * and shows the "not found" text instead.
 */
package com.jalmedor.cakesideas.birthday.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.adapters.FavouriteAdapter;
import com.jalmedor.cakesideas.birthday.room.AppDatabase;
import com.jalmedor.cakesideas.birthday.room.FavouriteDesign;
import com.jalmedor.cakesideas.birthday.room.RoomDao;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        getDesignList();

    }

    private void getDesignList() {

        RecyclerView rDesignList = findViewById(R.id.rcy_favourite_design);
        TextView tvEmpty = findViewById(R.id.tv_not_found);

        // Same database name as the design screen, so both read and write the same favourites.
        AppDatabase db = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "db_birth_app")
                .allowMainThreadQueries()
                .build();

        RoomDao roomDao = db.roomDao();
        List<FavouriteDesign> designList = roomDao.getFavouriteDesign();
        // The query has already returned its rows as a list, so the database can be closed before
        // the list is displayed.
        db.close();

        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rDesignList.setLayoutManager(layoutManager);

        FavouriteAdapter favouriteAdapter = new FavouriteAdapter(this, designList);
        rDesignList.setAdapter(favouriteAdapter);

        // With no saved favourites the grid is hidden and the empty-state text shown; otherwise
        // the reverse.
        if (designList.size() > 0){
            tvEmpty.setVisibility(View.GONE);
            rDesignList.setVisibility(View.VISIBLE);
        }else {
            rDesignList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

    }

}
