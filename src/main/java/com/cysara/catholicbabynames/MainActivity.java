/*
 * onCreate ties the drawer toggle to the action bar and the navigation view to
 * onNavigationItemSelected. It starts an interstitial ad load only when there is a network
 * connection, and it puts HomeFragment in the container on a fresh start. Drawer picks either swap
 * the container's fragment or hand the share, rating, feedback and other-apps actions to Funcs,
 * and then close the drawer. Back on the home fragment is caught once per activity instance to
 * show the rating dialog.
 */
package com.cysara.catholicbabynames;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.cysara.catholicbabynames.fragments.HomeFragment;
import com.cysara.catholicbabynames.fragments.SettingsFragment;
import com.cysara.catholicbabynames.utils.AdUtils;
import com.cysara.catholicbabynames.utils.Funcs;

/**
 * Launcher screen: the home list or the settings in R.id.container, with the navigation drawer
 * beside them.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;
    ActionBarDrawerToggle toggle;
    /**
     * This is kept per instance only, so a newly created MainActivity asks again unless Funcs
     * reports the app as rated.
     */
    boolean isRatingAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toggle's icon match whether the drawer is open or closed right now.
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        if (Funcs.hasNetworkConnection(this)) {
            // AdUtilsTest shows that the 120 becomes the least number of seconds that must pass
            // between two ads.
            AdUtils.initAndLoadInterstitialAd(this, 120);
        }
        // On recreation the fragment manager restores whatever was in the container. Replacing it
        // here would throw away a restored settings screen.
        if (savedInstanceState == null) {
            openFragment(new HomeFragment());
        }
    }

    private void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer. Any item it does not
        // handle goes on to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            openFragment(new HomeFragment());
        } else if (id == R.id.nav_settings) {
            openFragment(new SettingsFragment());
        } else if (id == R.id.nav_share) {
            Funcs.shareApp(this);
        } else if (id == R.id.nav_rate) {
            Funcs.showRatingDialog(this);
        } else if (id == R.id.nav_feedback) {
            Funcs.feedback(this);
        } else if (id == R.id.nav_our_apps) {
            Funcs.showOurApps(this);
        }
        // The drawer closes for every item, including ids none of the branches match. Returning
        // true marks the pick as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // On the home screen, an unrated app asks for a rating once before it is left.
        boolean isHome = getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment;
        if (isHome && !isRatingAsked && !Funcs.isRatedApp(this)) {
            isRatingAsked = true;
            Funcs.showRatingDialog(this);
        } else {
            super.onBackPressed();
        }
    }
}
