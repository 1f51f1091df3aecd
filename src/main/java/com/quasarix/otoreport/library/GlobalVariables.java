package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

/**
 * The Application. It keeps the screen in front, the back-to-main flag and the signed-in user that
 * every view model of the process shares.
 */
public class GlobalVariables extends Application {
    private Activity currentActivity;
    private boolean backToMain = false;
    private final MutableLiveData<UserData> user = new MutableLiveData<>();

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setBackToMain(boolean value) {
        backToMain = value;
    }

    public MutableLiveData<UserData> getSignedInUser() {
        return user;
    }
}
