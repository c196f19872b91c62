/*
 * Pages through a list of designs one at a time, lets the user mark the shown design as a
 * favourite in a local Room database, and shares its image through the system share sheet. The
 * list comes from the static Constants.finalBirthList and the start page from the "position"
 * intent extra. currentItem tracks the page on screen and is what both buttons act on. Sharing
 * downloads the image on a background task into the app cache, showing percent progress in a
 * dialog, and reuses the cached file on later shares. Favourite lookups run synchronously on the
 * main thread.
 */
package com.jalmedor.cakesideas.birthday.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.jalmedor.cakesideas.birthday.Constants;
import com.jalmedor.cakesideas.birthday.CurlPageTransformer;
import com.jalmedor.cakesideas.birthday.CustomProgressDialog;
import com.jalmedor.cakesideas.birthday.R;
import com.jalmedor.cakesideas.birthday.adapters.DesignAdapter;
import com.jalmedor.cakesideas.birthday.models.BirthModelClass;
import com.jalmedor.cakesideas.birthday.room.AppDatabase;
import com.jalmedor.cakesideas.birthday.room.FavouriteDesign;
import com.jalmedor.cakesideas.birthday.room.RoomDao;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DesignActivity extends AppCompatActivity {

    ViewPager viewPager;
    ImageView btnFavourite, btnShare;
    RoomDao roomDao;
    List<BirthModelClass> birthList = new ArrayList<>();
    /**
     * position is the page requested by the intent; currentItem starts equal to it and then
     * follows page changes.
     */
    int currentItem, position;
    /**
     * Name of the cache file for the image being shared; set on each share click and read later by
     * share() and by the download's completion, so both refer to the same file.
     */
    String fileName;

    TextView progressText;
    CustomProgressDialog progressDialog;
    AppDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);

        view();

        getBirthList();

        btnShare.setOnClickListener(view -> {

            String nameId = birthList.get(currentItem).getBirthImage();
            // guessFileName derives a name from the image URL, giving each design its own cache
            // entry.
            fileName = URLUtil.guessFileName(nameId, null, null);

            File file = new File(getCacheDir(), fileName);

            // Reuse a previously downloaded copy from the cache if present
            if (file.exists()) {

                share();

            } else {

                progressDialog.show();
                progressText.setText("Download: 0%");
                // The download runs off the main thread; its onPostExecute writes the file and
                // then calls share().
                new ImageDownload().execute(nameId);

            }

        });

        btnFavourite.setOnClickListener(view -> {

            String designId = birthList.get(currentItem).getBirthId();
            String designCategory = birthList.get(currentItem).getBirthCategory();
            String designImage = birthList.get(currentItem).getBirthImage();

            // Toggles the favourite: an existing row is deleted or a new one saved, and the heart
            // icon is switched to match, red meaning saved.
            boolean isExist = roomDao.is_design_exist(designId);

            if (isExist) {

                roomDao.deleteDesign(designId);
                btnFavourite.setImageResource(R.drawable.ic_heart);

            } else {

                FavouriteDesign design = new FavouriteDesign(0, designId, designCategory, designImage);
                roomDao.saveDesign(design);
                btnFavourite.setImageResource(R.drawable.ic_heart_red);

            }

        });

    }

    /**
     * The authority given to FileProvider must match a provider declared in the app manifest, or
     * getUriForFile throws; the read-permission flag lets the chosen app open the content URI.
     */
    private void share() {
        Uri uri = FileProvider.getUriForFile(DesignActivity.this, "com.jalmedor.cakesideas.birthday", new File(getCacheDir(), fileName));

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Design"));
    }

    private void getBirthList() {

        // Clearing first means a repeated call leaves one copy of the shared list rather than
        // duplicates.
        birthList.clear();
        birthList.addAll(Constants.finalBirthList);

        DesignAdapter designAdapter = new DesignAdapter(DesignActivity.this, birthList);
        viewPager.setAdapter(designAdapter);

        ViewPager.PageTransformer pageTransformer = new CurlPageTransformer();
        viewPager.setPageTransformer(true, pageTransformer);

        // Jumps to the design picked on the previous screen before the listener is attached, so
        // the first page's heart state is set by the check further down, not by onPageSelected.
        viewPager.setCurrentItem(position);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Keeps currentItem in step with the visible page, since the share and favourite
                // buttons index birthList with it.
                currentItem = i;

                String designId = birthList.get(currentItem).getBirthId();

                boolean isExist = roomDao.is_design_exist(designId);
                if (isExist) {
                    btnFavourite.setImageResource(R.drawable.ic_heart_red);
                } else {
                    btnFavourite.setImageResource(R.drawable.ic_heart);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Sets the heart icon for the starting page; the size check avoids indexing an empty list.
        if (birthList.size() > 0){

            String designId = birthList.get(currentItem).getBirthId();

            boolean isExist = roomDao.is_design_exist(designId);
            if (isExist) {
                btnFavourite.setImageResource(R.drawable.ic_heart_red);
            } else {
                btnFavourite.setImageResource(R.drawable.ic_heart);
            }

        }

    }

    public void view() {
        // allowMainThreadQueries lets the DAO calls in the click and page listeners run
        // synchronously on the UI thread; the database is closed in onDestroy.
        db = Room
                .databaseBuilder(getApplicationContext(), AppDatabase.class, "db_birth_app")
                .allowMainThreadQueries()
                .build();

        roomDao = db.roomDao();

        // Defaults to the first page when the extra is missing.
        position = getIntent().getIntExtra("position", 0);
        currentItem = position;

        viewPager = findViewById(R.id.viewpager_birth);
        btnFavourite = findViewById(R.id.img_favourite_birth);
        btnShare = findViewById(R.id.img_share_birth);

        progressDialog = new CustomProgressDialog(this);
        // The progress label is part of the custom dialog's layout, so it is looked up on the
        // dialog rather than on the activity.
        progressText = progressDialog.findViewById(R.id.tv_progress_loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Downloads the image at the given URL into memory while reporting percent progress, and hands
     * the bytes, or null on failure, to the main thread.
     */
    private class ImageDownload extends AsyncTask<String, Integer, byte[]> {

        @Override
        protected byte[] doInBackground(String... strings) {
            String imageUrl = strings[0];

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            InputStream inputStream = null;

            try {

                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();

                // getContentLength returns -1 when the length is unknown; no percentage is shown
                // then.
                int fileLength = connection.getContentLength();

                inputStream = connection.getInputStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                // Reads in 1 KB chunks; total counts the bytes received so far for the percentage.
                byte[] data = new byte[1024];
                int count = 0;
                int total = 0;

                while ((count = bufferedInputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                    total += count;
                    // Report download progress as a percentage of the content length
                    if (fileLength > 0) {
                        // The float cast avoids integer division: with fileLength 4096 and total
                        // 2048, 2048 / 4096f * 100 gives 50, whereas int division would give 0
                        // until the last chunk.
                        publishProgress((int) ((total / (float) fileLength) * 100));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failed download gives nothing, so no partial image is cached or shared.
                return null;

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return outputStream.toByteArray();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            int percentage = values[0];
            // onProgressUpdate runs on the main thread, so the dialog label can be set directly
            // here.
            progressText.setText("Download: " + percentage + "%");

        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);

            // Dismissed before the result is checked so the dialog closes on failure as well as on
            // success.
            progressDialog.dismiss();

            if (bytes == null) {
                Toast.makeText(DesignActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Uses the fileName set by the share click, so the next share of the same design finds
            // this file and skips the download.
            File file = new File(getCacheDir(), fileName);

            // The file is written on the main thread and then shared.
            try (FileOutputStream fOut = new FileOutputStream(file)) {

                fOut.write(bytes);
                progressDialog.dismiss();

                share();

            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(DesignActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
