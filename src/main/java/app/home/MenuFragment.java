/*
 * Shows a fixed grid of menu cards, each opening its own menu code through MenuNavigator, and
 * hides the cards listed in the user's filter. onCreate reads the arguments and derives sizes from
 * the screen width. onViewCreated binds the cards into cardItems and observes three LiveData
 * values from activity-scoped view models. User data from ProfileViewModel drives card visibility,
 * a link from HomeViewModel triggers navigation, and the auto-slide flag runs a three-second timer
 * that sets it back to true. onResume reapplies the stored filter so cards built for a new view
 * pick it up again.
 */
package app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.ApiUtils;
import com.quasarix.otoreport.library.MenuItemData;
import com.quasarix.otoreport.library.UserData;
import com.quasarix.otoreport.library.setting;

import databinding.FragmentMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuFragment extends Fragment implements View.OnClickListener {

    setting settings ;
    int counter =0;
    /**
     * Value of the "home" argument given to newInstance.
     */
    private int homeIndex;
    /**
     * Set from the "idmem" argument in onCreate.
     */
    String memberId = "";

    int screenWidth;
    /**
     * Half of screenWidth, taken after the memory adjustment made in onCreate.
     */
    int itemSize;

    HashMap cache = new HashMap();
    private ProfileViewModel stateViewModel;
    private HomeViewModel viewModel;

    boolean isActive = false;
    boolean flag = false;

    private Handler mainHandler;
    private Handler delayHandler;

    /**
     * Last accepted user data. onDataChanged compares its filter with each new value, and onResume
     * reapplies it. It starts as a fresh UserData before any data arrives.
     */
    UserData currentData = new UserData();
    String valueC="";
    String valueD="";
    String valueE="";
    String valueF="";
    String valueG="";
    String valueH="";

    /**
     * Filter string last applied, copied from currentData.
     */
    private String currentFilter;
    /**
     * View binding, valid only between onCreateView and onDestroyView.
     */
    private FragmentMenuBinding binding;

    /**
     * One entry per menu card, pairing the card's id with its view. It is rebuilt in onViewCreated
     * and walked to show or hide cards.
     */
    private ArrayList<MenuItemData> cardItems;

    /**
     * Null or empty codes are ignored. The link is reset to empty before navigating, so if that
     * reset comes back through the link observer it lands here and does nothing.
     */
    private void sendCode(MenuNavigator navigator, String code) {
        if (code != null && !code.equals("")) {
            viewModel.setLink("");
            navigator.openMenu(code);
        }
    }

    /**
     * Timer callback from setActive: sets auto-slide back to true three seconds after it went
     * false.
     */
    private void markDone() {
        viewModel.setAutoSlide(true);
    }

    /**
     * true cancels and drops any pending timer. false starts a timer only when none is pending, so
     * repeated false values do not restart the 3000 ms delay. Setting the handler to null is what
     * lets the next false schedule a new one.
     */
    private void setActive(Boolean isActiveData) {
        if (isActiveData) {
            isActive = true;
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler = null;
            }
        } else {
            isActive = false;
            if (delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(() -> markDone(), 3000);
            }
        }
    }

    /**
     * Data with an empty id is ignored entirely, so neither card visibility nor currentData
     * changes.
     */
    private void onDataChanged(UserData data) {
        if (!data.getId().isEmpty()) {
            // Reapply item visibility only when the filter changed
            if (!currentData.getFilter().equals(data.getFilter()) && !cardItems.isEmpty()) {
                for (int i = 0; i < cardItems.size(); i++) {
                    MenuItemData itemData = cardItems.get(i);
                    // Wrapping the filter in pipes gives a delimited list such as "|A|B|" for
                    // ApiUtils.containsItem to search for the card id. Cards it reports are
                    // hidden, and all others are shown.
                    boolean contains = ApiUtils.containsItem(itemData.getId(), "|" + data.getFilter() + "|");
                    View view = itemData.getView();

                    if (contains)
                        view.setVisibility(View.GONE);
                    else
                        view.setVisibility(View.VISIBLE);
                }
            }
            // Stored after the comparison, so the next call compares against this value.
            currentData = data;
            currentFilter = data.getFilter();
        }
    }

    /**
     * Packs the index and member id into the fragment arguments, which onCreate reads back.
     * Arguments are kept when the system re-creates the fragment.
     */
    public static MenuFragment newInstance(int index, String idmem) {

        MenuFragment f = new MenuFragment();

        Bundle args = new Bundle();
        args.putInt("home", index);
        args.putString("idmem", idmem);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);

        homeIndex = getArguments().getInt("home");

        memberId = getArguments().getString("idmem");

        screenWidth = getScreenWidth(getActivity());

        // Lower-memory devices use half the width: on a 1080 px screen, itemSize is 540 px on a
        // high-memory device and 270 px otherwise.
        screenWidth = isHighMemoryDevice() ? screenWidth : (screenWidth / 2);

        itemSize = (screenWidth / 2);

        stateViewModel = new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
    }

    /**
     * True only when the system does not flag the device as low-RAM and the per-app heap class is
     * at least 128 MB.
     */
    boolean isHighMemoryDevice() {
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(
                Context.ACTIVITY_SERVICE
        );

        boolean lowRam = activityManager.isLowRamDevice();
        int memoryClass = activityManager.getMemoryClass();

        return !lowRam && memoryClass >= 128;
    }

    /**
     * Returns the usable window width in pixels. From API 30 it takes the window bounds minus the
     * left and right system-bar insets, counted even when the bars are hidden: bounds of 2400 with
     * a 120 px side bar give 2280. Older versions use the display's widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        int screenWidth = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }

        return screenWidth;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMenuBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment, which can outlive its view, does not keep the destroyed view
        // hierarchy.
        binding = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;

        // onDataChanged skips the pass when the filter is unchanged, so cards rebuilt for a new
        // view would not be re-hidden by re-delivered data. This pass hides them from the stored
        // filter, and it does nothing while the filter is empty.
        if (!currentData.getFilter().isEmpty()) {
            currentFilter = currentData.getFilter();
            for (int i = 0; i < cardItems.size(); i++) {
                MenuItemData itemData = cardItems.get(i);
                boolean contains = ApiUtils.containsItem(itemData.getId(), "|" + currentFilter + "|");
                View view = itemData.getView();

                if (contains)
                    view.setVisibility(View.GONE);
                else
                    view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Clears anything posted to the main-thread handler created in onViewCreated.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        settings = new setting(getActivity());
        isActive = true;
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());

        // Receives the UserData object held at this moment. Later reassignments of currentData in
        // onDataChanged do not give the navigator a new object.
        MenuNavigator navigator = new MenuNavigator(getActivity(),currentData);

        // A fresh list on each view creation, since the previous card views belonged to the
        // destroyed binding.
        cardItems = new ArrayList<>();

        // For each card: load its icon with Glide, open its own menu code on click, and register
        // it in cardItems so the filter can hide it by the same id.
        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281535)
            .into(binding.menuIcon281535);
        LinearLayout linearlayout1 = binding.menuItem281535;
        linearlayout1.setOnClickListener((View v) -> navigator.openMenu("281535"));
        cardItems.add(new MenuItemData("281535","",linearlayout1));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281558)
            .into(binding.menuIcon281558);
        LinearLayout linearlayout2 = binding.menuItem281558;
        linearlayout2.setOnClickListener((View v) -> navigator.openMenu("281558"));
        cardItems.add(new MenuItemData("281558","",linearlayout2));

        // From this card on, icons are decoded at 144 x 144 px instead of the target view's size.
        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281785)
            .override(144, 144)
            .into(binding.menuIcon281785);
        LinearLayout linearlayout3 = binding.menuItem281785;
        linearlayout3.setOnClickListener((View v) -> navigator.openMenu("281785"));
        cardItems.add(new MenuItemData("281785","",linearlayout3));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281541)
            .override(144, 144)
            .into(binding.menuIcon281541);
        LinearLayout linearlayout4 = binding.menuItem281541;
        linearlayout4.setOnClickListener((View v) -> navigator.openMenu("281541"));
        cardItems.add(new MenuItemData("281541","",linearlayout4));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281531)
            .override(144, 144)
            .into(binding.menuIcon281531);
        LinearLayout linearlayout5 = binding.menuItem281531;
        linearlayout5.setOnClickListener((View v) -> navigator.openMenu("281531"));
        cardItems.add(new MenuItemData("281531","",linearlayout5));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281540)
            .override(144, 144)
            .into(binding.menuIcon281540);
        LinearLayout linearlayout6 = binding.menuItem281540;
        linearlayout6.setOnClickListener((View v) -> navigator.openMenu("281540"));
        cardItems.add(new MenuItemData("281540","",linearlayout6));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281551)
            .override(144, 144)
            .into(binding.menuIcon281551);
        LinearLayout linearlayout7 = binding.menuItem281551;
        linearlayout7.setOnClickListener((View v) -> navigator.openMenu("281551"));
        cardItems.add(new MenuItemData("281551","",linearlayout7));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281538)
            .override(144, 144)
            .into(binding.menuIcon281538);
        LinearLayout linearlayout8 = binding.menuItem281538;
        linearlayout8.setOnClickListener((View v) -> navigator.openMenu("281538"));
        cardItems.add(new MenuItemData("281538","",linearlayout8));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281830)
            .override(144, 144)
            .into(binding.menuIcon281830);
        LinearLayout linearlayout9 = binding.menuItem281830;
        linearlayout9.setOnClickListener((View v) -> navigator.openMenu("281830"));
        cardItems.add(new MenuItemData("281830","",linearlayout9));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281829)
            .override(144, 144)
            .into(binding.menuIcon281829);
        LinearLayout linearlayout10 = binding.menuItem281829;
        linearlayout10.setOnClickListener((View v) -> navigator.openMenu("281829"));
        cardItems.add(new MenuItemData("281829","",linearlayout10));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281537)
            .override(144, 144)
            .into(binding.menuIcon281537);
        LinearLayout linearlayout11 = binding.menuItem281537;
        linearlayout11.setOnClickListener((View v) -> navigator.openMenu("281537"));
        cardItems.add(new MenuItemData("281537","",linearlayout11));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281539)
            .override(144, 144)
            .into(binding.menuIcon281539);
        LinearLayout linearlayout12 = binding.menuItem281539;
        linearlayout12.setOnClickListener((View v) -> navigator.openMenu("281539"));
        cardItems.add(new MenuItemData("281539","",linearlayout12));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281536)
            .override(144, 144)
            .into(binding.menuIcon281536);
        LinearLayout linearlayout13 = binding.menuItem281536;
        linearlayout13.setOnClickListener((View v) -> navigator.openMenu("281536"));
        cardItems.add(new MenuItemData("281536","",linearlayout13));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281542)
            .override(144, 144)
            .into(binding.menuIcon281542);
        LinearLayout linearlayout14 = binding.menuItem281542;
        linearlayout14.setOnClickListener((View v) -> navigator.openMenu("281542"));
        cardItems.add(new MenuItemData("281542","",linearlayout14));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281543)
            .override(144, 144)
            .into(binding.menuIcon281543);
        LinearLayout linearlayout15 = binding.menuItem281543;
        linearlayout15.setOnClickListener((View v) -> navigator.openMenu("281543"));
        cardItems.add(new MenuItemData("281543","",linearlayout15));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281552)
            .override(144, 144)
            .into(binding.menuIcon281552);
        LinearLayout linearlayout16 = binding.menuItem281552;
        linearlayout16.setOnClickListener((View v) -> navigator.openMenu("281552"));
        cardItems.add(new MenuItemData("281552","",linearlayout16));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281553)
            .override(144, 144)
            .into(binding.menuIcon281553);
        LinearLayout linearlayout17 = binding.menuItem281553;
        linearlayout17.setOnClickListener((View v) -> navigator.openMenu("281553"));
        cardItems.add(new MenuItemData("281553","",linearlayout17));

        Glide.with(getActivity())
            .load(R.mipmap.menu_card_281554)
            .override(144, 144)
            .into(binding.menuIcon281554);
        LinearLayout linearlayout18 = binding.menuItem281554;
        linearlayout18.setOnClickListener((View v) -> navigator.openMenu("281554"));
        cardItems.add(new MenuItemData("281554","",linearlayout18));


        // These observers are tied to the view lifecycle, so they stop at onDestroyView and are
        // registered again with the next view.
        stateViewModel.getUserData().observe(
            getViewLifecycleOwner(),
            data -> onDataChanged(data)
        );

        viewModel.getLink().observe(
            getViewLifecycleOwner(),
            code -> sendCode(navigator, code)
        );

        viewModel.getAutoSlide().observe(
            getViewLifecycleOwner(),
            isActiveData -> setActive(isActiveData)
        );
    }

    @Override
    public void onClick(View view) {

    }

}
