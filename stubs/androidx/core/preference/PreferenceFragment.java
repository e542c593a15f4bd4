// Stand-in for androidx.core.preference.PreferenceFragment, which no registry serves: an androidx
// Fragment that shows a framework android.preference screen. All rows are made at once in a
// scrolling column (so every row's views can be looked up from the fragment's view), and a tapped
// row goes through PreferenceScreen's own click handling, which calls the preference's
// OnPreferenceClickListener. The PreferenceManager constructor and inflateFromResource are public
// in the framework classes but left out of the SDK's API surface.
package androidx.core.preference;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class PreferenceFragment extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;
    private LinearLayout rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(requireActivity(), FIRST_REQUEST_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindPreferences();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        rows = null;
        super.onDestroyView();
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(requireActivity(), preferencesResId,
                preferenceScreen);
        preferenceScreen.getRootAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bindPreferences();
            }
        });
        bindPreferences();
    }

    public Preference findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    /**
     * Makes one row per preference of the flattened screen. When the rows already match the
     * screen, each preference rebinds its own row in place, so listeners set on a row's views stay.
     */
    private void bindPreferences() {
        if (rows == null || preferenceScreen == null) {
            return;
        }
        ListAdapter adapter = preferenceScreen.getRootAdapter();
        boolean rebind = rows.getChildCount() == adapter.getCount();
        if (!rebind) {
            rows.removeAllViews();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Preference preference = (Preference) adapter.getItem(i);
            if (rebind) {
                preference.getView(rows.getChildAt(i), rows);
                continue;
            }
            View row = preference.getView(null, rows);
            if (adapter.isEnabled(i)) {
                final int position = i;
                row.setOnClickListener(v -> preferenceScreen.onItemClick(null, v, position, position));
            }
            rows.addView(row);
        }
    }
}
