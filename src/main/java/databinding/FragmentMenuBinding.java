/*
 * Looks up the views of the fragment_menu layout once by id and keeps them as fields, so callers
 * reach each menu tile without calling findViewById. Every menu code has a pair: an ImageView icon
 * and a LinearLayout item, eighteen pairs in all. Create the binding only through inflate, which
 * inflates the layout and, if asked, attaches it to the parent before the lookups run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasarix.otoreport.R;

/**
 * View binding of layout/fragment_menu.xml, written as the view binding generator would write it.
 */
public final class FragmentMenuBinding {
    /**
     * The layout's root; every field pair below is looked up in its tree.
     */
    private final LinearLayout rootView;
    /**
     * Each icon field is declared next to the item field of the same code; keep the two in step
     * when adding a tile to the layout.
     */
    public final ImageView menuIcon281535;
    public final LinearLayout menuItem281535;
    public final ImageView menuIcon281558;
    public final LinearLayout menuItem281558;
    public final ImageView menuIcon281785;
    public final LinearLayout menuItem281785;
    public final ImageView menuIcon281541;
    public final LinearLayout menuItem281541;
    public final ImageView menuIcon281531;
    public final LinearLayout menuItem281531;
    public final ImageView menuIcon281540;
    public final LinearLayout menuItem281540;
    public final ImageView menuIcon281551;
    public final LinearLayout menuItem281551;
    public final ImageView menuIcon281538;
    public final LinearLayout menuItem281538;
    public final ImageView menuIcon281830;
    public final LinearLayout menuItem281830;
    public final ImageView menuIcon281829;
    public final LinearLayout menuItem281829;
    public final ImageView menuIcon281537;
    public final LinearLayout menuItem281537;
    public final ImageView menuIcon281539;
    public final LinearLayout menuItem281539;
    public final ImageView menuIcon281536;
    public final LinearLayout menuItem281536;
    public final ImageView menuIcon281542;
    public final LinearLayout menuItem281542;
    public final ImageView menuIcon281543;
    public final LinearLayout menuItem281543;
    public final ImageView menuIcon281552;
    public final LinearLayout menuItem281552;
    public final ImageView menuIcon281553;
    public final LinearLayout menuItem281553;
    public final ImageView menuIcon281554;
    public final LinearLayout menuItem281554;

    /**
     * Each findViewById searches the root's tree and yields null for an id the inflated layout
     * lacks, so a field can be null if this class and the layout drift apart.
     */
    private FragmentMenuBinding(LinearLayout root) {
        rootView = root;
        // The icon and item of one code are read in the same order as the fields are declared.
        menuIcon281535 = root.findViewById(R.id.menu_icon_281535);
        menuItem281535 = root.findViewById(R.id.menu_item_281535);
        menuIcon281558 = root.findViewById(R.id.menu_icon_281558);
        menuItem281558 = root.findViewById(R.id.menu_item_281558);
        menuIcon281785 = root.findViewById(R.id.menu_icon_281785);
        menuItem281785 = root.findViewById(R.id.menu_item_281785);
        menuIcon281541 = root.findViewById(R.id.menu_icon_281541);
        menuItem281541 = root.findViewById(R.id.menu_item_281541);
        menuIcon281531 = root.findViewById(R.id.menu_icon_281531);
        menuItem281531 = root.findViewById(R.id.menu_item_281531);
        menuIcon281540 = root.findViewById(R.id.menu_icon_281540);
        menuItem281540 = root.findViewById(R.id.menu_item_281540);
        menuIcon281551 = root.findViewById(R.id.menu_icon_281551);
        menuItem281551 = root.findViewById(R.id.menu_item_281551);
        menuIcon281538 = root.findViewById(R.id.menu_icon_281538);
        menuItem281538 = root.findViewById(R.id.menu_item_281538);
        menuIcon281830 = root.findViewById(R.id.menu_icon_281830);
        menuItem281830 = root.findViewById(R.id.menu_item_281830);
        menuIcon281829 = root.findViewById(R.id.menu_icon_281829);
        menuItem281829 = root.findViewById(R.id.menu_item_281829);
        menuIcon281537 = root.findViewById(R.id.menu_icon_281537);
        menuItem281537 = root.findViewById(R.id.menu_item_281537);
        menuIcon281539 = root.findViewById(R.id.menu_icon_281539);
        menuItem281539 = root.findViewById(R.id.menu_item_281539);
        menuIcon281536 = root.findViewById(R.id.menu_icon_281536);
        menuItem281536 = root.findViewById(R.id.menu_item_281536);
        menuIcon281542 = root.findViewById(R.id.menu_icon_281542);
        menuItem281542 = root.findViewById(R.id.menu_item_281542);
        menuIcon281543 = root.findViewById(R.id.menu_icon_281543);
        menuItem281543 = root.findViewById(R.id.menu_item_281543);
        menuIcon281552 = root.findViewById(R.id.menu_icon_281552);
        menuItem281552 = root.findViewById(R.id.menu_item_281552);
        menuIcon281553 = root.findViewById(R.id.menu_icon_281553);
        menuItem281553 = root.findViewById(R.id.menu_item_281553);
        menuIcon281554 = root.findViewById(R.id.menu_icon_281554);
        // Last pair; a new tile needs a field, a lookup here and a matching id in fragment_menu.
        menuItem281554 = root.findViewById(R.id.menu_item_281554);
    }

    /**
     * Returns the inflated layout itself, whether or not inflate attached it to a parent.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than the parent, which
        // the LinearLayout cast below needs.
        View root = inflater.inflate(R.layout.fragment_menu, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        // Throws ClassCastException if the root element of fragment_menu is not a LinearLayout.
        return new FragmentMenuBinding((LinearLayout) root);
    }
}
