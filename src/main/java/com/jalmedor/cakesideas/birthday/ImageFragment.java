package com.jalmedor.cakesideas.birthday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Full-screen viewer for the image whose URL is in Constants.popupImage at the time the view is
 * created.
 */
public class ImageFragment extends DialogFragment {

    public static ImageFragment getInstance() {
        return new ImageFragment();
    }
    ImageView imageView;
    ImageView btnBack;

    ProgressBar progressBar;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LoadingScreenTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_image, container, false);
        imageView=v.findViewById(R.id.image_dialog);
        btnBack=v.findViewById(R.id.close_fragment_dialog);

        progressBar=v.findViewById(R.id.progressbar_tattoo);


        // Reads the shared URL on every view creation, so set Constants.popupImage before showing
        // the dialog.
        GlideUtils.loadImageWithProgress(getContext(),imageView,Constants.popupImage,progressBar);


        btnBack.setOnClickListener(view ->{
            dismiss();
        } );

        return v;
    }
}
