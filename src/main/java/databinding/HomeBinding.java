/*
 * Holds direct references to the views of R.layout.home, each looked up once when the binding is
 * built so callers skip repeated findViewById searches. inflate is the only way to get an
 * instance: it inflates the layout, attaches it to the parent if asked, and hands the root to the
 * private constructor, which fills every field. Most fields come in icon/menu pairs that share a
 * numeric suffix matching the ids icon_N and menu_N. There are 34 such pairs, beside three text
 * views, three buttons and three banner pagers. All fields are final, so a binding stays tied to
 * the one view tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quasarix.otoreport.R;

/**
 * View binding of layout/home.xml, written as the view binding generator would write it.
 */
public final class HomeBinding {
    /**
     * Returned by getRoot. It is typed LinearLayout because inflate casts the layout root to that
     * type before passing it in.
     */
    private final LinearLayout rootView;
    /**
     * findViewById returns null when no view in the tree carries the id, so a field whose id is
     * missing from the layout is null rather than causing an exception here.
     */
    public final TextView nameText;
    public final TextView balanceText;
    public final TextView pointsText;
    public final Button tukarKomisiButton;
    public final Button tiketDepositButton;
    public final Button tukarPoinButton;
    /**
     * banner_pager is the pager HomeMenuTest checks: it has four pages once a member is signed in
     * and no adapter otherwise.
     */
    public final ViewPager bannerPager;
    public final ViewPager bannerPager2;
    public final ViewPager bannerPager3;
    /**
     * Each iconN/menuN pair shares the suffix of its ids. The menuN layouts are the click targets
     * HomeMenuTest presses; for example, menu_281503 opens IsiPulsaActivity.
     */
    public final ImageView icon281503;
    public final LinearLayout menu281503;
    public final ImageView icon281504;
    public final LinearLayout menu281504;
    public final ImageView icon281507;
    public final LinearLayout menu281507;
    public final ImageView icon281486;
    public final LinearLayout menu281486;
    public final ImageView icon281485;
    public final LinearLayout menu281485;
    public final ImageView icon281522;
    public final LinearLayout menu281522;
    public final ImageView icon281523;
    public final LinearLayout menu281523;
    public final ImageView icon281519;
    public final LinearLayout menu281519;
    public final ImageView icon281505;
    public final LinearLayout menu281505;
    public final ImageView icon281489;
    public final LinearLayout menu281489;
    public final ImageView icon384791;
    public final LinearLayout menu384791;
    public final ImageView icon384792;
    public final LinearLayout menu384792;
    public final ImageView icon384793;
    public final LinearLayout menu384793;
    public final ImageView icon384794;
    public final LinearLayout menu384794;
    public final ImageView icon281506;
    public final LinearLayout menu281506;
    public final ImageView icon281508;
    public final LinearLayout menu281508;
    public final ImageView icon281510;
    public final LinearLayout menu281510;
    public final ImageView icon281509;
    public final LinearLayout menu281509;
    public final ImageView icon281484;
    public final LinearLayout menu281484;
    public final ImageView icon281518;
    public final LinearLayout menu281518;
    public final ImageView icon281488;
    public final LinearLayout menu281488;
    public final ImageView icon281517;
    public final LinearLayout menu281517;
    public final ImageView icon281495;
    public final LinearLayout menu281495;
    public final ImageView icon281487;
    public final LinearLayout menu281487;
    public final ImageView icon281521;
    public final LinearLayout menu281521;
    public final ImageView icon281516;
    public final LinearLayout menu281516;
    public final ImageView icon281512;
    public final LinearLayout menu281512;
    public final ImageView icon281514;
    public final LinearLayout menu281514;
    public final ImageView icon281513;
    public final LinearLayout menu281513;
    public final ImageView icon281520;
    public final LinearLayout menu281520;
    public final ImageView icon281515;
    public final LinearLayout menu281515;
    public final ImageView icon281759;
    public final LinearLayout menu281759;
    public final ImageView icon375570;
    public final LinearLayout menu375570;
    public final ImageView icon281760;
    public final LinearLayout menu281760;

