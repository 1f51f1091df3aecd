package com.quasarix.otoreport.library;

import android.view.View;

/**
 * A menu tile: its menu code, the groups it belongs to and the view that shows it.
 */
public class MenuItemData {
    private final String id;
    private final String groups;
    private final View view;

    public MenuItemData(String id, String groups, View view) {
        this.id = id;
        this.groups = groups;
        this.view = view;
    }

    public String getId() { return id; }
    public String getGroups() { return groups; }
    public View getView() { return view; }
}
