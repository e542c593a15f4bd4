package com.LorneTia.notes.LifeReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: the host creates AppApplication and the manifest's providers,
 * then opens the launcher activity. Also the README's start command, which prints the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Starts the manifest's launcher activity, with the providers a device would create first, in
     * what stands for a new process: the startup and WorkManager singletons and the worker's
     * listener and receiver, which Robolectric keeps from an earlier test's application, are
     * dropped, and the process has the app's name
     * (WorkManager runs workers only in the app's main process).
     */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (String[] singleton : new String[][]{{"androidx.startup.AppInitializer", "sInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
                {"com.LorneTia.notes.LifeReminder.Activities.BackupWorker", "listRefreshReceiver"},
                {"com.LorneTia.notes.LifeReminder.Activities.BackupWorker", "mapListener"}}) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        context.getApplicationInfo().processName = context.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(activity, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    @Test
    public void startsToTheHomeScreen() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        String title = activity.getSupportActionBar().getTitle().toString();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(tabs.getTabAt(i).getText().toString().trim());
        }
        List<String> drawer = new ArrayList<>();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) drawer.add(item.getTitle().toString());
        }
        System.out.println("Screen:  " + activity.getClass().getSimpleName() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
        System.out.println("Title:   " + title);
        System.out.println("Tabs:    " + tabTitles);
        System.out.println("Drawer:  " + drawer);

        assertEquals(activity.getString(R.string.str_home), title);
        assertEquals(List.of("Week", "Month", "Year"), tabTitles);
        assertTrue(drawer.containsAll(List.of(activity.getString(R.string.str_notes), activity.getString(R.string.action_settings))));
    }
}
