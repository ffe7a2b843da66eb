package com.security.easypassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * The home screen: the toolbar, the navigation drawer and the frame that shows the chosen list.
 */
public class HomeActivity extends ActionBarActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = (Toolbar) findViewById(R.id.app_bar_home);
        setSupportActionBar(toolbar);

        NavDrawerFragment drawerFragment = (NavDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lock clears the session key: the master password is asked for again
        if (!getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE).contains(LoginActivity.pass)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragments handle search, sort and new, or hide them
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }
}
