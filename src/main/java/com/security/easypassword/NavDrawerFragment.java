package com.security.easypassword;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import drawer.DrawerAdapter;
import drawer.DrawerItemTO;

import fragments.ListNoteFragment;
import fragments.ListPasswordFragment;
import fragments.SettingsFragment;

import java.util.ArrayList;

public class NavDrawerFragment extends Fragment {

    public static final String PREF_FILE_NAME = "apppref";
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] mDrawerMenuTitles;
    private TypedArray mDrawerMenuIcons;
    private ArrayList<DrawerItemTO> mDrawerItems;
    private DrawerAdapter mDrawerAdapter;
    private Toolbar mFragmentToolBar;

    //Obtain Instance to lock the android app when clicked on quit
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;


    public NavDrawerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nav_drawer, container, false);

        mDrawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

        mDrawerList = (ListView) rootView.findViewById(R.id.drawer_list);


        setUpDrawer(getActivity());

        //Get the Instance to lock the app
        sharedpreferences = getActivity().getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        return rootView;
    }

    public void setUpDrawer(Context context) {
        mDrawerMenuTitles = getResources().getStringArray(
                R.array.nav_drawer_items);

        mDrawerMenuIcons = getResources().obtainTypedArray(
                R.array.nav_drawer_icons);

        mDrawerItems = new ArrayList<DrawerItemTO>();

        mDrawerItems.add(new DrawerItemTO(mDrawerMenuTitles[0],
                mDrawerMenuIcons.getResourceId(0, -1)));

        mDrawerItems.add(new DrawerItemTO(mDrawerMenuTitles[1],
                mDrawerMenuIcons.getResourceId(1, -1)));

        mDrawerItems.add(new DrawerItemTO(mDrawerMenuTitles[4],
                mDrawerMenuIcons.getResourceId(3, -1)));

        mDrawerItems.add(new DrawerItemTO(mDrawerMenuTitles[6],
                mDrawerMenuIcons.getResourceId(4, -1)));

        mDrawerMenuIcons.recycle();

        // setting list onClick listener
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

        mDrawerAdapter = new DrawerAdapter(context, mDrawerItems);
        mDrawerList.post(new Runnable() {
            @Override
            public void run() {
                mDrawerList.setAdapter(mDrawerAdapter);
            }
        });

    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            mDrawerLayout.closeDrawer(getView());
            mDrawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayView(position);
                }
            }, 300);

        }
    }

    /**
     * Displaying fragment view for selected nav drawer list item
     */
    private void displayView(int position) {

        try {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new ListPasswordFragment();
                    break;

                case 1:
                    fragment = new ListNoteFragment();
                    break;

                case 2:
                    fragment = new SettingsFragment();
                    break;

                case 3:
                    editor.clear();
                    editor.commit();
                    getActivity().moveTaskToBack(true);
                    Toast.makeText(getActivity().getApplicationContext(), "Lock", Toast.LENGTH_LONG).show();
                    fragment = new ListPasswordFragment();
                    break;

                case 4:
                    editor.clear();
                    editor.commit();
                    getActivity().moveTaskToBack(true);
                    Toast.makeText(getActivity().getApplicationContext(), "Lock", Toast.LENGTH_LONG).show();
                    fragment = new ListPasswordFragment();

                default:
                    fragment = new ListPasswordFragment();
                    break;
            }

            if (fragment != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
                ft.replace(R.id.frame_container, fragment).addToBackStack("tag").commit();
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's
     *                     layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The Toolbar of the activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout,
                      Toolbar toolbar) {
        mFragmentToolBar = toolbar;
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                toolbar, R.string.abc_action_bar_home_description,
                R.string.abc_action_bar_home_description) {
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();

            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = new ListPasswordFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }


    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.commit();
    }

    public static String readFromPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(preferenceName, preferenceValue);

    }

    public void refreshPasswordFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = new ListPasswordFragment();
        fragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment).commit();
    }

}
