/*
 * Entry activity: it reads the signed-in user from the shared SessionViewModel and checks the
 * "logout" and "keluar" intent flags. Either flag ends the activity through finishAffinity.
 * Otherwise it shows the home and menu fragments for that user's id. The options menu holds one
 * always-visible item that opens JadwalTrxActivity with "back" set to "main".
 */
package com.quasarix.otoreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.home.HomeFragment;
import app.home.MenuFragment;
import app.home.SessionViewModel;

import com.quasarix.otoreport.library.UserData;

/**
 * The launcher: the home screen and the menu grid for the signed-in user. "keluar" closes the app
 * and "logout" ends the session first.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionViewModel session = new ViewModelProvider(this).get(SessionViewModel.class);
        UserData user = session.getUserData().getValue();
        Intent intent = getIntent();
        // Clears the stored session key in the user table before finishing; updateData also
        // reloads and republishes the user.
        if (intent.getBooleanExtra("logout", false)) session.updateData("user", "sessionkey = ''", user.getId());
        // Either flag returns here, so no layout or fragments are created.
        if (intent.getBooleanExtra("logout", false) || intent.getBooleanExtra("keluar", false)) {
            finishAffinity();
            return;
        }
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores both fragments itself, and adding them again
        // would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, HomeFragment.newInstance(0, user.getId()))
                    .add(R.id.menu_container, MenuFragment.newInstance(1, user.getId()))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_jadwal, Menu.NONE, R.string.title_jadwal)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_jadwal) {
            startActivity(new Intent(this, JadwalTrxActivity.class).putExtra("back", "main"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
