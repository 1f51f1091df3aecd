package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.home.SessionViewModel;

import com.quasarix.otoreport.stubs.SignInStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void signIn() {
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), "");
    }

    private static String text(MainActivity activity, int id) {
        // Throws if the id is absent from the layout or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsSignedInWithHeaderBannersAndBothMenus() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work queued during setup, so the header texts and the banner pager
        // are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SignInStandIn.NAME, text(activity, R.id.name_text));
        assertEquals(SignInStandIn.BALANCE, text(activity, R.id.balance_text));
        assertEquals(SignInStandIn.POINTS, text(activity, R.id.points_text));
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.banner_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_281503).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_item_281535).getVisibility());
    }

    @Test
    public void actionBarItemOpensScheduleScreenWithBackToMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem gives true only when the activity handled the item; the started intent is
        // then read from the shadow, and no schedule screen is actually built.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_jadwal));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JadwalTrxActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("main", started.getStringExtra("back"));
    }

    @Test
    public void keluarClosesAndLogoutAlsoEndsTheSession() {
        Intent keluar = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keluar", true);
        MainActivity closed = Robolectric.buildActivity(MainActivity.class, keluar).setup().get();
        // With "keluar" the activity finishes during setup, yet the session key from sign-in is
        // still present afterwards.
        assertTrue(closed.isFinishing());
        SessionViewModel session = new ViewModelProvider(closed).get(SessionViewModel.class);
        assertEquals(SignInStandIn.SESSION_KEY, session.getUserData().getValue().getSessionKey());

        Intent logout = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        assertTrue(loggedOut.isFinishing());
        // After "logout" the session key is empty but the user id stays non-empty. These checks
        // read the view model taken from the first, already finished activity, so the second
        // activity's logout must be visible through it.
        assertEquals("", session.getUserData().getValue().getSessionKey());
        assertFalse(session.getUserData().getValue().getId().isEmpty());
    }
}
