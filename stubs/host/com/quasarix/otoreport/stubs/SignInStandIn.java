package com.quasarix.otoreport.stubs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.home.SessionViewModel;

/**
 * Sign-in stand-in. Login is not part of this app's files and is not rebuilt: this writes the
 * signed-in user row through the app's own database, as a login would, for the one account defined
 * here. BackendStandIn accepts the same account.
 */
public final class SignInStandIn {
    public static final String ID = "1";
    public static final String NAME = "Toko Maju Jaya";
    public static final String BALANCE = "250000";
    public static final String POINTS = "120";
    public static final String LEVEL = "Agen";
    public static final String SESSION_KEY = "sesi-7f3a91c4";
    public static final String SECURITY_KEY = "aman-5521e0";
    public static final String DEVICE_KEY = "perangkat-88c2e0";

    private SignInStandIn() {
    }

    /** Signs in with the given hidden-menu filter ("" hides nothing). */
    public static void signIn(Context context, String filter) {
        ContentValues row = new ContentValues();
        row.put("id", ID);
        row.put("nama", NAME);
        row.put("saldo", BALANCE);
        row.put("poin", POINTS);
        row.put("level", LEVEL);
        row.put("filter", filter);
        row.put("sessionkey", SESSION_KEY);
        row.put("securitykey", SECURITY_KEY);
        row.put("devicekey", DEVICE_KEY);
        try (SQLiteDatabase db = SessionViewModel.openDatabase(context)) {
            db.insertWithOnConflict("user", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
