/*
 * Holds app-wide mutable static fields with no synchronization. ImageFragment reads popupImage
 * each time its view is created, so it must be set before that dialog is shown.
 */
package com.jalmedor.cakesideas.birthday;

import com.jalmedor.cakesideas.birthday.models.BirthModelClass;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public  static List<BirthModelClass> finalBirthList = new ArrayList<>();

    public static String categoryName;
    public static String popupImage;


    public static boolean splashScreen = true;
    public static boolean internetAvailable = false;

    public static int adsCount=0;
    public static int adsClick = 2;
    public static boolean adsRequestPermission = true;
    /**
     * Starts as null, so any reader must check for null before using it.
     */
    public static InterstitialAd originalInterstitialAd = null;

}
