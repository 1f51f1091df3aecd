package com.quasarix.otoreport.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quasarix.otoreport.JadwalTrxActivity;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, doing only the host's part: it runs the backend
 * stand-in, signs in through the sign-in stand-in, builds and resumes MainActivity, saves the
 * window as target/home.png and prints the header. With -Dscreen=jadwal it then taps the action
 * bar's schedule item and saves that screen as target/jadwal.png.
 * Run: mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=jadwal]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendStandIn backend = new BackendStandIn(0, "0.0.0");
        setting.serverUrl = backend.url();
        SignInStandIn.signIn(RuntimeEnvironment.getApplication(), "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(main, "target/home.png");
        for (int id : new int[]{R.id.name_text, R.id.balance_text, R.id.points_text}) {
            System.out.println(((TextView) main.findViewById(id)).getText());
        }
        if ("jadwal".equals(System.getProperty("screen"))) {
            shadowOf(main).clickMenuItem(R.id.action_jadwal);
            Intent next = shadowOf(main).getNextStartedActivity();
            JadwalTrxActivity jadwal = Robolectric.buildActivity(JadwalTrxActivity.class, next).setup().get();
            settle(jadwal, "target/jadwal.png");
            System.out.println(((TextView) jadwal.findViewById(R.id.title_text)).getText());
        }
        backend.stop();
    }

    /** Lets the background work (Glide, requests) finish, then draws the window to a PNG. */
    private static void settle(Activity activity, String png) throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
