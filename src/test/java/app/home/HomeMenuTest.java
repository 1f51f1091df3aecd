/*
 * Drives MainActivity under Robolectric to check that home tiles, header buttons, menu cards and
 * banners start the right screens. It also checks how MenuNavigator handles settings, logout and
 * exit codes. start signs a member in before building the activity, because without one no banners
 * are set up, then idles the looper so posted setup work has run. Started intents are read back
 * one at a time from the shadow activity's queue. The app lock is driven through shared
 * preferences and the latest AlertDialog.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.UserData;
import com.quasarix.otoreport.stubs.SignInStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * One handle on the main looper; idleFor advances the clock, which lets the five-second banner
     * timer be tested without real waiting.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    private MainActivity start() {
        // The second argument is the menu filter, the same pipe-separated codes that
        // JadwalTrxActivityTest passes to hide tiles; here it is empty.
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        looper.idle();
        return activity;
    }

    /**
     * Each call removes one intent from the queue and returns null once none are left, so a
     * follow-up call checks that nothing more was started.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Turns the lock on and stores the password. commit writes synchronously, so the activity sees
     * both values on its next read.
     */
    private static void lock(String password) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", password).commit();
    }

    /**
     * Fills the password field of the newest dialog, presses its positive button, and idles so the
     * check and any follow-up dialog run. Returning the prompt lets a caller tell it apart from
     * the error dialog that follows.
     */
    private static AlertDialog enterPassword(String password) {
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.dlg_password)).setText(password);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return prompt;
    }

    /**
     * The exit path restarts MainActivity with keluar set and FLAG_ACTIVITY_CLEAR_TASK, which
     * clears the whole task rather than closing a single screen.
     */
    private static void assertKeluar(Intent intent) {
        assertEquals(MainActivity.class.getName(), target(intent));
        assertTrue(intent.getBooleanExtra("keluar", false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void homeTileOpensItsScreenWithTheCaseExtras() {
        MainActivity activity = start();
        activity.findViewById(R.id.menu_281503).performClick();
        Intent intent = next(activity);
        assertEquals(IsiPulsaActivity.class.getName(), target(intent));
        // Home tiles pass modejadwal "0". The same product screen opened from the schedule screen
        // gets "1", as JadwalTrxActivityTest checks.
        assertEquals("pulsa reguler", intent.getStringExtra("jenis"));
        assertEquals("5", intent.getStringExtra("flowmenu"));
        assertEquals("0", intent.getStringExtra("modejadwal"));
    }

    @Test
    public void homeButtonsStartTheirScreens() {
        MainActivity activity = start();
        activity.findViewById(R.id.tukar_komisi_button).performClick();
        assertEquals(TukarKomisiActivity.class.getName(), target(next(activity)));
        activity.findViewById(R.id.tiket_deposit_button).performClick();
        assertEquals(TiketDepositActivity.class.getName(), target(next(activity)));
        activity.findViewById(R.id.tukar_poin_button).performClick();
        assertEquals(TukarPoinSaldoActivity.class.getName(), target(next(activity)));
    }

    @Test
    public void everyTileStartsOneDeclaredScreenOrLink() throws Exception {
        MainActivity activity = start();
        for (View tile : activity.findViewById(R.id.home_container).getTouchables()) {
            // Children of a ViewPager are banner pages; they are skipped so that only tiles and
            // buttons are counted here.
            if (!(tile.getParent() instanceof ViewPager)) tile.performClick();
        }
        for (View tile : activity.findViewById(R.id.menu_container).getTouchables()) {
            tile.performClick();
        }
        int started = 0;
        for (Intent intent; (intent = next(activity)) != null; started++) {
            // getActivityInfo throws NameNotFoundException for a component missing from the
            // manifest, which fails the test. Intents without a component must be ACTION_VIEW
            // links.
            if (intent.getComponent() != null) activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            else assertEquals(Intent.ACTION_VIEW, intent.getAction());
        }
        // 3 header buttons, plus 34 home tiles (the icon/menu pairs in HomeBinding), plus 18 menu
        // cards give 55 started intents.
        assertEquals(3 + 34 + 18, started);
    }

    @Test
    public void bannersSlideEveryFiveSecondsAndWrapToTheFirst() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        // Four pages. Each 5000 ms step moves forward one page, and after page 3 the next step
        // wraps to page 0 instead of stopping.
        assertEquals(4, pager.getAdapter().getCount());
        int[] expected = {1, 2, 3, 0};
        for (int page : expected) {
            looper.idleFor(Duration.ofMillis(5000));
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void bannersOfADestroyedViewStopSlidingAndTheNewViewSlides() {
        MainActivity activity = start();
        ViewPager old = activity.findViewById(R.id.banner_pager);
        // Replacing and then popping the home fragment destroys its view and creates a new one.
        // After one slide interval, the old pager must still be on page 0 and the new one on page
        // 1, so the slide timer follows the current view and stops with the old one.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new Fragment()).addToBackStack(null).commit();
        looper.idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        looper.idleFor(Duration.ofMillis(5000));
        assertEquals(0, old.getCurrentItem());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.banner_pager)).getCurrentItem());
    }

    @Test
    public void bannerTapOpensItsLinkOnceAndClearsIt() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        pager.getChildAt(0).performClick();
        // Idling lets the link be handled. Exactly one intent must start, and afterwards the link
        // held in HomeViewModel reads as an empty string.
        looper.idle();
        Intent intent = next(activity);
        assertEquals(IsiPulsaActivity.class.getName(), target(intent));
        assertEquals("pulsa reguler", intent.getStringExtra("jenis"));
        assertNull(next(activity));
        assertEquals("", new ViewModelProvider(activity).get(HomeViewModel.class).getLink().getValue());
    }

    @Test
    public void bannerTouchPausesSlidingThenItResumes() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.banner_pager);
        // The touch comes at 4000 ms. At 5500 ms, past the first 5000 ms slide, the page is still
        // 0, so the touch paused the timer. By 10500 ms the pager has reached page 1, even though
        // no ACTION_UP was ever sent.
        looper.idleFor(Duration.ofMillis(4000));
        long now = SystemClock.uptimeMillis();
        pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        looper.idleFor(Duration.ofMillis(1500));
        assertEquals(0, pager.getCurrentItem());
        looper.idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void noBannersWithoutAMember() {
        // Built without start, so no member is signed in and banner_pager gets no adapter.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(((ViewPager) activity.findViewById(R.id.banner_pager)).getAdapter());
    }

    @Test
    public void menuCardsOpenScreensLinksAndTheInAppPage() {
        MainActivity activity = start();
        // Menu cards reach three kinds of target: an activity named by class name with a title
        // extra, an ACTION_VIEW link, and WebViewActivity. The WebViewActivity is then built from
        // the same intent to check which page it loads.
        activity.findViewById(R.id.menu_item_281541).performClick();
        Intent intent = next(activity);
        assertEquals("com.quasarix.otoreport.ListPengirim", target(intent));
        assertEquals("Nomor Terdaftar", intent.getStringExtra("title"));

        activity.findViewById(R.id.menu_item_281543).performClick();
        intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://wa.me/620000000001", intent.getDataString());

        activity.findViewById(R.id.menu_item_281558).performClick();
        intent = next(activity);
        assertEquals(WebViewActivity.class.getName(), target(intent));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://topup.simplepay.co.id/", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null if there is
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cardsListedInTheFilterHideAndComeBackWhenItChanges() {
        MainActivity activity = start();
        SessionViewModel session = new ViewModelProvider(activity).get(SessionViewModel.class);
        // The filter column holds pipe-separated codes. Cards whose code is listed go GONE; card
        // 281558 and home tile 281503 stay visible.
        session.updateData("user", "filter = '281535|281541'", SignInStandIn.ID);
        looper.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_item_281535).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_item_281541).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_item_281558).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_281503).getVisibility());

        // Once 281535 is dropped from the filter, its card is visible again, so visibility is
        // worked out from the whole filter on each update rather than only ever hiding cards.
        session.updateData("user", "filter = '281541'", SignInStandIn.ID);
        looper.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_item_281535).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_item_281541).getVisibility());
    }

    @Test
    public void appLockAsksForThePasswordBeforeSettings() {
        lock("1234");
        MainActivity activity = start();
        activity.findViewById(R.id.menu_item_281540).performClick();
        // With the lock on, nothing starts until the correct password has been entered in the
        // prompt.
        assertNull(next(activity));
        enterPassword("1234");
        assertEquals(SettingsActivity.class.getName(), target(next(activity)));
    }

    @Test
    public void wrongPasswordOffersRetryOrLeavesTheApp() {
        lock("1234");
        MainActivity activity = start();
        // "sidemenu22568" reaches the same locked settings path as the card clicked in the
        // previous test.
        new MenuNavigator(activity, new UserData()).openMenu("sidemenu22568");
        AlertDialog prompt = enterPassword("0000");
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, error);
        assertEquals(activity.getString(R.string.errorsip), shadowOf(error).getMessage().toString());
        assertNull(next(activity));

        // On the error dialog, the negative button brings up a fresh prompt; on that prompt, the
        // negative button leaves the app.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.findViewById(R.id.dlg_password) instanceof TextView);
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertKeluar(next(activity));

        // The error dialog's positive button also leaves the app, so both ways out after a wrong
        // password end in the exit intent.
        enterPassword("0000");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertKeluar(next(activity));
    }

    @Test
    public void settingsOpenDirectlyWithoutALockOrWithoutAPassword() {
        MainActivity activity = start();
        MenuNavigator navigator = new MenuNavigator(activity, new UserData());
        navigator.openMenu("281540");
        assertEquals(SettingsActivity.class.getName(), target(next(activity)));
        // The lock is turned on but no password is stored, and settings still open directly.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("gunakanapplock", true).commit();
        navigator.openMenu("sidemenu22568");
        assertEquals(SettingsActivity.class.getName(), target(next(activity)));
    }

    @Test
    public void unknownOrEmptyCodeDoesNothing() {
        MainActivity activity = start();
        MenuNavigator navigator = new MenuNavigator(activity, new UserData());
        // An unknown code and an empty code both start nothing and throw nothing.
        navigator.openMenu("999999");
        navigator.openMenu("");
        assertNull(next(activity));
    }

    @Test
    public void logoutAndExitCodesReachMainActivity() {
        MainActivity activity = start();
        MenuNavigator navigator = new MenuNavigator(activity, new UserData());
        // "sidemenu22570" restarts MainActivity with the logout extra; "sidemenu22571" takes the
        // exit path that assertKeluar checks.
        navigator.openMenu("sidemenu22570");
        Intent logout = next(activity);
        assertEquals(MainActivity.class.getName(), target(logout));
        assertTrue(logout.getBooleanExtra("logout", false));
        navigator.openMenu("sidemenu22571");
        assertKeluar(next(activity));
    }
}
