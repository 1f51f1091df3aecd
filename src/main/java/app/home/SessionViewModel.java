package app.home;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.UserData;

/**
 * The signed-in user's row of the app's database, published to every screen of the process.
 */
public class SessionViewModel extends AndroidViewModel {
    private final MutableLiveData<UserData> user;

    /** Takes the saved-state form, so the factory hands in the Application of the screen itself. */
    public SessionViewModel(@NonNull Application application, SavedStateHandle state) {
        super(application);
        user = ((GlobalVariables) application).getSignedInUser();
        load();
    }

    /** The app's database, with its user table. */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase("otoreport.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS user (id TEXT PRIMARY KEY, nama TEXT DEFAULT '', saldo TEXT DEFAULT '', "
                + "komisi TEXT DEFAULT '', poin TEXT DEFAULT '', level TEXT DEFAULT '', flashnews TEXT DEFAULT '', "
                + "filter TEXT DEFAULT '', sessionkey TEXT DEFAULT '', securitykey TEXT DEFAULT '', devicekey TEXT DEFAULT '')");
        return db;
    }

    private void load() {
        UserData data = new UserData();
        try (SQLiteDatabase db = openDatabase(getApplication());
             Cursor c = db.rawQuery("SELECT * FROM user LIMIT 1", null)) {
            if (c.moveToFirst()) data = new UserData(c);
        }
        user.setValue(data);
    }

    public LiveData<UserData> getUserData() {
        return user;
    }

    /** Runs "UPDATE table SET set WHERE id = ?" and publishes the updated user. */
    public void updateData(String table, String set, String id) {
        try (SQLiteDatabase db = openDatabase(getApplication())) {
            db.execSQL("UPDATE " + table + " SET " + set + " WHERE id = ?", new Object[]{id});
        }
        load();
    }
}
