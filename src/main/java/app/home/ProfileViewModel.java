package app.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

/**
 * The fragments' name for the signed-in user's row; SessionViewModel serves it.
 */
public class ProfileViewModel extends SessionViewModel {
    public ProfileViewModel(@NonNull Application application, SavedStateHandle state) {
        super(application, state);
    }
}
