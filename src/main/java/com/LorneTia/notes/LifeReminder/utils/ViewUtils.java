/*
 * Static UI helpers in a class that cannot be instantiated: analytics event logging, one shared
 * progress dialog, resolving a content Uri to a file path, Base64 round-tripping of bitmaps as
 * PNG, tinting drawables, dp and sp conversion, and building ad request objects. The only shared
 * state is progressDialog, so showProgressDialog must come before dismissProgressDialog, and a
 * second show replaces the reference. The analytics and progress dialog helpers log failures
 * instead of throwing, and stringToBitMap returns null on failure.
 */
package com.LorneTia.notes.LifeReminder.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.LorneTia.notes.LifeReminder.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;

public final class ViewUtils {

    private ViewUtils(){
    }


    public static void set_FirebaseAnalytics_Events(AppCompatActivity appCompatActivity, String event_name) {
            try {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(appCompatActivity);
                Bundle bundle = new Bundle();
                // An empty Bundle sends the event with no parameters; success is logged at error
                // level too, with the event name.
                mFirebaseAnalytics.logEvent(event_name, bundle);
                Log.e("set_FirebaseAnalytics_Events logEvent : ", " "+event_name);
            } catch (Exception e) {
                Log.e("set_FirebaseAnalytics_Events logEvent : ", ""+e.toString());
            }
    }

    /**
     * Holds the most recently shown dialog; it is public, so other code can reach it directly.
     */
    public static ProgressDialog progressDialog;

    public static void showProgressDialog(String msg, Context context) {
        try {
            // Each call creates a new dialog and overwrites the field, so an earlier dialog still
            // on screen can no longer be dismissed through dismissProgressDialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);

            progressDialog.show();
        }
        catch (Exception e){
            Log.e("show Progress issue" , ""+e.toString());
        }
    }

    public static void dismissProgressDialog() {
        try {
            // Called before any show, the field is null; the resulting exception is caught and
            // logged.
            progressDialog.dismiss();
        }
        catch (Exception e){
            Log.e("Dismiss Progress issue" , ""+e.toString());
        }
    }

     public static String getRealPathFromURI(Uri uri,Context context) {
            String result;
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the MediaStore DATA column only, and only the first
            // row of the result is read.
            Cursor cursor =context.getContentResolver().query(uri, proj, null, null, null);

            // No cursor or an empty result yields null rather than throwing.
            if (cursor == null) {
                return null;
            }
            try {
                if (cursor.moveToFirst()) {
                    // Throws IllegalArgumentException if the provider has no such column; the
                    // finally block still closes the cursor before it propagates.
                    int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                    result = cursor.getString(column_index);
                } else {
                    result = null;
                }
            } finally {
                cursor.close();
            }
            return result;
    }


         public static String bitMapToString(Context context, Bitmap bitmap){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 is ignored; Base64.DEFAULT wraps the
            // output in lines, which stringToBitMap decodes with the same flag.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte [] b=baos.toByteArray();
            String temp= Base64.encodeToString(b, Base64.DEFAULT);
            return temp;
        }

        public static Bitmap stringToBitMap(Context context, String encodedString){
            try {
                byte [] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
                // Malformed Base64 throws and yields null through the catch, while bytes that are
                // not an image make decodeByteArray return null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                return bitmap;
            } catch(Exception e) {
                e.getMessage();
                return null;
            }
        }

    public static void changeIconDrawableToGray(Context context, Drawable drawable, int colorRes) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not tint other
            // drawables loaded from the same resource.
            drawable.mutate();
            // API 29 and up use BlendModeColorFilter, older versions the PorterDuff overload;
            // SRC_ATOP in both keeps the icon's alpha and paints the resource color over it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter filter = new BlendModeColorFilter
                        (ContextCompat.getColor(context, colorRes), BlendMode.SRC_ATOP);
                drawable.setColorFilter(filter);
            } else {
                drawable.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * At density 2.0, 16dp gives 32px; spToPx also applies the user's font scale, so with
     * scaledDensity 2.3, 14sp gives 32.2px.
     */
    public static float dpToPx(Context mContext, float dp){return dp * mContext.getResources().getDisplayMetrics().density;}
    public static float spToPx(Context mContext, float sp){return sp * mContext.getResources().getDisplayMetrics().scaledDensity;}


    /**
     * Builds a configuration capping ad content at the G rating and returns it; applying it is
     * left to the caller.
     */
    public static RequestConfiguration add_RequestConfiguration(Activity activity) {
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                        .build();

        return requestConfiguration;
    }

    public static AdRequest get_adrequest(Activity activity) {
        // An AdRequest with default settings.
        AdRequest adRequest = new AdRequest.Builder().build();

        return adRequest;
    }

}
