/*
 * Gives typed access to the info layout: eight LinearLayout rows whose IDs refer to contact,
 * sharing, rating, more apps, a website and three social networks, plus text views for the app
 * version and privacy. The inflate overloads create the layout and delegate to bind. bind finds
 * each child by ID and throws a NullPointerException carrying the resource name of the first one
 * missing. Otherwise it stores all ten views in final fields. Callers read those fields and add
 * getRoot() to their view hierarchy.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class FragmentInfoBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the given root view to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContactUS;

    @NonNull
    public final LinearLayout llFollowUsOnInstagram;

    @NonNull
    public final LinearLayout llFollowUsOnTwitter;

    @NonNull
    public final LinearLayout llLikeUsOnFacebook;

    @NonNull
    public final LinearLayout llMoreApps;

    @NonNull
    public final LinearLayout llRateThisApp;

    @NonNull
    public final LinearLayout llShareApp;

    @NonNull
    public final LinearLayout llVisitOurWebsite;

    @NonNull
    public final AppCompatTextView txtAppVersion;

    @NonNull
    public final AppCompatTextView txtPrivacy;

    /**
     * Private, so a binding exists only after bind has found all ten views; it just stores them.
     */
    private FragmentInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContactUS,
            @NonNull LinearLayout llFollowUsOnInstagram, @NonNull LinearLayout llFollowUsOnTwitter,
            @NonNull LinearLayout llLikeUsOnFacebook, @NonNull LinearLayout llMoreApps,
            @NonNull LinearLayout llRateThisApp, @NonNull LinearLayout llShareApp,
            @NonNull LinearLayout llVisitOurWebsite, @NonNull AppCompatTextView txtAppVersion,
            @NonNull AppCompatTextView txtPrivacy) {
        this.rootView = rootView;
        this.llContactUS = llContactUS;
        this.llFollowUsOnInstagram = llFollowUsOnInstagram;
        this.llFollowUsOnTwitter = llFollowUsOnTwitter;
        this.llLikeUsOnFacebook = llLikeUsOnFacebook;
        this.llMoreApps = llMoreApps;
        this.llRateThisApp = llRateThisApp;
        this.llShareApp = llShareApp;
        this.llVisitOurWebsite = llVisitOurWebsite;
        this.txtAppVersion = txtAppVersion;
        this.txtPrivacy = txtPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching; the root's layout_ attributes are not turned into
     * layout params until it is added to a parent.
     */
    @NonNull
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoBinding bind(@NonNull View rootView) {
        int id;
        // All ten lookups are required, and the first null ends the block with id naming that
        // view. For example, a layout lacking both ll_Share_App and txt_privacy reports only
        // ll_Share_App.
        missingId: {
            id = R.id.ll_ContactUS;
            LinearLayout llContactUS = ViewBindings.findChildViewById(rootView, id);
            if (llContactUS == null) {
                break missingId;
            }

            id = R.id.ll_follow_us_on_instagram;
            LinearLayout llFollowUsOnInstagram = ViewBindings.findChildViewById(rootView, id);
            if (llFollowUsOnInstagram == null) {
                break missingId;
            }

            id = R.id.ll_follow_us_on_twitter;
            LinearLayout llFollowUsOnTwitter = ViewBindings.findChildViewById(rootView, id);
            if (llFollowUsOnTwitter == null) {
                break missingId;
            }

            id = R.id.ll_like_us_on_facebook;
            LinearLayout llLikeUsOnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (llLikeUsOnFacebook == null) {
                break missingId;
            }

            id = R.id.ll_More_Apps;
            LinearLayout llMoreApps = ViewBindings.findChildViewById(rootView, id);
            if (llMoreApps == null) {
                break missingId;
            }

            id = R.id.ll_Rate_This_App;
            LinearLayout llRateThisApp = ViewBindings.findChildViewById(rootView, id);
            if (llRateThisApp == null) {
                break missingId;
            }

            id = R.id.ll_Share_App;
            LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
            if (llShareApp == null) {
                break missingId;
            }

            id = R.id.ll_visit_our_website;
            LinearLayout llVisitOurWebsite = ViewBindings.findChildViewById(rootView, id);
            if (llVisitOurWebsite == null) {
                break missingId;
            }

            id = R.id.txt_app_version;
            // findChildViewById casts to the declared type, so a view of another class under this
            // ID fails with ClassCastException at this assignment, not with the missing-view
            // error.
            AppCompatTextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtAppVersion == null) {
                break missingId;
            }

            id = R.id.txt_privacy;
            AppCompatTextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (txtPrivacy == null) {
                break missingId;
            }

            return new FragmentInfoBinding((LinearLayout) rootView, llContactUS,
                    llFollowUsOnInstagram, llFollowUsOnTwitter, llLikeUsOnFacebook, llMoreApps,
                    llRateThisApp, llShareApp, llVisitOurWebsite, txtAppVersion, txtPrivacy);
        }
        // Only reached through break; the ID is converted to its resource name so the message says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
