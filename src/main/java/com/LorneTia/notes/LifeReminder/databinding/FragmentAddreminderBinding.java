/*
 * Holds typed references to the views of the add-reminder layout: title and description fields,
 * date and time rows, seven weekday icons, two spinners, a close icon and a save button. Both
 * inflate methods build the layout and hand its root to bind. bind resolves each child by ID,
 * stops at the first required view it cannot find, and throws with that view's resource name. An
 * instance never changes after bind returns, so callers read the public fields directly and place
 * getRoot() on screen. Only the header row may be absent, in which case its field is null.
 */
package com.LorneTia.notes.LifeReminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorneTia.notes.LifeReminder.R;

public final class FragmentAddreminderBinding implements ViewBinding {
    /**
     * Root of the inflated tree, cast to LinearLayout in bind; getRoot exposes it so callers can
     * place the whole layout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final EditText edtDescription;

    @NonNull
    public final EditText edtTitle;

    @NonNull
    public final ImageView imgDate;

    @NonNull
    public final ImageView imgFri;

    @NonNull
    public final ImageView imgMon;

    @NonNull
    public final ImageView imgSat;

    @NonNull
    public final ImageView imgSun;

    @NonNull
    public final ImageView imgThu;

    @NonNull
    public final ImageView imgTime;

    @NonNull
    public final ImageView imgTue;

    @NonNull
    public final ImageView imgWed;

    @NonNull
    public final ImageView imgclose;

    @NonNull
    public final LinearLayout linearWeekdays;

    @NonNull
    public final LinearLayout llDateValue;

    /**
     * The only nullable field, because bind does not check the header lookup, so any reader must
     * test it for null; every other field is non-null once bind returns.
     */
    @Nullable
    public final LinearLayout llHeader;

    @NonNull
    public final LinearLayout llTimeValue;

    @NonNull
    public final Spinner spinnerReminderTypes;

    @NonNull
    public final Spinner spinnerRepeatAlarmType;

    @NonNull
    public final TextView txtDateValue;

    @NonNull
    public final TextView txtTimeValue;

