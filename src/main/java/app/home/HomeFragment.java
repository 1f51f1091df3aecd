/*
 * Builds the home screen. onCreate reads the arguments and sizes the columns, and onViewCreated
 * sets up three banner pagers that share one main-thread handler. It also wires a grid of menu
 * tiles, each of which sends a fixed code to MenuNavigator, and subscribes to two activity-scoped
 * view models. ProfileViewModel pushes UserData into bindUserInfo, which refreshes the name,
 * balance and points labels and shows or hides tiles against the user's filter; onResume repeats
 * that pass from the stored userInfo. HomeViewModel carries a link code, which openLinkFromResult
 * opens and then clears, and an auto-slide signal, which becomes the autoSlideActive flag that
 * every slide tick reads.
 */
package app.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import databinding.HomeBinding;

import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.TukarPoinSaldoActivity;
import com.quasarix.otoreport.library.ApiUtils;
import com.quasarix.otoreport.library.MenuItemData;
import com.quasarix.otoreport.library.UserData;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends Fragment implements View.OnClickListener{
    /**
     * Non-null only between onCreateView and onDestroyView; every binding access in this class
     * happens in onViewCreated, inside that window.
     */
    private HomeBinding binding;
    int screenWidth, columnWidth;
    /**
     * Filled from the "idmem" argument in onCreate; onViewCreated builds the banner pagers only
     * when it is non-empty.
     */
    String memberId = "";
    /**
     * Main-looper handler created in onViewCreated and shared by the three banner chains, so one
     * removeCallbacksAndMessages call empties all of them.
     */
    private Handler slideHandler;
    /**
     * Read by slidePage on every tick. Lifecycle callbacks and setAutoSlideEnabled write it, and
     * all of them run on the main thread.
     */
    boolean autoSlideActive = false;
    boolean pendingRefresh = false;
    /**
     * Non-null only while a three-second restore is pending after auto-slide was switched off;
     * setAutoSlideEnabled checks this for null so that repeated off signals do not stack timers.
     */
    private Handler resumeHandler;
    MenuNavigator menuNavigator;
    private HomeViewModel homeViewModel;
    private ProfileViewModel profileViewModel;
    /**
     * Starts as a fresh UserData and is replaced only by bindUserInfo when incoming data has a
     * non-empty id; onResume reads it to restore labels and tile visibility.
     */
    UserData userInfo = new UserData();
    String promoUrl = "", promoLabel = "", promoType = "", promoImage = "", promoTitle = "", promoSubtitle = "";
    /**
     * The filter most recently applied to the tiles, copied from userInfo in onResume and
     * bindUserInfo.
     */
    private String activeFilter;
    /**
     * One MenuItemData per tile, pairing its code with its view; onViewCreated fills it, and both
     * visibility passes walk it in insertion order.
     */
    private ArrayList<MenuItemData> menuItems;
    private TextView nameText, balanceText, pointsText;
    /**
     * Scratch map reused while the banner lists are built; each new HashMap replaces the previous
     * one only after that one is in its list, so no entries are shared.
     */
    HashMap bannerData;
    private int homeType;
    setting settings;
    /**
     * Stores the arguments under "home" and "idmem", the keys onCreate reads back; onCreate calls
     * getArguments() directly, so it relies on them being set.
     */
    public static HomeFragment newInstance(int homeType, String memberId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home",homeType);
        args.putString("idmem", memberId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy(){
        // Runs after onDestroyView; clearing the handler again does no harm if that pass already
        // emptied it.
        super.onDestroy();
        autoSlideActive = false;
        slideHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because the view can be destroyed while the fragment itself stays alive.
        // The slide chains hold this view's pagers; onViewCreated starts new ones.
        slideHandler.removeCallbacksAndMessages(null);
        // Dropped so the fragment keeps no view references after its view is gone; the next
        // onCreateView inflates a fresh binding.
        binding = null;
    }
    boolean hasEnoughMemory(){

        // Uses getActivity() directly, so this may only be called while the fragment is attached,
        // as it is from onCreate.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean lowRam = activityManager.isLowRamDevice();
        int heap = activityManager.getMemoryClass();//128MB
        // Both conditions must hold: the device is not flagged as low-RAM, and the per-app memory
        // class is at least 128 MB. For example, 96 fails and 256 passes.
        return !lowRam && heap >= 128;

    }
    /**
     * All three banner pagers post on the same slideHandler, each with its own self-renewing
     * chain. That is why one removeCallbacksAndMessages(null) in onDestroyView or onDestroy stops
     * every pager at once.
     */
    private void scheduleAutoSlide(int interval, ViewPager pager, BannerAdapter adapter) {
        // The delay is in milliseconds, so the 5000 passed from onViewCreated gives each pager one
        // tick every five seconds, counted from when that tick is posted.
        slideHandler.postDelayed(() -> slidePage(pager, adapter, interval), interval);
    }
    @Override
    public void onPause(){
        super.onPause();
        // Stops page changes while the fragment is not in the foreground; onResume sets the flag
        // again.
        autoSlideActive = false;

    }
    @Override
    public void onResume(){
        super.onResume();
        // Set unconditionally, so slides resume on return even if a restore from
        // setAutoSlideEnabled was still pending.
        autoSlideActive = true;
        // Labels are restored only once userInfo has a non-empty id, meaning bindUserInfo has
        // accepted at least one user.
        if(!userInfo.getId().isEmpty()){
            nameText.setText(userInfo.getName());
            balanceText.setText(userInfo.getBalance());
            pointsText.setText(userInfo.getPoints());
        }
        // Reapplies tile visibility with the stored filter; an empty filter leaves each tile as it
        // currently is.
        if(!userInfo.getFilter().isEmpty()){
            activeFilter = userInfo.getFilter();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItemData item = menuItems.get(i);
                // The filter is wrapped in pipe characters before ApiUtils.contains tests it
                // against the tile's groups. For example, filter A is looked up as |A|; a match
                // hides the tile and no match shows it.
                boolean hidden = ApiUtils.contains(item.getGroups(), "|" + activeFilter + "|");
                View menu = item.getView();
                if (hidden) {
                    menu.setVisibility(View.GONE);
                } else {
                    menu.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onStop(){
        super.onStop();
        autoSlideActive = false;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = new setting(getActivity());
        autoSlideActive = true;
        // Activity-scoped, so this fragment and anything else using the same activity as owner get
        // one HomeViewModel instance.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        homeViewModel = provider.get(HomeViewModel.class);
        // Must exist before the scheduleAutoSlide calls below and before onDestroyView, which
        // clears it.
        slideHandler = new Handler(Looper.getMainLooper());
        // Every tile click and every link code from HomeViewModel is routed through this
        // navigator.
        menuNavigator = new MenuNavigator(getActivity(), userInfo);
        menuItems = new ArrayList<>();
        nameText = binding.nameText;
        balanceText = binding.balanceText;
        pointsText = binding.pointsText;
        // Registered before the tiles are added to menuItems further down, which is why
        // bindUserInfo guards its visibility loop with an emptiness check.
        profileViewModel.getUserData().observe(getViewLifecycleOwner(), data -> {
            bindUserInfo(data);
        });
        if (!memberId.isEmpty()) {
            ViewPager bannerPager = binding.bannerPager;
            // Each banner is a map with the keys gambar, jenis and link; gambar holds a drawable
            // resource id converted to a string.
            ArrayList bannerItems = new ArrayList();

            bannerData = new HashMap();
            bannerData.put("gambar", String.valueOf(R.drawable.menu_pembelian));
            bannerData.put("jenis", "4");
            bannerData.put("link", "281503");
            bannerItems.add(bannerData);

            bannerData = new HashMap();
            bannerData.put("gambar", String.valueOf(R.drawable.banner_pengeluaran));
            bannerData.put("jenis", "4");
            bannerData.put("link", "281505");
            bannerItems.add(bannerData);

            bannerData = new HashMap();
            bannerData.put("gambar", String.valueOf(R.drawable.menu_transfer));
            bannerData.put("jenis", "4");
            bannerData.put("link", "281519");
            bannerItems.add(bannerData);

            bannerData = new HashMap();
            bannerData.put("gambar", String.valueOf(R.drawable.menu_bayar));
            bannerData.put("jenis", "4");
            bannerData.put("link", "281540");
            bannerItems.add(bannerData);

            BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), bannerItems, 200, homeViewModel);
            bannerPager.setAdapter(bannerAdapter);
            // Starts on the first banner; the chain scheduled next first fires 5000 ms later.
            bannerPager.setCurrentItem(0);
            scheduleAutoSlide(5000, bannerPager, bannerAdapter);

            // The local variables are reused for the second pager; the first pager and its adapter
            // stay captured in the lambda its chain already posted.
            bannerPager = binding.bannerPager2;
            bannerItems = new ArrayList();

            bannerData = new HashMap();
            bannerData.put("gambar", String.valueOf(R.drawable.banner_deposit));
            bannerData.put("jenis", "4");
            bannerData.put("link", "281506");
            bannerItems.add(bannerData);

            bannerAdapter = new BannerAdapter(getActivity(), bannerItems, 110, homeViewModel);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setCurrentItem(0);
            scheduleAutoSlide(5000, bannerPager, bannerAdapter);

            bannerPager = binding.bannerPager3;
            bannerItems = new ArrayList();

            bannerData = new HashMap();
            bannerData.put("gambar", String.valueOf(R.drawable.banner_cari));
            bannerData.put("jenis", "4");
            bannerData.put("link", "281760");
            bannerItems.add(bannerData);

            bannerAdapter = new BannerAdapter(getActivity(), bannerItems, 110, homeViewModel);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setCurrentItem(0);
            scheduleAutoSlide(5000, bannerPager, bannerAdapter);

        }

        // These three buttons start their activities directly rather than going through
        // MenuNavigator.
        binding.tukarKomisiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), TukarKomisiActivity.class);
                HomeFragment.this.startActivity(intent);
            }
        });
        binding.tiketDepositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), TiketDepositActivity.class);
                HomeFragment.this.startActivity(intent);
            }
        });
        binding.tukarPoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeFragment.this.getActivity(), TukarPoinSaldoActivity.class);
                HomeFragment.this.startActivity(intent);
            }
        });

        // Each tile follows the same three steps: Glide loads its icon resized to 144 by 144
        // pixels, a click handler sends the tile's code to MenuNavigator, and the tile is added to
        // menuItems under the same code.
        Glide.with(getActivity())
            .load(R.drawable.menu_auto_tanam)
            .override(144, 144)
            .into(binding.icon281503);
        binding.menu281503.setOnClickListener(this::openMenu281503);
        menuItems.add(new MenuItemData("281503", "", binding.menu281503));
        Glide.with(getActivity())
                .load(R.drawable.menu_dcs)
                .override(144, 144)
                .into(binding.icon281504);
        binding.menu281504.setOnClickListener(this::openMenu281504);
        menuItems.add(new MenuItemData("281504", "", binding.menu281504));
        Glide.with(getActivity())
                .load(R.drawable.menu_harga_jual)
                .override(144, 144)
                .into(binding.icon281507);
        binding.menu281507.setOnClickListener(this::openMenu281507);
        menuItems.add(new MenuItemData("281507", "", binding.menu281507));
        Glide.with(getActivity())
                .load(R.drawable.menu_follow_up)
                .override(144, 144)
                .into(binding.icon281486);
        binding.menu281486.setOnClickListener(this::openMenu281486);
        menuItems.add(new MenuItemData("281486", "", binding.menu281486));
        Glide.with(getActivity())
                .load(R.drawable.menu_callback)
                .override(144, 144)
                .into(binding.icon281485);
        binding.menu281485.setOnClickListener(this::openMenu281485);
        menuItems.add(new MenuItemData("281485", "", binding.menu281485));
        Glide.with(getActivity())
                .load(R.drawable.menu_sms_gateway)
                .override(144, 144)
                .into(binding.icon281522);
        binding.menu281522.setOnClickListener(this::openMenu281522);
        menuItems.add(new MenuItemData("281522", "", binding.menu281522));
        Glide.with(getActivity())
                .load(R.drawable.menu_a_pi)
                .override(144, 144)
                .into(binding.icon281523);
        binding.menu281523.setOnClickListener(this::openMenu281523);
        menuItems.add(new MenuItemData("281523", "", binding.menu281523));
        Glide.with(getActivity())
                .load(R.drawable.menu_transfer_sesama)
                .override(144, 144)
                .into(binding.icon281519);
        binding.menu281519.setOnClickListener(this::openMenu281519);
        menuItems.add(new MenuItemData("281519", "", binding.menu281519));
        Glide.with(getActivity())
                .load(R.drawable.menu_pengeluaran)
                .override(144, 144)
                .into(binding.icon281505);
        binding.menu281505.setOnClickListener(this::openMenu281505);
        menuItems.add(new MenuItemData("281505", "", binding.menu281505));
        Glide.with(getActivity())
                .load(R.drawable.menu_report)
                .override(144, 144)
                .into(binding.icon281489);
        binding.menu281489.setOnClickListener(this::openMenu281489);
        menuItems.add(new MenuItemData("281489", "", binding.menu281489));
        Glide.with(getActivity())
                .load(R.drawable.menu_leaderboard)
                .override(144, 144)
                .into(binding.icon384791);
        binding.menu384791.setOnClickListener(this::openMenu384791);
        menuItems.add(new MenuItemData("384791", "", binding.menu384791));
        Glide.with(getActivity())
                .load(R.drawable.menu_info_file)
                .override(144, 144)
                .into(binding.icon384792);
        binding.menu384792.setOnClickListener(this::openMenu384792);
        menuItems.add(new MenuItemData("384792", "", binding.menu384792));
        Glide.with(getActivity())
                .load(R.drawable.menu_game)
                .override(144, 144)
                .into(binding.icon384793);
        binding.menu384793.setOnClickListener(this::openMenu384793);
        menuItems.add(new MenuItemData("384793", "", binding.menu384793));
        Glide.with(getActivity())
                .load(R.drawable.menu_virtual_account)
                .override(144, 144)
                .into(binding.icon384794);
        binding.menu384794.setOnClickListener(this::openMenu384794);
        menuItems.add(new MenuItemData("384794", "", binding.menu384794));

        Glide.with(getActivity())
                .load(R.drawable.menu_deposit)
                .override(144, 144)
                .into(binding.icon281506);
        binding.menu281506.setOnClickListener(this::openMenu281506);
        menuItems.add(new MenuItemData("281506", "", binding.menu281506));
        Glide.with(getActivity())
            .load(R.drawable.menu_ewallet)
            .override(144, 144)
            .into(binding.icon281508);
        binding.menu281508.setOnClickListener(this::openMenu281508);
        menuItems.add(new MenuItemData("281508", "", binding.menu281508));
        Glide.with(getActivity())
            .load(R.drawable.menu_tf_va)
            .override(144, 144)
            .into(binding.icon281510);
        binding.menu281510.setOnClickListener(this::openMenu281510);
        menuItems.add(new MenuItemData("281510", "", binding.menu281510));
        Glide.with(getActivity())
            .load(R.drawable.menu_deposit_etoko)
            .override(144, 144)
            .into(binding.icon281509);
        binding.menu281509.setOnClickListener(this::openMenu281509);
        menuItems.add(new MenuItemData("281509", "", binding.menu281509));
        Glide.with(getActivity())
            .load(R.drawable.menu_cek_saldo)
            .override(144, 144)
            .into(binding.icon281484);
        binding.menu281484.setOnClickListener(this::openMenu281484);
        menuItems.add(new MenuItemData("281484", "", binding.menu281484));
        Glide.with(getActivity())
            .load(R.drawable.menu_bm)
            .override(144, 144)
            .into(binding.icon281518);
        binding.menu281518.setOnClickListener(this::openMenu281518);
        menuItems.add(new MenuItemData("281518", "", binding.menu281518));
        Glide.with(getActivity())
            .load(R.drawable.menu_sale_promo)
            .override(144, 144)
            .into(binding.icon281488);
        binding.menu281488.setOnClickListener(this::openMenu281488);
        menuItems.add(new MenuItemData("281488", "", binding.menu281488));
        Glide.with(getActivity())
                .load(R.drawable.menu_transfer_okps5)
                .override(144, 144)
                .into(binding.icon281517);
        binding.menu281517.setOnClickListener(this::openMenu281517);
        menuItems.add(new MenuItemData("281517", "", binding.menu281517));
        Glide.with(getActivity())
            .load(R.drawable.menu_transfer_bank)
            .override(144, 144)
            .into(binding.icon281495);
        binding.menu281495.setOnClickListener(this::openMenu281495);
        menuItems.add(new MenuItemData("281495", "", binding.menu281495));
        Glide.with(getActivity())
                .load(R.drawable.menu_cari)
                .override(144, 144)
                .into(binding.icon281487);
        binding.menu281487.setOnClickListener(this::openMenu281487);
        menuItems.add(new MenuItemData("281487", "", binding.menu281487));
        Glide.with(getActivity())
                .load(R.drawable.menu_voucher_rb)
                .override(144, 144)
                .into(binding.icon281521);
        binding.menu281521.setOnClickListener(this::openMenu281521);
        menuItems.add(new MenuItemData("281521", "", binding.menu281521));
        Glide.with(getActivity())
                .load(R.drawable.menu_tukar_poin)
                .override(144, 144)
                .into(binding.icon281516);
        binding.menu281516.setOnClickListener(this::openMenu281516);
        menuItems.add(new MenuItemData("281516", "", binding.menu281516));
        Glide.with(getActivity())
                .load(R.drawable.menu_pol_plus)
                .override(144, 144)
                .into(binding.icon281512);
        binding.menu281512.setOnClickListener(this::openMenu281512);
        menuItems.add(new MenuItemData("281512", "", binding.menu281512));
        Glide.with(getActivity())
                .load(R.drawable.menu_pos)
                .override(144, 144)
                .into(binding.icon281514);
        binding.menu281514.setOnClickListener(this::openMenu281514);
        menuItems.add(new MenuItemData("281514", "", binding.menu281514));
        Glide.with(getActivity())
                .load(R.drawable.menu_transfer_ug)
                .override(144, 144)
                .into(binding.icon281513);
        binding.menu281513.setOnClickListener(this::openMenu281513);
        menuItems.add(new MenuItemData("281513", "", binding.menu281513));
        Glide.with(getActivity())
                .load(R.drawable.menu_fbm)
                .override(144, 144)
                .into(binding.icon281520);
        binding.menu281520.setOnClickListener(this::openMenu281520);
        menuItems.add(new MenuItemData("281520", "", binding.menu281520));
        Glide.with(getActivity())
                .load(R.drawable.menu_num)
                .override(144, 144)
                .into(binding.icon281515);
        binding.menu281515.setOnClickListener(this::openMenu281515);
        menuItems.add(new MenuItemData("281515", "", binding.menu281515));
        Glide.with(getActivity())
                .load(R.drawable.menu_open_origins)
                .override(144, 144)
                .into(binding.icon281759);
        binding.menu281759.setOnClickListener(this::openMenu281759);
        menuItems.add(new MenuItemData("281759", "", binding.menu281759));
        Glide.with(getActivity())
                .load(R.drawable.menu_mini_auction)
                .override(144, 144)
                .into(binding.icon375570);
        binding.menu375570.setOnClickListener(this::openMenu375570);
        menuItems.add(new MenuItemData("375570", "", binding.menu375570));
        Glide.with(getActivity())
                .load(R.drawable.menu_transfer_via_bank)
                .override(144, 144)
                .into(binding.icon281760);
        binding.menu281760.setOnClickListener(this::openMenu281760);
        menuItems.add(new MenuItemData("281760", "", binding.menu281760));

        // Any non-empty code posted to HomeViewModel opens that menu through the same navigator
        // the tiles use.
        homeViewModel.getLink().observe(getViewLifecycleOwner(), result -> {
            openLinkFromResult(result);
        });
        // Each value is handed to setAutoSlideEnabled, which also posts the delayed restore back
        // through HomeViewModel.
        homeViewModel.getAutoSlide().observe(getViewLifecycleOwner(), active -> {
            setAutoSlideEnabled(active);
        });
    }
     /**
      * Null and empty codes are ignored, which also covers the empty value this method writes back
      * before navigating.
      */
     private void openLinkFromResult(String code) {
        if (code != null && !code.isEmpty()) {
            homeViewModel.setLink("");  // Reset setelah konsumsi
            // The link is cleared before navigating, so a re-delivery of the stored value to a new
            // view's observer finds an empty code and does not open the menu twice.
            menuNavigator.openMenu(code);
        }
    }
    /**
     * Ignores data with an empty id, leaving the previous userInfo and labels in place.
     */
    private void bindUserInfo(UserData data) {
        if (!data.getId().isEmpty()) {
            // Visibility is recomputed only when the incoming filter differs from the bound one
            // and tiles exist; for example, bound filter B and incoming B skips the loop. When the
            // list is still empty, onResume later applies the stored filter.
            if(!userInfo.getFilter().equals(data.getFilter()) && !menuItems.isEmpty()){
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuItemData item = menuItems.get(i);
                    boolean hidden = ApiUtils.contains(item.getGroups(), "|" + data.getFilter() + "|");
                    View menu = item.getView();
                    if (hidden) {
                        menu.setVisibility(View.GONE);
                    } else {
                        menu.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Replaced only after the comparison above, which needs the old filter.
            userInfo = data;
            activeFilter = userInfo.getFilter();
            nameText.setText(userInfo.getName());
            balanceText.setText(userInfo.getBalance());
            pointsText.setText(userInfo.getPoints());
        }
    }
    /**
     * Goes through HomeViewModel instead of setting the flag directly, so the observer calls
     * setAutoSlideEnabled with true, which resets resumeHandler to null.
     */
    private void restoreAutoSlide() {
        homeViewModel.setAutoSlide(Boolean.TRUE);
    }

    /**
     * Example: false at t=0 arms a restore for t=3000. Another false at t=1000 finds resumeHandler
     * set and adds nothing, so slides still restart at t=3000. A true before then cancels the
     * pending restore at once.
     */
    private void setAutoSlideEnabled(Boolean active) {
        if (active) {
            autoSlideActive = true;
            if (resumeHandler != null) {
                // Nulling the handler lets a later false arm a fresh three-second timer.
                resumeHandler.removeCallbacksAndMessages(null);
                resumeHandler = null;
            }
        } else {
            autoSlideActive = false;
            if (resumeHandler == null) {
                resumeHandler = new Handler(Looper.getMainLooper());
                resumeHandler.postDelayed(() -> {
                    restoreAutoSlide();
                }, 3000);
            }
        }
    }

    /**
     * Each handler below ignores the clicked view and sends one fixed code to MenuNavigator;
     * onViewCreated wires each to the tile that carries the same code.
     */
    private void openMenu281503(View v) {
        menuNavigator.openMenu("281503");
    }

    private void openMenu281504(View v) {
        menuNavigator.openMenu("281504");
    }

    private void openMenu281505(View v) {
        menuNavigator.openMenu("281505");
    }

    private void openMenu281506(View v) {
        menuNavigator.openMenu("281506");
    }

    private void openMenu281507(View v) {
        menuNavigator.openMenu("281507");
    }

    private void openMenu281508(View v) {
        menuNavigator.openMenu("281508");
    }

    private void openMenu281509(View v) {
        menuNavigator.openMenu("281509");
    }

    private void openMenu281510(View v) {
        menuNavigator.openMenu("281510");
    }

    private void openMenu281512(View v) {
        menuNavigator.openMenu("281512");
    }

    private void openMenu281513(View v) {
        menuNavigator.openMenu("281513");
    }

    private void openMenu281514(View v) {
        menuNavigator.openMenu("281514");
    }

    private void openMenu281515(View v) {
        menuNavigator.openMenu("281515");
    }

    private void openMenu281516(View v) {
        menuNavigator.openMenu("281516");
    }

    private void openMenu281517(View v) {
        menuNavigator.openMenu("281517");
    }

    private void openMenu281518(View v) {
        menuNavigator.openMenu("281518");
    }

    private void openMenu281519(View v) {
        menuNavigator.openMenu("281519");
    }

    private void openMenu281520(View v) {
        menuNavigator.openMenu("281520");
    }

    private void openMenu281521(View v) {
        menuNavigator.openMenu("281521");
    }

    private void openMenu281522(View v) {
        menuNavigator.openMenu("281522");
    }

    private void openMenu281523(View v) {
        menuNavigator.openMenu("281523");
    }

    private void openMenu281759(View v) {
        menuNavigator.openMenu("281759");
    }

    private void openMenu281760(View v) {
        menuNavigator.openMenu("281760");
    }

    private void openMenu375570(View v) {
        menuNavigator.openMenu("375570");
    }

    private void openMenu384791(View v) {
        menuNavigator.openMenu("384791");
    }

    private void openMenu384792(View v) {
        menuNavigator.openMenu("384792");
    }

    private void openMenu384793(View v) {
        menuNavigator.openMenu("384793");
    }

    private void openMenu384794(View v) {
        menuNavigator.openMenu("384794");
    }

    private void openMenu281484(View v) {
        menuNavigator.openMenu("281484");
    }

    private void openMenu281485(View v) {
        menuNavigator.openMenu("281485");
    }

    private void openMenu281486(View v) {
        menuNavigator.openMenu("281486");
    }

    private void openMenu281487(View v) {
        menuNavigator.openMenu("281487");
    }

    private void openMenu281488(View v) {
        menuNavigator.openMenu("281488");
    }

    private void openMenu281489(View v) {
        menuNavigator.openMenu("281489");
    }

    private void openMenu281495(View v) {
        menuNavigator.openMenu("281495");
    }

    /**
     * Runs once per pager tick and always reposts itself, even while autoSlideActive is false. The
     * flag only skips the page change, so pausing never breaks the chain. The chain ends only when
     * onDestroyView or onDestroy clears slideHandler. Wrap example: with 4 banners, item 3 gives
     * next 4, which is >= 4, so the pager returns to 0. With a single banner, next 1 >= 1 keeps it
     * on 0.
     */
    private void slidePage(ViewPager vp, BannerAdapter adapter, int interval) {

        if (autoSlideActive) {
            int next = vp.getCurrentItem() + 1;
            vp.setCurrentItem((next >= adapter.getBannerCount())?0:next);
        }

        scheduleAutoSlide(interval, vp, adapter);
    }


    /**
     * From API 30 on, the left and right system-bar insets are subtracted from the window bounds;
     * for example, a width of 1080 with a 48-pixel bar on one side gives 1032. Insets are read
     * ignoring visibility, so hidden bars still count. Older versions return the display width
     * from DisplayMetrics with no subtraction.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values packed by newInstance.
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        // Measured before the view exists, so it reflects the window at the time of creation.
        screenWidth = getScreenWidth(getActivity());

        // halve the width on low-memory devices
        if(!hasEnoughMemory())
            screenWidth = screenWidth / 2;

        // For example, 1080 gives 540, or 270 when the memory check has already halved the width
        // to 540.
        columnWidth = screenWidth / 2;
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        // Fetched here, before onViewCreated subscribes to it; the activity scope shares it with
        // every fragment that uses the same activity as owner.
        profileViewModel = provider.get(ProfileViewModel.class);
    }

    @Override
    public void onClick(View v) {

    }
}
