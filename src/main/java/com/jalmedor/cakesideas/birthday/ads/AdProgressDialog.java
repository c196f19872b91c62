/*
 * A dialog with no title bar and no cancel by back press or outside tap, which shows the
 * progress_dialog_ad layout over a transparent window background.
 */
package com.jalmedor.cakesideas.birthday.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.jalmedor.cakesideas.birthday.R;

import java.util.Objects;

public class AdProgressDialog extends Dialog {

    public AdProgressDialog(@NonNull Context context) {
        super(context);

        // This has to come before setContentView, because Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.progress_dialog_ad);

        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);

    }
}
