/*
 * Hosts the app's navigation drawer and swaps the screens it offers (home, calendar, notes, nearby
 * tasks, reminder lists, settings, info) into one container view. onCreate registers with
 * EventBus, starts ReminderService, enqueues a one-off BackupWorker, begins the billing check and
 * ad setup, reads the premium flag, and then builds the UI. Screens share state through
 * ConstantData statics: the preference store, premiumFlag, the IsFrom flags and the database
 * adapter. Each screen switch first empties the back stack through set_fragment_popBackStack,
 * which leaves an open fragmentTransaction for the caller to commit. getReminder sorts every
 * stored reminder into overdue, today, tomorrow and upcoming lists; initializeCountDrawer shows
 * their sizes in the drawer; Pusher events on EventBus trigger these refreshes.
 */
package com.LorneTia.notes.LifeReminder.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.LorneTia.notes.LifeReminder.Data.ConstantData;
import com.LorneTia.notes.LifeReminder.Data.ReminderData;
import com.LorneTia.notes.LifeReminder.Data.SharedPreference;
import com.LorneTia.notes.LifeReminder.Fragments.AllRemiderFragment;
import com.LorneTia.notes.LifeReminder.Fragments.Calender_Fragment;
import com.LorneTia.notes.LifeReminder.Fragments.HomeFragment;
import com.LorneTia.notes.LifeReminder.Fragments.InfoFragment;
import com.LorneTia.notes.LifeReminder.Fragments.NotesListFragment;
import com.LorneTia.notes.LifeReminder.Fragments.Reminder_List_Fragment;
import com.LorneTia.notes.LifeReminder.Fragments.SettingsFragment;
import com.LorneTia.notes.LifeReminder.InAppBilling.IabBroadcastReceiver;
import com.LorneTia.notes.LifeReminder.InAppBilling.IabHelper;
import com.LorneTia.notes.LifeReminder.InAppBilling.IabResult;
import com.LorneTia.notes.LifeReminder.InAppBilling.Inventory;
import com.LorneTia.notes.LifeReminder.InAppBilling.Purchase;
import com.LorneTia.notes.LifeReminder.Nearby.TasksFragment;
import com.LorneTia.notes.LifeReminder.R;
import com.LorneTia.notes.LifeReminder.database.Reminder_DBAdapter;
import com.LorneTia.notes.LifeReminder.model.Pusher;
import com.LorneTia.notes.LifeReminder.services.ReminderService;
import com.LorneTia.notes.LifeReminder.utils.ViewUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.huq.sourcekit.HISourceKit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for two things: billing broadcasts, through receivedBroadcast, and drawer
 * item taps, through onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements IabBroadcastReceiver.IabBroadcastListener,
        NavigationView.OnNavigationItemSelectedListener {
    private ImageView imageView_add_calender;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private ActionBarDrawerToggle toggle;
    private NavigationView nav_view;
    private ActionBar actionBar;
    private View hView;
    private TextView nav_date;
    private NavigationView navigationView;
    /**
     * These are the action views of the drawer's count menu items, looked up in initUI. They show
     * the sizes of the four reminder lists.
     */
    private TextView today, overDue, tomorrow, upcomming, reminder_block;
    /**
     * Assigned only in set_fragment_popBackStack. onEventMainThread looks fragments up by tag
     * through it, so it is only set once initUI has run.
     */
    private FragmentManager fragmentManager;
    /**
     * Opened by set_fragment_popBackStack. The code that called it must commit this transaction,
     * and each screen switch in this class does so with
     * replace(...).addToBackStack(null).commit().
     */
    private FragmentTransaction fragmentTransaction;
    private AdView mAdView;
    /**
     * getReminder replaces these four lists on every call, and initializeCountDrawer reads only
     * their sizes.
     */
    private ArrayList<ReminderData> arrayListReminder_OverDue;
    private ArrayList<ReminderData> arrayListReminder_Today;
    private ArrayList<ReminderData> arrayListReminder_Tomorrow;
    private ArrayList<ReminderData> arrayListReminder_UpComing;
    private boolean rating_flag;
    /**
     * A single field that getReminder reassigns for each cursor row. Each row gets its own new
     * object, so the entries added to the lists stay distinct.
     */
    ReminderData reminderData_;
    private FloatingActionButton fab;
    private IabHelper mHelper;
    private IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Runs when an inventory query finishes. If at least one purchase is owned, the stored premium
     * flag is set; if none is owned, the flag is cleared.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Once mHelper is null, the callback returns without writing any preferences.
            if (mHelper == null) return;
            if (result.isFailure()) {
                return;
            }
            try {
                // Only the first purchase in this list is inspected. Any non-empty list counts as
                // premium, and its purchase state is only written to the log.
                List<Purchase> inventory_list = inventory.getAllPurchases();
                Log.e("getPurchaseState inventory_list", "" + inventory_list.size());
                if ((inventory_list != null) && inventory_list.size() != 0) {
                    String Procudt_id_ = inventory_list.get(0).getSku();
                    Log.e("getPurchaseState PurchaseState ", "" + inventory_list.get(0).getPurchaseState());
                    if (!TextUtils.isEmpty(Procudt_id_)) {
                        Log.e("getPurchaseState Product_id ", "" + Procudt_id_);
                        // Saves the SKU of the first purchase so other code can read which
                        // subscription is owned. An empty SKU is not saved.
                        ConstantData.sharedPreference.putString("Subscription_Product_id", Procudt_id_);

                    }

                    // The stored flag is written first, then read back into
                    // ConstantData.premiumFlag, so the static and the preference agree.
                    ConstantData.sharedPreference.putBoolean("Ad_Remove_Count", true);
                    ConstantData.premiumFlag = ConstantData.sharedPreference.getBoolean("Ad_Remove_Count");

                } else {
                    // Only the stored preference is cleared on this path. ConstantData.premiumFlag
                    // keeps its current value until it is next read from preferences, for example
                    // in the next onCreate.
                    ConstantData.sharedPreference.putBoolean("Ad_Remove_Count", false);
                }
            } catch (Exception e) {
                Log.e("getPurchaseState ", "" + e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The button is looked up before manageTheme runs, because manageTheme tints it.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // This registration lets onEventMainThread receive Pusher events. onDestroy undoes it with
        // unregister.
        EventBus.getDefault().

                register(this);
        Intent intent = new Intent(MainActivity.this, ReminderService.class);
        // From Android O on, a service started in the background has to be started as a foreground
        // service, and it must then call startForeground soon after.
        if (Build.VERSION.SDK_INT

                >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // A new one-time backup request is enqueued each time the activity is created. That
        // includes re-creation after a configuration change.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(BackupWorker.class));

        // Billing setup runs asynchronously. Its inventory callback later writes through
        // ConstantData.sharedPreference.
        Check_Subscription_Exits_or_not();
        // The request configuration is applied before the Mobile Ads SDK is initialized, so it
        // covers every ad loaded after this point.
        MobileAds.setRequestConfiguration(ViewUtils.add_RequestConfiguration(this));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("MobileAds initializationStatus ", "" + initializationStatus.toString());
            }
        });
        ConstantData.sharedPreference =

                SharedPreference.getInstance(MainActivity.this);
        // Reads the premium flag into the static before banner_admob and the drawer gating read
        // it. If the value is unset, getBoolean's default applies.
        ConstantData.premiumFlag =

                ConstantData.sharedPreference.

                        getBoolean("Ad_Remove_Count");

        // initUI assigns actionBar, nav_view and the count views. setNavMenuItemThemeColors and
        // manageTheme use these, so initUI must run first.
        initUI();
        setNavMenuItemThemeColors(nav_view);
        manageTheme();
        banner_admob();
        ConstantData.interstitialAd_load(this);
    }

    /**
     * Public entry point for jumping to the notes list without using the drawer. Any other item id
     * is ignored.
     */
    public void selectMenu(int itemId) {

        if (itemId == R.id.nav_notes) {

            ConstantData.IsFromNotes = true;
            ConstantData.IsFromCalender = false;
            // This call must come before the replace on the next lines, because it creates the
            // fragmentTransaction those lines use.
            set_fragment_popBackStack(MainActivity.this);
            set_title_actionbar(getString(R.string.str_notes));
            fragmentTransaction.replace(R.id.container, NotesListFragment.newInstance(0), "NotesListFragment").addToBackStack(null).commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        ConstantData.hideSoftKeyboard(MainActivity.this);
        Bundle bundle = new Bundle();
        // A fresh list fragment is built on every tap, but it is only used by the four
        // reminder-list branches.
        Reminder_List_Fragment rcfrg = new Reminder_List_Fragment();
        // Clears the back stack and opens a new transaction before any branch runs. Every branch
        // relies on this and commits exactly once.
        set_fragment_popBackStack(MainActivity.this);

        if (id == R.id.nav_calender) {
            ConstantData.IsFromCalender = true;
            ConstantData.IsFromNotes = false;
            set_title_actionbar(getString(R.string.str_calender_view));
            fragmentTransaction.replace(R.id.container, new Calender_Fragment(), "Calender_Fragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_nearBY) {

            // Only premium users reach the nearby tasks screen. Other users are sent to the home
            // screen, and the subscription screen is opened on top of it.
            if (ConstantData.premiumFlag) {
                ConstantData.IsFromNotes = false;
                ConstantData.IsFromCalender = false;
                ConstantData.IsFromTask = true;
                set_title_actionbar(getString(R.string.title_home_screen));

                fragmentTransaction.replace(R.id.container, new TasksFragment(), "TasksFragment").addToBackStack(null).commit();


            } else {
                ConstantData.IsFromCalender = true;
                ConstantData.IsFromNotes = false;
                set_title_actionbar(getString(R.string.str_home));
                fragmentTransaction.replace(R.id.container, new HomeFragment(), "HomeFragment").addToBackStack(null).commit();
                startActivity(new Intent(MainActivity.this, Subscription_Activity.class));
            }

        } else if (id == R.id.nav_home) {
            set_title_actionbar(getString(R.string.str_home));
            fragmentTransaction.replace(R.id.container, new HomeFragment(), "HomeFragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_notes) {
            ConstantData.IsFromNotes = true;
            ConstantData.IsFromCalender = false;
            set_title_actionbar(getString(R.string.str_notes));

            fragmentTransaction.replace(R.id.container, NotesListFragment.newInstance(0), "NotesListFragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_overdue) {
            // The string passed under ConstantData.INDEX selects which list the fragment shows:
            // "1" overdue, "2" today, "3" tomorrow and "4" upcoming, as the titles set here
            // indicate.
            bundle.putString(ConstantData.INDEX, "1");
            rcfrg.setArguments(bundle);
            set_title_actionbar(getString(R.string.str_overdue));
            // All four list screens use the same tag, so onEventMainThread can find whichever one
            // is showing.
            fragmentTransaction.replace(R.id.container, rcfrg, "Reminder_List_Fragment").addToBackStack(null).commit();


        } else if (id == R.id.nav_today) {
            bundle.putString(ConstantData.INDEX, "2");
            rcfrg.setArguments(bundle);
            set_title_actionbar(getString(R.string.str_today));
            fragmentTransaction.replace(R.id.container, rcfrg, "Reminder_List_Fragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_tomorrow) {
            bundle.putString(ConstantData.INDEX, "3");
            rcfrg.setArguments(bundle);
            set_title_actionbar(getString(R.string.str_tomorrow));
            fragmentTransaction.replace(R.id.container, rcfrg, "Reminder_List_Fragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_upcoming) {
            bundle.putString(ConstantData.INDEX, "4");
            rcfrg.setArguments(bundle);
            set_title_actionbar(getString(R.string.str_upcoming));
            fragmentTransaction.replace(R.id.container, rcfrg, "Reminder_List_Fragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_settings) {
            ConstantData.IsFromNotes = false;
            ConstantData.IsFromCalender = false;

            set_title_actionbar(getString(R.string.action_settings));
            fragmentTransaction.replace(R.id.container, new SettingsFragment(), "SettingsFragment").addToBackStack(null).commit();

        } else if (id == R.id.nav_info) {
            ConstantData.IsFromNotes = false;
            ConstantData.IsFromCalender = false;

            set_title_actionbar(getString(R.string.str_Info));
            fragmentTransaction.replace(R.id.container, new InfoFragment(), "InfoFragment").addToBackStack(null).commit();

        }
        // A local lookup that shadows the drawer field. Either one refers to the same layout view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as the selected one.
        return true;
    }

    /**
     * Shows each list's size next to its drawer item, and hides any item whose list is empty. For
     * example, 3 today and 0 overdue gives "3" on a visible Today item and a hidden Overdue item.
     */
    private void initializeCountDrawer() {
        if (arrayListReminder_Today.size() > 0) {
            today.setText("" + arrayListReminder_Today.size());
            navigationView.getMenu().findItem(R.id.nav_today).setVisible(true);
        } else {
            today.setText("0");
            navigationView.getMenu().findItem(R.id.nav_today).setVisible(false);
        }

        if (arrayListReminder_OverDue.size() > 0) {
            overDue.setText("" + arrayListReminder_OverDue.size());
            navigationView.getMenu().findItem(R.id.nav_overdue).setVisible(true);
        } else {
            overDue.setText("0");
            navigationView.getMenu().findItem(R.id.nav_overdue).setVisible(false);
        }

        if (arrayListReminder_Tomorrow.size() > 0) {
            tomorrow.setText("" + arrayListReminder_Tomorrow.size());
            navigationView.getMenu().findItem(R.id.nav_tomorrow).setVisible(true);
        } else {
            tomorrow.setText("0");
            navigationView.getMenu().findItem(R.id.nav_tomorrow).setVisible(false);
        }

        if (arrayListReminder_UpComing.size() > 0) {
            upcomming.setText("" + arrayListReminder_UpComing.size());
            navigationView.getMenu().findItem(R.id.nav_upcoming).setVisible(true);
        } else {
            upcomming.setText("0");
            navigationView.getMenu().findItem(R.id.nav_upcoming).setVisible(false);
        }


        // The section header is hidden only when all four lists are empty. Otherwise it is shown
        // with its title redrawn in white.
        if (arrayListReminder_UpComing.size() == 0 &&
                arrayListReminder_Tomorrow.size() == 0 &&
                arrayListReminder_OverDue.size() == 0 &&
                arrayListReminder_Today.size() == 0) {
            navigationView.getMenu().findItem(R.id.reminder_block).setVisible(false);
        } else {
            MenuItem items = navigationView.getMenu().findItem(R.id.reminder_block);
            navigationView.getMenu().findItem(R.id.reminder_block).setVisible(true);
            // The whole title is wrapped in a span that colors it white, because a plain title
            // would use the menu's text color.
            SpannableString s = new SpannableString(items.getTitle().toString());
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
            items.setTitle(s);

        }

    }

    /**
     * Applies the saved primary color to the action bar, status bar, floating button, drawer
     * background and today count. A stored 0 counts as "no color chosen", so it falls back to
     * colorPrimary for the drawer and button only.
     */
    private void manageTheme() {
        ConstantData.sharedPreference = SharedPreference.getInstance(MainActivity.this);
        int primaryColor = ConstantData.sharedPreference.getInt("PrimaryColor", 0);

        if (primaryColor != 0) {
            actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));

            // setStatusBarColor exists from API 21. It only takes effect when the window draws its
            // own system bar backgrounds, which the flag below turns on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(primaryColor);
            }
            fab.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
            nav_view.setBackgroundColor(primaryColor);
            today.setTextColor(primaryColor);

        } else {
            // In this branch the action bar and status bar keep the colors from the activity
            // theme.
            nav_view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }

    }

    private void initUI() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // These two calls let the toolbar's home button open the drawer through the toggle created
        // below.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


        // navigationView and nav_view are both set from the same view id, so they refer to the
        // same view.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Each cast assumes that the menu item's action layout has a TextView as its root view.
        today = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_today));
        overDue = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_overdue));
        tomorrow = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_tomorrow));
        upcomming = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_upcoming));
        reminder_block = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.reminder_block));
        nav_view = findViewById(R.id.nav_view);
        hView = nav_view.getHeaderView(0);
        nav_date = hView.findViewById(R.id.txt_header_date);
        // Tapping the calendar icon in the drawer header goes through addReminder, which checks
        // calendar permissions first.
        imageView_add_calender = hView.findViewById(R.id.imageView_add_calender);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageView_add_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addReminder();

            }
        });

        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Refresh counts, date and header image while the drawer is moving
                if (slideOffset != 0) {
                    getReminder();
                    int hours = 0;

                    hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // The format gives the full weekday name, the two-digit day of the month and
                    // the short month name, followed by a space.
                    nav_date.setText("" + String.format("%1$tA %1$td %1$tb ", Calendar.getInstance()));
                    // Only the hour 15 uses the noon image. For example, 15:40 gives noon, while
                    // 14:59 and 16:00 give morning.
                    if (hours == 15) {
                        hView.setBackgroundResource(R.drawable.noon);
                    } else {
                        hView.setBackgroundResource(R.drawable.morning);
                    }

                }
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawer.addDrawerListener(toggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        // The first screen is loaded through the same pop-and-replace path as drawer taps, with
        // the home fragment added to the back stack.
        set_fragment_popBackStack(MainActivity.this);
        ConstantData.IsFromCalender = true;
        ConstantData.IsFromNotes = false;
        set_title_actionbar(getString(R.string.str_home));
        fragmentTransaction.replace(R.id.container, new HomeFragment(), "HomeFragment").addToBackStack(null).commit();

        // Fills in the drawer counts once at start-up, before the drawer is ever opened.
        getReminder();
    }

    /**
     * Opens the add-reminder screen. First it records through HISourceKit, and on API 23 and later
     * it requires calendar permissions. If those are missing, the screen opens later from
     * onRequestPermissionsResult, once the user grants them.
     */
    private void addReminder() {
        try {
            // Runtime permissions exist only above LOLLIPOP_MR1, that is API 23 and later. Older
            // devices were granted them at install.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                if (!hasPermissions(ConstantData.READ_WRITE_CALENDAR_requiredPermissions)) {

                    check_read_write_calendar_permission();

                } else {
                    try {
                        // A failure here is only logged. The add-reminder screen still opens.
                        HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", getApplication());
                    } catch (Exception e) {
                        Log.e("HUQ recordWithAPIKey ", "" + e.toString());
                    }


                    startActivity(new Intent(MainActivity.this, AddReminder_Activity.class));

                }

            } else {


                try {
                    HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", getApplication());
                } catch (Exception e) {
                    Log.e("HUQ recordWithAPIKey ", "" + e.toString());
                }
                startActivity(new Intent(MainActivity.this, AddReminder_Activity.class));
            }

        } catch (Exception e) {
            // Exceptions from the permission checks or from starting the activity are logged, and
            // nothing further happens.
            Log.e("call_Luminati_SDK", "" + e.toString());
        }

    }

    private void set_title_actionbar(String title) {


        // Guards against actionBar not being set yet. actionBar is assigned in initUI.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * popBackStack is asynchronous: each call only queues a pop. The count therefore stays the
     * same during the loop, and one pop is queued for each entry, so n entries give n pops. A new
     * transaction is then opened for the code that called this method to fill and commit.
     */
    public void set_fragment_popBackStack(Context context) {
        try {
            fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++)
                fragmentManager.popBackStack();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
        } catch (Exception e) {
        }
    }

    /**
     * Reads every row of the reminder table and sorts each row into exactly one of four lists by
     * its date. Then it refreshes the drawer counts.
     */
    public void getReminder() {
        arrayListReminder_OverDue = new ArrayList<>();
        arrayListReminder_Today = new ArrayList<>();
        arrayListReminder_Tomorrow = new ArrayList<>();
        arrayListReminder_UpComing = new ArrayList<>();
        // The shared adapter is created and opened on first use and then reused by later calls.
        if (ConstantData.dbAdapter == null) {
            ConstantData.dbAdapter = new Reminder_DBAdapter(this);
            ConstantData.dbAdapter.open();
        }
        Cursor cursor = ConstantData.dbAdapter.execQuery("SELECT * from reminder", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {

                while (cursor.moveToNext()) {

                    reminderData_ = new ReminderData();
                    reminderData_.setId(cursor.getInt(cursor.getColumnIndex("id")));

                    reminderData_.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    reminderData_.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    reminderData_.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    reminderData_.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    reminderData_.setNote(cursor.getString(cursor.getColumnIndex("note")));
                    reminderData_.setSelectedType(cursor.getInt(cursor.getColumnIndex("selectedType")));
                    reminderData_.setReminderType(cursor.getInt(cursor.getColumnIndex("reminderType")));
                    reminderData_.setDays(cursor.getString(cursor.getColumnIndex("days")));

                    Date reminderDate = null;
                    Date currentDate = null;
                    Date tomorrowDate = null;
                    try {
                        // The stored date and today's date go through the same formatter, so both
                        // are compared at that formatter's precision.
                        reminderDate = ConstantData.simpleDateFormatDate_calender.parse(reminderData_.getDate());
                        Date date = Calendar.getInstance().getTime();
                        String reportDate = ConstantData.simpleDateFormatDate_calender.format(date);
                        currentDate = ConstantData.simpleDateFormatDate_calender.parse(reportDate);

                        // Equal to today means the Today list. A later date is checked against
                        // tomorrow, and an earlier date means Overdue.
                        if (reminderDate.equals(currentDate)) {
                            arrayListReminder_Today.add(reminderData_);
                        } else if (reminderDate.after(currentDate)) {

                            Calendar tomorrow = Calendar.getInstance();
                            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
                            Date tomorrowAsDate = tomorrow.getTime();
                            String reportDate_Tomorrow = ConstantData.simpleDateFormatDate_calender.format(tomorrowAsDate);
                            // Tomorrow is computed from the current time plus one day and
                            // normalized the same way as today. Equal means the Tomorrow list, and
                            // anything later means Upcoming.
                            tomorrowDate = ConstantData.simpleDateFormatDate_calender.parse(reportDate_Tomorrow);

                            if (reminderDate.equals(tomorrowDate)) {
                                arrayListReminder_Tomorrow.add(reminderData_);
                            } else if (reminderDate.after(tomorrowDate)) {
                                arrayListReminder_UpComing.add(reminderData_);
                            }
                        } else if (reminderDate.before(currentDate)) {

                            arrayListReminder_OverDue.add(reminderData_);

                        }

                    } catch (Exception e) {
                        // A row whose date fails to parse lands in no list. It is left out of
                        // every count.
                        Log.e("exeption:", "" + e.toString());

                    }

                }


            }
            // The cursor is closed after all rows are read, including when there are no rows.
            cursor.close();
        }
        initializeCountDrawer();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler can update views and
     * fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Pusher pusher) {


        switch (pusher.getAction()) {
            // Rebuilds the drawer counts and then asks each reminder screen that is still attached
            // to reload. Each screen is found by the tag it was added with.
            case "EVENTBUS_PUSH_REFRESH_DATA":
                getReminder();
                Calender_Fragment calender_fragment = (Calender_Fragment) fragmentManager.findFragmentByTag("Calender_Fragment");
                if (calender_fragment != null) {
                    calender_fragment.updateData();
                }

                Reminder_List_Fragment reminder_List_fragment = (Reminder_List_Fragment) fragmentManager.findFragmentByTag("Reminder_List_Fragment");
                if (reminder_List_fragment != null) {
                    reminder_List_fragment.updateData();
                }

                HomeFragment home_fragment = (HomeFragment) fragmentManager.findFragmentByTag("HomeFragment");
                if (home_fragment != null) {
                    // The home screen holds its pages as child fragments. Only reminder pages that
                    // currently have a view are refreshed.
                    for (Fragment page : home_fragment.getChildFragmentManager().getFragments()) {
                        if (page instanceof AllRemiderFragment && page.getView() != null) {
                            ((AllRemiderFragment) page).updateData();
                        }
                    }
                }

                break;

            // A note change only reloads the notes list, if that list is attached. The reminder
            // counts are not changed.
            case "EVENTBUS_PUSH_REFRESH_NOTE":
                NotesListFragment notes_fragment = (NotesListFragment) fragmentManager.findFragmentByTag("NotesListFragment");
                if (notes_fragment != null) {
                    notes_fragment.updateData();
                }
                Log.e("even generted", "done");
        }

    }

    /**
     * Builds the list of calendar permissions not yet granted and requests them. Both branches
     * make the same request with the same request code, so onRequestPermissionsResult handles
     * either one.
     */
    private void check_read_write_calendar_permission() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();

        if (!addPermission(permissionsList, Manifest.permission.READ_CALENDAR)) {
            permissionsNeeded.add(Manifest.permission.READ_CALENDAR);
        }
        if (!addPermission(permissionsList, Manifest.permission.WRITE_CALENDAR)) {
            permissionsNeeded.add(Manifest.permission.WRITE_CALENDAR);
        }

        // Nothing is requested when both permissions are already granted.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS);
                return;
            }
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS);
        }

    }

    /**
     * Adds a missing permission to the list. It returns false only when the permission is missing
     * and no rationale should be shown; in every other case it returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * Returns true only if every permission passed in is granted. With no arguments it returns
     * true.
     */
    public boolean hasPermissions(String... permissions) {
        boolean isPermission = true;
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                isPermission = false;
            }

        }
        return isPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ConstantData.REQUEST_CODE_ASK_READ_WRITE_CALENDAR_PERMISSIONS:
                // Only the first result is checked. The list puts READ_CALENDAR first, so if READ
                // is already held, index 0 refers to WRITE_CALENDAR.
                if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Here the add-reminder screen opens before the HISourceKit recording, the
                    // reverse of the order used in addReminder.
                    startActivity(new Intent(MainActivity.this, AddReminder_Activity.class));

                    try {
                        HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", getApplication());
                    } catch (Exception e) {
                        Log.e("HUQ recordWithAPIKey ", "" + e.toString());
                    }

                } else {

                    Log.e("Read_Calendar: ", "denied");

                }


                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        Log.e("hours", ":-" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes. The activity stays open.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            ConstantData.sharedPreference = SharedPreference.getInstance(MainActivity.this);
            rating_flag = ConstantData.sharedPreference
                    .getBoolean("KEY_Is_RATING", false);
            // Whether the rating flag is set, ConstantData.KEY_NOT_NOW is set, or neither, the
            // press is passed to the superclass and then the activity finishes.
            if (rating_flag) {
                super.onBackPressed();
                finish();
            } else if (ConstantData.KEY_NOT_NOW) {
                Log.e("ConstantData.KEY_NOT_NOW", "ConstantData.KEY_NOT_NOW " + ConstantData.KEY_NOT_NOW);
                super.onBackPressed();
                finish();
            } else {
                super.onBackPressed();
                finish();
            }

        }

    }

    /**
     * Premium users get the banner hidden and no ad request. Other users get a visible banner that
     * is hidden again if loading fails.
     */
    private void banner_admob() {

        try {

            if (ConstantData.premiumFlag) {
                mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            } else {
                mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = ViewUtils.get_adrequest(MainActivity.this);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("banner_admob ", " onAdLoaded "
                        );
                        // Shows the banner again after a successful load, in case a failed load
                        // hid it earlier.
                        mAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("banner_admob ", " errorCode " + errorCode);
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        Log.e("banner_admob ", " onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.e("banner_admob ", " onAdClicked");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.e("banner_admob ", " onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.e("banner_admob ", " onAdClosed");
                    }
                });
                mAdView.loadAd(adRequest);
            }
        } catch (Exception e) {

            Log.e("banner_admob ", " " + e.toString());
        }
    }

    /**
     * Creates the billing helper and starts its asynchronous setup. If setup succeeds, a receiver
     * for purchase updates is registered and the owned inventory is queried. If setup fails,
     * neither happens, and the stored premium flag keeps its earlier value.
     */
    private void Check_Subscription_Exits_or_not() {


        mHelper = new IabHelper(this, ConstantData.base_public_key);
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                try {
                    // Checks that the helper still exists before the receiver is registered and
                    // the inventory is queried.
                    if (mHelper == null) return;

                    // Dynamically register for broadcast messages about updated purchases.
                    mBroadcastReceiver = new IabBroadcastReceiver(MainActivity.this);
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The purchase-update broadcast comes from outside the app, so the receiver
                    // has to be registered as exported.
                    ContextCompat.registerReceiver(MainActivity.this, mBroadcastReceiver, broadcastFilter, ContextCompat.RECEIVER_EXPORTED);
                } catch (Exception e) {
                    Log.e("getPurchaseState registerReceiver ", "" + e.toString());
                }
                // Now query the inventory of owned items.
                try {

                    // mGotInventoryListener receives the result and updates the premium flags.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.e("getPurchaseState queryInventoryAsync ", "" + e.toString());
                } catch (Exception e) {
                    Log.e("getPurchaseState queryInventoryAsync ", "" + e.toString());
                }
            }
        });

    }


    /**
     * Called through the registered receiver when purchases change. It runs the same inventory
     * query again.
     */
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // If a query is already running, this update is only logged. No second query is
            // started.
            Log.e("queryInventoryAsync ", "" + e.toString());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so EventBus stops delivering Pusher events to this
        // activity.
        EventBus.getDefault().unregister(this);

        try {
            // The receiver exists only if billing setup succeeded, so the check skips
            // unregistering when it was never created.
            if (mBroadcastReceiver != null) {
                unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Colors the drawer item text and icons white in every listed state. A ColorStateList uses the
     * first state spec that matches, so the checked state is tried before enabled, pressed and
     * focused.
     */
    public void setNavMenuItemThemeColors(NavigationView navView) {
        int color = this.getResources().getColor(R.color.white);
        int icon_color = this.getResources().getColor(R.color.white);

        //Defining ColorStateList for menu item Text
        ColorStateList navMenuTextList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},//for checked item text color
                        new int[]{android.R.attr.state_enabled},//text color for menu item
                        new int[]{android.R.attr.state_pressed},//color of pressed item text color
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_pressed}
                },
                new int[]{
                        this.getResources().getColor(R.color.white),
                        color,
                        color,
                        color,
                        color
                }
        );

        //Defining ColorStateList for menu item Icon
        ColorStateList navMenuIconList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},//color for the checked item icon
                        new int[]{android.R.attr.state_enabled},//color for the menu item icon
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_pressed}
                },
                new int[]{
                        icon_color,
                        icon_color,
                        icon_color,
                        icon_color,
                        icon_color
                }
        );


        // Text and icon tints are set separately because NavigationView keeps them as two
        // different color lists.
        navView.setItemTextColor(navMenuTextList);
        navView.setItemIconTintList(navMenuIconList);
    }
}
