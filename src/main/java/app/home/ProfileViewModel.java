package app.home;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The fragments' name for the signed-in user's row; SessionViewModel serves it.
 */
public class ProfileViewModel extends SessionViewModel {
    public ProfileViewModel(@NonNull Application application) {
        super(application);
    }
}