    /**
     * Private, so instances come only from bind after each required view has been found; it only
     * stores the references it is given.
     */
    private FragmentAddreminderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
            @NonNull EditText edtDescription, @NonNull EditText edtTitle, @NonNull ImageView imgDate,
            @NonNull ImageView imgFri, @NonNull ImageView imgMon, @NonNull ImageView imgSat,
            @NonNull ImageView imgSun, @NonNull ImageView imgThu, @NonNull ImageView imgTime,
            @NonNull ImageView imgTue, @NonNull ImageView imgWed, @NonNull ImageView imgclose,
            @NonNull LinearLayout linearWeekdays, @NonNull LinearLayout llDateValue,
            @Nullable LinearLayout llHeader, @NonNull LinearLayout llTimeValue,
            @NonNull Spinner spinnerReminderTypes, @NonNull Spinner spinnerRepeatAlarmType,
            @NonNull TextView txtDateValue, @NonNull TextView txtTimeValue) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.edtDescription = edtDescription;
        this.edtTitle = edtTitle;
        this.imgDate = imgDate;
        this.imgFri = imgFri;
        this.imgMon = imgMon;
        this.imgSat = imgSat;
        this.imgSun = imgSun;
        this.imgThu = imgThu;
        this.imgTime = imgTime;
        this.imgTue = imgTue;
        this.imgWed = imgWed;
        this.imgclose = imgclose;
        this.linearWeekdays = linearWeekdays;
        this.llDateValue = llDateValue;
        this.llHeader = llHeader;
        this.llTimeValue = llTimeValue;
        this.spinnerReminderTypes = spinnerReminderTypes;
        this.spinnerRepeatAlarmType = spinnerRepeatAlarmType;
        this.txtDateValue = txtDateValue;
        this.txtTimeValue = txtTimeValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has nothing to build layout params from, so the root's layout
     * attributes that need a parent are not applied until the view is added somewhere.
     */
    @NonNull
    public static FragmentAddreminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddreminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params for the root, but never attaches.
        // With attachToRoot true the inflater would return parent instead of the layout root, and
        // bind needs the layout root.
        View root = inflater.inflate(R.layout.fragment_addreminder, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order inside the labeled block, and a miss breaks
     * out with id still holding the failing ID. So if both imgMon and txtTimeValue are absent,
     * only imgMon is reported. rootView must be a LinearLayout or the cast at the end throws
     * ClassCastException.
     */
    @NonNull
    public static FragmentAddreminderBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last assigned value survives the break and can be
        // turned into a name below.
        int id;
        missingId: {
            id = R.id.btnSave;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.edtDescription;
            EditText edtDescription = ViewBindings.findChildViewById(rootView, id);
            if (edtDescription == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            id = R.id.imgDate;
            ImageView imgDate = ViewBindings.findChildViewById(rootView, id);
            if (imgDate == null) {
                break missingId;
            }

            id = R.id.imgFri;
            ImageView imgFri = ViewBindings.findChildViewById(rootView, id);
            if (imgFri == null) {
                break missingId;
            }

            id = R.id.imgMon;
            ImageView imgMon = ViewBindings.findChildViewById(rootView, id);
            if (imgMon == null) {
                break missingId;
            }

            id = R.id.imgSat;
            ImageView imgSat = ViewBindings.findChildViewById(rootView, id);
            if (imgSat == null) {
                break missingId;
            }

            id = R.id.imgSun;
            ImageView imgSun = ViewBindings.findChildViewById(rootView, id);
            if (imgSun == null) {
                break missingId;
            }

            id = R.id.imgThu;
            ImageView imgThu = ViewBindings.findChildViewById(rootView, id);
            if (imgThu == null) {
                break missingId;
            }

            id = R.id.imgTime;
            ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
            if (imgTime == null) {
                break missingId;
            }

            id = R.id.imgTue;
            ImageView imgTue = ViewBindings.findChildViewById(rootView, id);
            if (imgTue == null) {
                break missingId;
            }

            id = R.id.imgWed;
            ImageView imgWed = ViewBindings.findChildViewById(rootView, id);
            if (imgWed == null) {
                break missingId;
            }

            id = R.id.imgclose;
            ImageView imgclose = ViewBindings.findChildViewById(rootView, id);
            if (imgclose == null) {
                break missingId;
            }

            id = R.id.linearWeekdays;
            LinearLayout linearWeekdays = ViewBindings.findChildViewById(rootView, id);
            if (linearWeekdays == null) {
                break missingId;
            }

            id = R.id.llDateValue;
            LinearLayout llDateValue = ViewBindings.findChildViewById(rootView, id);
            if (llDateValue == null) {
                break missingId;
            }

            // The header is optional in this layout
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, R.id.ll_header);

            // Required checks resume here; the header lookup before this point never breaks out,
            // so a missing header cannot cause the exception.
            id = R.id.llTimeValue;
            LinearLayout llTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (llTimeValue == null) {
                break missingId;
            }

            id = R.id.spinner_reminderTypes;
            Spinner spinnerReminderTypes = ViewBindings.findChildViewById(rootView, id);
            if (spinnerReminderTypes == null) {
                break missingId;
            }

            id = R.id.spinner_RepeatAlarmType;
            Spinner spinnerRepeatAlarmType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerRepeatAlarmType == null) {
                break missingId;
            }

            id = R.id.txtDateValue;
            TextView txtDateValue = ViewBindings.findChildViewById(rootView, id);
            if (txtDateValue == null) {
                break missingId;
            }

            id = R.id.txtTimeValue;
            TextView txtTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeValue == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded; llHeader is passed on as found,
            // possibly null.
            return new FragmentAddreminderBinding((LinearLayout) rootView, btnSave, edtDescription,
                    edtTitle, imgDate, imgFri, imgMon, imgSat, imgSun, imgThu, imgTime, imgTue,
                    imgWed, imgclose, linearWeekdays, llDateValue, llHeader, llTimeValue,
                    spinnerReminderTypes, spinnerRepeatAlarmType, txtDateValue, txtTimeValue);
        }
        // Reached only by a break; getResourceName turns the numeric ID into its
        // package:type/entry name, and itself throws Resources.NotFoundException for an ID these
        // resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
