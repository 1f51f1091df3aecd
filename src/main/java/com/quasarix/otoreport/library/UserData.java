/*
 * Holds the eight user-table columns the app reads, as strings that are either all "" or copied
 * once from a cursor row.
 */
package com.quasarix.otoreport.library;

import android.database.Cursor;

/**
 * The signed-in user's row. Every field is "" until a row is read.
 */
public class UserData {
    private String id = "", filter = "", name = "", balance = "", points = "";
    private String sessionKey = "", securityKey = "", deviceKey = "";

    public UserData() {
    }

    /**
     * The cursor must already sit on a row, as load's moveToFirst ensures; a missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public UserData(Cursor c) {
        id = c.getString(c.getColumnIndexOrThrow("id"));
        filter = c.getString(c.getColumnIndexOrThrow("filter"));
        // The table columns nama, saldo and poin map to name, balance and points.
        name = c.getString(c.getColumnIndexOrThrow("nama"));
        balance = c.getString(c.getColumnIndexOrThrow("saldo"));
        points = c.getString(c.getColumnIndexOrThrow("poin"));
        sessionKey = c.getString(c.getColumnIndexOrThrow("sessionkey"));
        securityKey = c.getString(c.getColumnIndexOrThrow("securitykey"));
        deviceKey = c.getString(c.getColumnIndexOrThrow("devicekey"));
    }

    public String getId() { return id; }
    public String getFilter() { return filter; }
    public String getName() { return name; }
    public String getBalance() { return balance; }
    public String getPoints() { return points; }
    public String getSessionKey() { return sessionKey; }
    public String getSecurityKey() { return securityKey; }
    public String getDeviceKey() { return deviceKey; }
}