    /**
     * Private, so instances come only from inflate. The root must already be inflated from
     * R.layout.home, because every lookup searches only that root's subtree. Doing all 77 lookups
     * once here spares callers from walking the tree each time they touch a view.
     */
    private HomeBinding(LinearLayout root) {
        rootView = root;
        nameText = root.findViewById(R.id.name_text);
        balanceText = root.findViewById(R.id.balance_text);
        pointsText = root.findViewById(R.id.points_text);
        tukarKomisiButton = root.findViewById(R.id.tukar_komisi_button);
        tiketDepositButton = root.findViewById(R.id.tiket_deposit_button);
        tukarPoinButton = root.findViewById(R.id.tukar_poin_button);
        bannerPager = root.findViewById(R.id.banner_pager);
        bannerPager2 = root.findViewById(R.id.banner_pager2);
        bannerPager3 = root.findViewById(R.id.banner_pager3);
        // Icon and menu lookups alternate in the same order as the field declarations. Adding a
        // tile needs the field, the ids in the layout and a line here; a final field left
        // unassigned does not compile.
        icon281503 = root.findViewById(R.id.icon_281503);
        menu281503 = root.findViewById(R.id.menu_281503);
        icon281504 = root.findViewById(R.id.icon_281504);
        menu281504 = root.findViewById(R.id.menu_281504);
        icon281507 = root.findViewById(R.id.icon_281507);
        menu281507 = root.findViewById(R.id.menu_281507);
        icon281486 = root.findViewById(R.id.icon_281486);
        menu281486 = root.findViewById(R.id.menu_281486);
        icon281485 = root.findViewById(R.id.icon_281485);
        menu281485 = root.findViewById(R.id.menu_281485);
        icon281522 = root.findViewById(R.id.icon_281522);
        menu281522 = root.findViewById(R.id.menu_281522);
        icon281523 = root.findViewById(R.id.icon_281523);
        menu281523 = root.findViewById(R.id.menu_281523);
        icon281519 = root.findViewById(R.id.icon_281519);
        menu281519 = root.findViewById(R.id.menu_281519);
        icon281505 = root.findViewById(R.id.icon_281505);
        menu281505 = root.findViewById(R.id.menu_281505);
        icon281489 = root.findViewById(R.id.icon_281489);
        menu281489 = root.findViewById(R.id.menu_281489);
        icon384791 = root.findViewById(R.id.icon_384791);
        menu384791 = root.findViewById(R.id.menu_384791);
        icon384792 = root.findViewById(R.id.icon_384792);
        menu384792 = root.findViewById(R.id.menu_384792);
        icon384793 = root.findViewById(R.id.icon_384793);
        menu384793 = root.findViewById(R.id.menu_384793);
        icon384794 = root.findViewById(R.id.icon_384794);
        menu384794 = root.findViewById(R.id.menu_384794);
        icon281506 = root.findViewById(R.id.icon_281506);
        menu281506 = root.findViewById(R.id.menu_281506);
        icon281508 = root.findViewById(R.id.icon_281508);
        menu281508 = root.findViewById(R.id.menu_281508);
        icon281510 = root.findViewById(R.id.icon_281510);
        menu281510 = root.findViewById(R.id.menu_281510);
        icon281509 = root.findViewById(R.id.icon_281509);
        menu281509 = root.findViewById(R.id.menu_281509);
        icon281484 = root.findViewById(R.id.icon_281484);
        menu281484 = root.findViewById(R.id.menu_281484);
        icon281518 = root.findViewById(R.id.icon_281518);
        menu281518 = root.findViewById(R.id.menu_281518);
        icon281488 = root.findViewById(R.id.icon_281488);
        menu281488 = root.findViewById(R.id.menu_281488);
        icon281517 = root.findViewById(R.id.icon_281517);
        menu281517 = root.findViewById(R.id.menu_281517);
        icon281495 = root.findViewById(R.id.icon_281495);
        menu281495 = root.findViewById(R.id.menu_281495);
        icon281487 = root.findViewById(R.id.icon_281487);
        menu281487 = root.findViewById(R.id.menu_281487);
        icon281521 = root.findViewById(R.id.icon_281521);
        menu281521 = root.findViewById(R.id.menu_281521);
        icon281516 = root.findViewById(R.id.icon_281516);
        menu281516 = root.findViewById(R.id.menu_281516);
        icon281512 = root.findViewById(R.id.icon_281512);
        menu281512 = root.findViewById(R.id.menu_281512);
        icon281514 = root.findViewById(R.id.icon_281514);
        menu281514 = root.findViewById(R.id.menu_281514);
        icon281513 = root.findViewById(R.id.icon_281513);
        menu281513 = root.findViewById(R.id.menu_281513);
        icon281520 = root.findViewById(R.id.icon_281520);
        menu281520 = root.findViewById(R.id.menu_281520);
        icon281515 = root.findViewById(R.id.icon_281515);
        menu281515 = root.findViewById(R.id.menu_281515);
        icon281759 = root.findViewById(R.id.icon_281759);
        menu281759 = root.findViewById(R.id.menu_281759);
        icon375570 = root.findViewById(R.id.icon_375570);
        menu375570 = root.findViewById(R.id.menu_375570);
        icon281760 = root.findViewById(R.id.icon_281760);
        menu281760 = root.findViewById(R.id.menu_281760);
    }

    /**
     * Returns the LinearLayout that inflate created, which is the view to pass to setContentView
     * or return from onCreateView.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with attachToRoot false lets the root receive layout params generated by the
     * parent while inflate still returns the layout root itself. With true, inflate would return
     * the parent, and the cast below would then be applied to the wrong view.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        // With attachToParent false, a null parent is accepted, and the root then gets no
        // parent-generated layout params.
        if (attachToParent) parent.addView(root);
        // The cast requires the root element of home.xml to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new HomeBinding((LinearLayout) root);
    }
}
