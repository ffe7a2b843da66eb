package com.security.easypassword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fragments.ListNoteFragment;
import fragments.ListPasswordFragment;
import fragments.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** HomeActivity as the login leaves it: with the master password set and the session key stored. */
    static ActivityController<HomeActivity> loggedIn() {
        LoginActivity login = LoginActivityTest.open(null);
        LoginActivityTest.type(login, "s3cret");
        login.findViewById(R.id.loginBtn).performClick();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static void chooseInDrawer(HomeActivity home, int position) {
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        shadowOf(drawer).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void homeShowsThePasswordsAndTheDrawerOpensEachScreen() {
        HomeActivity home = loggedIn().get();
        assertTrue(shown(home) instanceof ListPasswordFragment);
        assertEquals("Passwords", ((Toolbar) home.findViewById(R.id.app_bar_home)).getTitle().toString());
        assertNotNull(((Toolbar) home.findViewById(R.id.app_bar_home)).getMenu().findItem(R.id.action_sort));

        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        String[] titles = new String[drawer.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawer_title))
                    .getText().toString();
        }
        assertArrayEquals(new String[] {"Passwords", "Notes", "Settings", "Lock"}, titles);

        chooseInDrawer(home, 1);
        assertTrue(shown(home) instanceof ListNoteFragment);
        chooseInDrawer(home, 2);
        assertTrue(shown(home) instanceof SettingsFragment);
        chooseInDrawer(home, 0);
        assertTrue(shown(home) instanceof ListPasswordFragment);
    }

    @Test
    public void lockForgetsTheSessionAndHomeThenAsksForTheMasterPassword() {
        ActivityController<HomeActivity> controller = loggedIn();
        HomeActivity home = controller.get();
        chooseInDrawer(home, 3);

        assertFalse(home.getSharedPreferences(LoginActivity.MyPREFERENCES, Context.MODE_PRIVATE)
                .contains(LoginActivity.pass));
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertEquals("Lock", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().restart().start().resume();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerPreferencesAndRefresh() {
        HomeActivity home = loggedIn().get();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("none", NavDrawerFragment.readFromPreferences(context, "learned", "none"));
        NavDrawerFragment.saveToPreferences(context, "learned", "true");
        assertEquals("true", NavDrawerFragment.readFromPreferences(context, "learned", "none"));

        chooseInDrawer(home, 1);
        ((NavDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer))
                .refreshPasswordFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof ListPasswordFragment);
    }
}
