/*
 * Lists the user's scheduled transactions from the server and lets the user create, edit, run,
 * delete or inspect them, next to a bottom sheet of service tiles that MenuNavigator handles. The
 * session observer starts the first load. loadJadwal packs an offset and three filters,
 * requestJadwal shows a loader and runs JadwalListCall through TaskRunner, and
 * handleJadwalResponse passes a good reply on to onResponse, which fills resultList.
 * showTrxEditDialog stores the user's choices in activity fields that JadwalDetailCall reads on
 * save. Row actions go through requestAction, JadwalSubmitCall and handleResponse, and a receiver
 * registered in onResume turns app broadcasts into alert dialogs.
 */
package com.quasarix.otoreport;

import app.home.MenuNavigator;
import app.home.ScheduleAdapter;
import app.home.ResponseListener;
import app.home.SessionViewModel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.GlobalVariables;
import com.quasarix.otoreport.library.MenuItemData;
import com.quasarix.otoreport.library.TaskRunner;
import com.quasarix.otoreport.library.UserData;
import com.quasarix.otoreport.library.ApiUtils;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.setting;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zendesk.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so list replies reach onResponse through the listener field. It also
 * implements OnItemSelectedListener so the two spinners of the edit dialog can report the chosen
 * weekday and day of month.
 */
public class JadwalTrxActivity extends AppCompatActivity implements ResponseListener, AdapterView.OnItemSelectedListener {
    ScheduleAdapter adapter;
    setting settings;
    MenuNavigator trxHelper;
    GlobalVariables globalVars;
    /**
     * Set to this activity in onCreate, and onSuccessResponse calls it. The session observer only
     * receives values once the activity is started, and the first list load starts from that
     * observer, so no list reply can arrive before this is set.
     */
    public ResponseListener listener=null;

    /**
     * Row maps shared with the adapter. onResponse replaces it, together with a new adapter, for a
     * first page and appends to it for later pages, so the adapter must always be built over the
     * current list object.
     */
    ArrayList resultList;
    /**
     * The three tab titles for the edit dialog's GridAdapter. Their order gives tab positions 0, 1
     * and 2, which onTabSelected turns into selectedTabPos "1", "2" and "3".
     */
    private ArrayList tabTitles=new ArrayList<>();
    /**
     * The edit dialog shown last. showTrxEditDialog replaces it each time. The cancel button, a
     * successful save (onOkRefresh) and a finished "D" action dismiss it.
     */
    private AlertDialog currentDialog;
    private SessionViewModel sessionViewModel;

    ListView listView;
    ArrayAdapter weekdayAdapter;
    ArrayAdapter monthDayAdapter;
    /**
     * Rebuilt by every showTrxEditDialog call. onTabSelected and the mode listener change which
     * position it highlights.
     */
    private GridAdapter tabAdapter;
    private BottomSheetBehavior bottomSheet;
    private BroadcastReceiver updateReceiver;
    /**
     * "1" while the dialog's first mode panel is shown, "2" for the second one with the tab grid.
     * onConfirmSubmit checks selectedDate in mode "1" and selectedTabPos in mode "2", and
     * JadwalDetailCall sends this value unencrypted under "3010".
     */
    private String tabMode = "1";
    /**
     * Schedule choices of the edit dialog, all kept as text. selectedTabPos is the tab position
     * plus one ("1" to "3"), selectedDay the weekday spinner position plus one ("1" to "7"), and
     * selectedDayNumber the day-of-month spinner position plus one ("1" to "28"). selectedDate and
     * selectedTime hold the text shown in the date and time fields, and JadwalDetailCall reads all
     * of them at send time.
     */
    private String selectedDate = "", selectedTabPos = "2", selectedTime = "", selectedDay = "", selectedDayNumber = "";
    /**
     * actionType is "B" for a new schedule and "E" for an edit, set in showTrxEditDialog. itemId
     * is the row id sent under "k001"; the popup actions and the delete confirmation also
     * overwrite it.
     */
    private String actionType = "", itemId = "";
    /**
     * Filled from intent extras in onCreate and overwritten by showTrxEditDialog, like the fields
     * below. JadwalDetailCall encrypts each non-empty one into the save request.
     */
    private String jadwalId = "", productName = "", providerName = "";
    private String destination = "";
    private String endUser = "";
    private String qty = "";
    private String descNoTujuan = "";
    private String titleNoEndUser = "";
    private String titleQty = "";
    UserData userData = new UserData();
    /**
     * Built in onCreate with Locale.US, so month names and digits do not follow the device
     * language. showTrxEditDialog formats both its default time and a row's stored time with them.
     */
    SimpleDateFormat dateFormat, timeFormat, dateTimeFormat;
    /**
     * Created with the activity. onDateSet changes its year, month and day, so the date picker
     * reopens on the last picked date. showTrxEditDialog also computes the dialog's default date
     * and time from this same instance.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Rebound by each showTrxEditDialog call to that dialog's date field, so the picker opened by
     * onDateFieldClick writes into the newest dialog.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * sheetExpanded mirrors the bottom sheet state through its callback and decides what the touch
     * handler and the back key do. alertEnabled is read once in onCreate from the
     * "pesanalertaktif" preference, default true, and gates every broadcast alert.
     */
    boolean sheetExpanded = false, alertEnabled;
    /**
     * totalCount holds the "0110" value of the last list reply and is sent back as the offset when
     * "show more" is tapped. prevCount holds the offset of the previous "show more" click and is
     * reset to 0 on each first page.
     */
    int totalCount = 0, prevCount = 0;
    /**
     * Set to "main" when the intent carries back=main. onBackPressed then starts MainActivity
     * instead of taking the default back action.
     */
    String pageLabel = "", openedFrom = "";
    /**
     * Each service tile together with its id, collected in onCreate so the hidden-list loop can
     * switch tiles off.
     */
    private ArrayList<MenuItemData> menuItems2;
    private String searchFilter = "";
    private JSONObject outputJson = null;
    private JSONArray jadwalArray;
    /**
     * Lets the session observer load only once. Later emissions of the session data still update
     * userData and searchFilter, but while this is true they do not reload the list.
     */
    boolean searchHandled = false;
    /**
     * Filters of the last list request. JadwalListCall writes them and onSuccessResponse hands
     * them to onResponse, so the "show more" row can repeat them.
     */
    String lastFilterA, lastFilterB, lastFilterC;
    /**
     * Static, so it outlives this activity instance. JadwalSubmitCall and JadwalDetailCall store
     * each reply here as well as returning it.
     */
    static JSONObject lastResponse;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_trx);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // The application object must be a GlobalVariables or this cast throws. It tracks the
        // current activity and the back-to-main flag.
        this.globalVars = (GlobalVariables) getApplicationContext();
        globalVars.setCurrentActivity(this);
        settings = new setting(this);

        myToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

        // The close icon leads back to MainActivity through returnToMain.
        myToolbar.setNavigationOnClickListener(v -> returnToMain(v));
        Intent extras = getIntent();
        // getStringExtra returns null for a missing key, hence the null test before equals.
        if (extras.getStringExtra("back")!=null && extras.getStringExtra("back").equals("main")) openedFrom = "main";
        if (Intent.ACTION_SEARCH.equals(extras.getAction())) {
            searchHandled = false;
        }
        sessionViewModel = new ViewModelProvider(this).get(SessionViewModel.class);
        // Keeps userData current. The first emission with a non-empty session key loads the list
        // once: a search intent sends its query through searchTujuan, and any other intent loads
        // offset "0" with no filters. An empty session key loads nothing.
        sessionViewModel.getUserData().observe(this, data -> {
            userData = data;
            if (!userData.getSessionKey().isEmpty()) {
                searchFilter = userData.getFilter();
                if (!searchHandled) {
                    searchHandled = true;
                    if (Intent.ACTION_SEARCH.equals(extras.getAction())) {
                        String queryString = extras.getStringExtra(SearchManager.QUERY);
                        searchTujuan(queryString);
                    }
                    else loadJadwal("0", "","","");
                }
            }
        });
        // Every service tile click goes through this helper's openMenu, called with the tile's id.
        trxHelper = new MenuNavigator(this, userData, "1");
        menuItems2 = new ArrayList<MenuItemData>();

        {
            // Each block below has the same shape. Glide loads the tile icon resized to 144 by 144
            // pixels, the tile's click handler calls openMenu with a fixed id, and the tile is
            // recorded with that same id so the hidden-list loop further down can match it.
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_dana).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_dana));
            LinearLayout menu = findViewById(R.id.menu_dana);
            menu.setOnClickListener(v ->onServiceClick281503(v));
            menuItems2.add(new MenuItemData("281503", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_tagihan).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_tagihan));
            LinearLayout menu = findViewById(R.id.menu_tagihan);
            menu.setOnClickListener(v ->onServiceClick281504(v));
            menuItems2.add(new MenuItemData("281504", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_telepon).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_telepon));
            LinearLayout menu = findViewById(R.id.menu_telepon);
            menu.setOnClickListener(v ->onServiceClick281507(v));
            menuItems2.add(new MenuItemData("281507", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_casino).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_permaindaan));
            LinearLayout menu = findViewById(R.id.menu_permaindaan);
            menu.setOnClickListener(v ->onServiceClick281486(v));
            menuItems2.add(new MenuItemData("281486", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_paket_data).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_paket));
            LinearLayout menu = findViewById(R.id.menu_paket);
            menu.setOnClickListener(v ->onServiceClick281485(v));
            menuItems2.add(new MenuItemData("281485", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_zakat).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_zakat));
            LinearLayout menu = findViewById(R.id.menu_zakat);
            menu.setOnClickListener(v ->onServiceClick281522(v));
            menuItems2.add(new MenuItemData("281522", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_ovo).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_ovo));
            LinearLayout menu = findViewById(R.id.menu_ovo);
            menu.setOnClickListener(v ->onServiceClick281523(v));
            menuItems2.add(new MenuItemData("281523", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_swasta).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_swasta2));
            LinearLayout menu = findViewById(R.id.menu_swasta2);
            menu.setOnClickListener(v ->onServiceClick281519(v));
            menuItems2.add(new MenuItemData("281519", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_emoney).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_emoney));
            LinearLayout menu = findViewById(R.id.menu_emoney);
            menu.setOnClickListener(v ->onServiceClick281505(v));
            menuItems2.add(new MenuItemData("281505", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_gopay).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_gopay));
            LinearLayout menu = findViewById(R.id.menu_gopay);
            menu.setOnClickListener(v ->onServiceClick281489(v));
            menuItems2.add(new MenuItemData("281489", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_games_100).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_games_100));
            LinearLayout menu = findViewById(R.id.menu_games_100);
            menu.setOnClickListener(v ->onServiceClick384791(v));
            menuItems2.add(new MenuItemData("384791", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_games_200).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_games_200));
            LinearLayout menu = findViewById(R.id.menu_games_200);
            menu.setOnClickListener(v ->onServiceClick384792(v));
            menuItems2.add(new MenuItemData("384792", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_games_300).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_games_300));
            LinearLayout menu = findViewById(R.id.menu_games_300);
            menu.setOnClickListener(v ->onServiceClick384793(v));
            menuItems2.add(new MenuItemData("384793", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_label).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_label));
            LinearLayout menu = findViewById(R.id.menu_label);
            menu.setOnClickListener(v ->onServiceClick384794(v));
            menuItems2.add(new MenuItemData("384794", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_dompet_elektronik).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_dompet_elektronik));
            LinearLayout menu = findViewById(R.id.menu_dompet_elektronik);
            menu.setOnClickListener(v ->onServiceClick281506(v));
            menuItems2.add(new MenuItemData("281506", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_entertainment).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_entertainment));
            LinearLayout menu = findViewById(R.id.menu_entertainment);
            menu.setOnClickListener(v ->onServiceClick281508(v));
            menuItems2.add(new MenuItemData("281508", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_e_commerce).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_e_commerce));
            LinearLayout menu = findViewById(R.id.menu_e_commerce);
            menu.setOnClickListener(v ->onServiceClick281510(v));
            menuItems2.add(new MenuItemData("281510", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_fitur_aplikasi).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_fitur_aplikasi));
            LinearLayout menu = findViewById(R.id.menu_fitur_aplikasi);
            menu.setOnClickListener(v ->onServiceClick281509(v));
            menuItems2.add(new MenuItemData("281509", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_bonus_topup).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_bonus_dan_topup));
            LinearLayout menu = findViewById(R.id.menu_bonus_dan_topup);
            menu.setOnClickListener(v ->onServiceClick281484(v));
            menuItems2.add(new MenuItemData("281484", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_top_up_lain).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_top_up_lain));
            LinearLayout menu = findViewById(R.id.menu_top_up_lain);
            menu.setOnClickListener(v ->onServiceClick281518(v));
            menuItems2.add(new MenuItemData("281518", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_kode_daerah).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_kode_area));
            LinearLayout menu = findViewById(R.id.menu_kode_area);
            menu.setOnClickListener(v ->onServiceClick281488(v));
            menuItems2.add(new MenuItemData("281488", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_voucher).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_voucher));
            LinearLayout menu = findViewById(R.id.menu_voucher);
            menu.setOnClickListener(v ->onServiceClick281517(v));
            menuItems2.add(new MenuItemData("281517", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_web_page).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_webpage));
            LinearLayout menu = findViewById(R.id.menu_webpage);
            menu.setOnClickListener(v ->onServiceClick281495(v));
            menuItems2.add(new MenuItemData("281495", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_cash_out).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_cash_out));
            LinearLayout menu = findViewById(R.id.menu_cash_out);
            menu.setOnClickListener(v ->onServiceClick281487(v));
            menuItems2.add(new MenuItemData("281487", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_bank_swasta).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_swasta));
            LinearLayout menu = findViewById(R.id.menu_swasta);
            menu.setOnClickListener(v ->onServiceClick281521(v));
            menuItems2.add(new MenuItemData("281521", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_bank).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_bank));
            LinearLayout menu = findViewById(R.id.menu_bank);
            menu.setOnClickListener(v ->onServiceClick281516(v));
            menuItems2.add(new MenuItemData("281516", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_tiket).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_tiket));
            LinearLayout menu = findViewById(R.id.menu_tiket);
            menu.setOnClickListener(v ->onServiceClick281512(v));
            menuItems2.add(new MenuItemData("281512", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_pdam).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_air));
            LinearLayout menu = findViewById(R.id.menu_air);
            menu.setOnClickListener(v ->onServiceClick281514(v));
            menuItems2.add(new MenuItemData("281514", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_phone_pulsa).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_pulsa));
            LinearLayout menu = findViewById(R.id.menu_pulsa);
            menu.setOnClickListener(v ->onServiceClick281513(v));
            menuItems2.add(new MenuItemData("281513", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_pulsa_lain).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_pulsa_lain));
            LinearLayout menu = findViewById(R.id.menu_pulsa_lain);
            menu.setOnClickListener(v ->onServiceClick281520(v));
            menuItems2.add(new MenuItemData("281520", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_pln).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_pln));
            LinearLayout menu = findViewById(R.id.menu_pln);
            menu.setOnClickListener(v ->onServiceClick281515(v));
            menuItems2.add(new MenuItemData("281515", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_built_in).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_built_in));
            LinearLayout menu = findViewById(R.id.menu_built_in);
            menu.setOnClickListener(v ->onServiceClick281759(v));
            menuItems2.add(new MenuItemData("281759", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_mobile).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_mobile));
            LinearLayout menu = findViewById(R.id.menu_mobile);
            menu.setOnClickListener(v ->onServiceClick375570(v));
            menuItems2.add(new MenuItemData("375570", "", menu));
        }
        {
            RequestBuilder<Drawable> imgRequest = Glide.with(JadwalTrxActivity.this).load(R.drawable.ic_corporate).override(144, 144);
            imgRequest.into((ImageView) findViewById(R.id.service_corporate));
            LinearLayout menu = findViewById(R.id.menu_corporate);
            menu.setOnClickListener(v ->onServiceClick281760(v));
            menuItems2.add(new MenuItemData("281760", "", menu));
        }

        // Menus listed in the user's hidden list are not shown
        searchFilter = sessionViewModel.getUserData().getValue().getFilter();
        // Each tile is set visible or gone explicitly. The filter is wrapped in "|" on both ends
        // before ApiUtils.containsItem checks it for the tile id, so a filter "a|b" is checked as
        // "|a|b|".
        for (int i = 0; i < menuItems2.size(); i++) {
            MenuItemData menuItemData = menuItems2.get(i);
            boolean valExists = (ApiUtils.containsItem(menuItemData.getId(),"|"+searchFilter+"|"));
            View rowView = menuItemData.getView();
            if (valExists) rowView.setVisibility(View.GONE); else rowView.setVisibility(View.VISIBLE); 
        }

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once, so a change to the preference applies only from the next creation of this
        // activity.
        alertEnabled = sharedPref.getBoolean("pesanalertaktif", true);

        // Touching the main area collapses an expanded sheet and hides the keyboard. Returning
        // false leaves the touch to the views underneath, so taps still reach them.
        findViewById(R.id.block).setOnTouchListener((v, event) -> {
            if (this.sheetExpanded) bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
            return false;
        });
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // While the sheet is expanded it cannot be dragged, so it closes only through its button,
        // a touch on the block view or the back key. sheetExpanded keeps the state for those
        // handlers.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View sheetView, float slideOffset) {

            }

            @Override
            public void onStateChanged(View sheetView, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setDraggable(false);
                    sheetExpanded = true;
                }
                else {
                    bottomSheet.setDraggable(true);
                    sheetExpanded = false;
                }
            }
        });
        // After this collapse, the sheet callback restores dragging and clears sheetExpanded.
        findViewById(R.id.bottom_sheet_btn).setOnClickListener(v -> collapseSheet(v));
        // Starts empty. The list view gets an adapter only in onResponse, whenever totalCount is
        // 20 or less.
        resultList =  new ArrayList<HashMap<String,String>>() ;
        adapter = new ScheduleAdapter(this, resultList);

        // Order matters: positions 0, 1 and 2 of these titles map to selectedTabPos "1", "2" and
        // "3".
        tabTitles.add(getApplicationContext().getString(R.string.tab_title1));
        tabTitles.add(getApplicationContext().getString(R.string.tab_title2));
        tabTitles.add(getApplicationContext().getString(R.string.tab_title3));
        // The seven weekday labels. Spinner positions 0 to 6 become selectedDay "1" to "7", the
        // same numbering that showTrxEditDialog computes from the calendar.
        List weekdays = new ArrayList();
        weekdays.add(getApplicationContext().getString(R.string.input_senin));
        weekdays.add(getApplicationContext().getString(R.string.input_selasa));
        weekdays.add(getApplicationContext().getString(R.string.input_rabu));
        weekdays.add(getApplicationContext().getString(R.string.input_kamis));
        weekdays.add(getApplicationContext().getString(R.string.input_jumat));
        weekdays.add(getApplicationContext().getString(R.string.input_sabtu));
        weekdays.add(getApplicationContext().getString(R.string.input_minggu));
        weekdayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, weekdays);
        weekdayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Labels for days 1 to 28 only. Position p becomes selectedDayNumber p+1, so position 9,
        // labelled "10", gives "10". The spaces only change how the labels look.
        String[] monthDays = new String[] {"   1 ","   2 ","   3 ","   4 ","   5 ","   6 ","   7 ","   8 ","   9 ","  10  ","  11  ","  12  ","  13  ","  14  ","  15  ","  16  ","  17  ","  18  ","  19  ","  20  ","  21  ","  22  ","  23  ","  24  ","  25  ","  26  ","  27  ","  28  "};
        monthDayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, monthDays);
        monthDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // dateFormat writes the day without padding, a short English month and a four-digit year.
        // timeFormat writes 24-hour "HH:mm". dateTimeFormat parses a row's stored "tanggal" value
        // in showTrxEditDialog.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        prevCount = 0;

        listener=this;

        // Each missing extra leaves its field empty, and that shapes the edit dialog: an empty qty
        // or "0" hides the quantity row, and an empty enduser hides the end-user row.
        if (extras.hasExtra("id")) jadwalId = extras.getStringExtra("id");
        else jadwalId = "";
        
        if (extras.hasExtra("namaproduk")) productName = extras.getStringExtra("namaproduk");
        else productName = "";
        
        if (extras.hasExtra("namaprovider")) providerName = extras.getStringExtra("namaprovider");
        else providerName = "";

        if (extras.hasExtra("tujuan")) destination = extras.getStringExtra("tujuan");
        else destination = "";

        if (extras.hasExtra("qty")) qty = extras.getStringExtra("qty");
        else qty = "";

        if (extras.hasExtra("enduser")) endUser = extras.getStringExtra("enduser");
        else endUser = "";
        
        if (extras.hasExtra("descnotujuan")) descNoTujuan = extras.getStringExtra("descnotujuan");
        else descNoTujuan = "";

        if (extras.hasExtra("titleqty")) titleQty = extras.getStringExtra("titleqty");
        else titleQty = "";
        
        if (extras.hasExtra("titlenoenduser")) titleNoEndUser = extras.getStringExtra("titlenoenduser");
        else titleNoEndUser = "";

        // This block must follow the format and adapter setup above, because showTrxEditDialog
        // uses dateFormat, timeFormat, weekdayAdapter, monthDayAdapter and tabTitles. Each row of
        // "0101" whose "kode" equals jadwalId opens its own dialog, and currentDialog ends up
        // pointing at the last one. A missing key ends the scan in the catch below.
        if (extras.hasExtra("output") && !extras.getStringExtra("output").equals("")) {
            try {
                outputJson = new JSONObject(extras.getStringExtra("output"));
                jadwalArray = outputJson.getJSONArray("0101");
                if (jadwalArray.length() > 0) {
                    for (int i = 0; i < jadwalArray.length(); i++) {
                        JSONObject dataobj = jadwalArray.getJSONObject(i);
                        if (jadwalId.equals(dataobj.getString("kode"))) {
                            // Provider and product names come from the row's "bnama" and "nama".
                            // Destination, quantity, end user and titles come from the extras read
                            // above. Empty shortcut arguments make this a new schedule ("B") in
                            // mode "1".
                            showTrxEditDialog("", dataobj.getString("kode"), dataobj.getString("bnama"), dataobj.getString("nama"), destination, qty, endUser, descNoTujuan, titleQty, titleNoEndUser, "", "", "", "", "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (extras.hasExtra("id") &&  extras.hasExtra("tujuan") && !extras.getStringExtra("id").equals("") && !extras.getStringExtra("tujuan").equals("")) {
            // Reached only when "output" is missing or empty, and only when both id and tujuan are
            // non-empty. It opens the dialog from the extras alone. A non-empty "output" with no
            // matching row opens nothing.
            showTrxEditDialog("",jadwalId, providerName, productName, destination, qty, endUser, descNoTujuan, titleQty, titleNoEndUser, "", "", "", "", "");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.jadwal_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search box take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        EditText searchEditFrame = searchView.findViewById(R.id.search_src_text);
        searchEditFrame.setHintTextColor(ContextCompat.getColor(this, R.color.search_text));
        searchEditFrame.setTextColor(ContextCompat.getColor(this, R.color.search_text));
        // Tying the view to this activity's searchable info makes a submitted query start a search
        // intent. onQueryTextSubmit returns false so SearchView keeps that default handling, and
        // onCreate reads the query through ACTION_SEARCH when it starts this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint_jadwal));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Reloads the first page without filters, so any search filter in effect is dropped.
        if (id == R.id.action_refresh) {
            loadJadwal("0", "","","");
			return true;
        }
        else if (id == R.id.action_jadwal) {
			// Opens the service-tile sheet. The sheet callback then locks dragging until the sheet
			// collapses.
			bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raises the back-to-main flag before starting MainActivity. This activity is not finished
     * here.
     */
    private void returnToMain(View view) {
        globalVars.setBackToMain(true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onPause normally removes the receiver first. The null test and the reset make this a
        // no-op then, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (this.updateReceiver != null) {
            unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one again each time it returns to the front.
        globalVars.setCurrentActivity(this);
        // A fresh receiver on each resume, paired with the unregister in onPause. It reacts only
        // to the action "<package>.updsts" with act "alert" and both judul and pesan present, and
        // only while alertEnabled is true.
        this.updateReceiver = new BroadcastReceiver() {
			@Override
            public void onReceive(Context context, Intent extras) {
                if (extras.getAction().equals(getPackageName() + ".updsts")) {
                    if (extras.getStringExtra("act").equals("alert")) {
                        if (extras.getStringExtra("judul") != null && extras.getStringExtra("pesan") != null) {
						
							if (alertEnabled) {
								NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								// Clears the notification posted with id 0 before showing the
								// dialog.
								notificationManager.cancel(0);
								String pesan = extras.getStringExtra("pesan");
								AlertDialog.Builder builder;
								// First case: a numeric idtrx other than "0" and a message
								// containing "sukses", "berhasil" or "success" in any letter case.
								// For example, idtrx "125" with "Transaksi SUKSES" qualifies,
								// while idtrx "0" does not. The extra button opens StrukTransaksi
								// with that id as "kodedata".
								if (extras.getStringExtra("idtrx") != null && StringUtils.isNumeric (extras.getStringExtra("idtrx")) && !extras.getStringExtra("idtrx").equals("0") && (pesan.toLowerCase().contains("sukses") || pesan.toLowerCase().contains("berhasil") || pesan.toLowerCase().contains("success"))) {
									builder = new AlertDialog.Builder(JadwalTrxActivity.this)
										.setTitle(extras.getStringExtra("judul"))
										.setMessage(pesan)
										.setPositiveButton("OK", (dialog, whichButton) -> dialog.cancel())
										.setNegativeButton(getApplicationContext().getString(R.string.detail_transaksi), (dialog, whichButton) -> {
											Intent intent = new Intent(getApplicationContext(), StrukTransaksi.class);
											intent.putExtra("kodedata", extras.getStringExtra("idtrx"));
											startActivity(intent);
											dialog.cancel();
										});
									builder.show();
									
								}
								else if (extras.getStringExtra("gbc") != null && !extras.getStringExtra("gbc").equals("")) {
									// Second case: a non-empty gbc, which Glide loads as the
									// image. lbc is the link and tb1 and tb2 are the button
									// labels. trgbc picks how the link opens: "1" opens it in
									// WebViewActivity, and anything else, including the default
									// "2", opens it through ACTION_VIEW.
									String gbc = extras.getStringExtra("gbc") != null ? extras.getStringExtra("gbc") : "";
									String lbc = extras.getStringExtra("lbc") != null ? extras.getStringExtra("lbc") : "";
									String tb1 = extras.getStringExtra("tb1") != null ? extras.getStringExtra("tb1") : "";
									String tb2 = extras.getStringExtra("tb2") != null ? extras.getStringExtra("tb2") : "";
									String trgbc = extras.getStringExtra("trgbc") != null ? extras.getStringExtra("trgbc") : "2";

									final Dialog alertdialog = new Dialog(JadwalTrxActivity.this);
									alertdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									alertdialog.setContentView(R.layout.activity_alertdialog);
									alertdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
									// Not cancelable, so the second button is the only way to
									// close this dialog.
									alertdialog.setCancelable(false);
									Button tombolalert1 = alertdialog.findViewById(R.id.button_alert1);
									Button tombolalert2 = alertdialog.findViewById(R.id.button_alert2);
									ImageView imgAlert = alertdialog.findViewById(R.id.img_alert);
									TextView alertTitle = alertdialog.findViewById(R.id.alert_title);
									TextView alertMsg = alertdialog.findViewById(R.id.alert_message);
									alertTitle.setText(extras.getStringExtra("judul"));
									alertMsg.setText(pesan);
									imgAlert.setScaleType(ImageView.ScaleType.FIT_XY);
									Glide.with(JadwalTrxActivity.this).load(gbc).into(imgAlert);
									// The image is clickable only when a link exists.
									if (!lbc.equals("")) {
										imgAlert.setOnClickListener(v -> {
											Intent intent = null;
											if (trgbc.equals("1")) {
												intent = new Intent(getApplicationContext(), WebViewActivity.class);
												intent.putExtra("target", lbc);
											}
											else {
												intent = new Intent(Intent.ACTION_VIEW);
												intent.setData(Uri.parse(lbc));
											}
											startActivity(intent);
										});

									}

									// The first button appears only when there is both a label and
									// a link; otherwise it is hidden.
									if (!tb1.equals("") && !lbc.equals("")) {
										tombolalert1.setText(tb1);
										tombolalert1.setVisibility(View.VISIBLE);
										tombolalert1.setOnClickListener(v -> {
											Intent intent = null;
											if (trgbc.equals("1")) {
												intent = new Intent(getApplicationContext(), WebViewActivity.class);
												intent.putExtra("target", lbc);
											}
											else {
												intent = new Intent(Intent.ACTION_VIEW);
												intent.setData(Uri.parse(lbc));
											}
											startActivity(intent);
										});
									}
									else {
										tombolalert1.setVisibility(View.GONE);
									}
									// Without tb2, the second button keeps the text from the
									// layout.
									if (!tb2.equals("")) tombolalert2.setText(tb2);
									tombolalert2.setOnClickListener(v -> {
										alertdialog.cancel();
									});

									alertdialog.show();

								}
								else {
									// Any other alert gets a plain title, message and OK button.
									builder = new AlertDialog.Builder(JadwalTrxActivity.this)
											.setTitle(extras.getStringExtra("judul"))
											.setMessage(pesan)
											.setPositiveButton("OK", (dialog, whichButton) -> dialog.cancel());
									builder.show();
								}
							}
                        }
                    }
                }
            }
        };
		// Registration errors are printed and not rethrown, so the resume goes on.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Older releases
				// ignore that flag, so there a signature permission that only this app holds does.
				registerReceiver(this.updateReceiver, new IntentFilter(getPackageName() + ".updsts"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(this.updateReceiver, new IntentFilter(getPackageName() + ".updsts"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the receiver here stops alerts while the activity is not in front. Setting the
        // field to null tells onStop there is nothing left to remove.
        if (this.updateReceiver != null) {
            unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
    }

    /**
     * Each onServiceClick handler forwards its tile's fixed id to MenuNavigator.openMenu and
     * ignores the view argument. The id must match the one given to MenuItemData for that tile in
     * onCreate.
     */
    private void onServiceClick281505(View view) {
        trxHelper.openMenu("281505");
    }

    private void onServiceClick281489(View view) {
        trxHelper.openMenu("281489");
    }

    private void onServiceClick384791(View view) {
        trxHelper.openMenu("384791");
    }

    private void onServiceClick384792(View view) {
        trxHelper.openMenu("384792");
    }

    private void onServiceClick384793(View view) {
        trxHelper.openMenu("384793");
    }

    private void onServiceClick384794(View view) {
        trxHelper.openMenu("384794");
    }

    private void onServiceClick281506(View view) {
        trxHelper.openMenu("281506");
    }

    private void onServiceClick281508(View view) {
        trxHelper.openMenu("281508");
    }

    private void onServiceClick281510(View view) {
        trxHelper.openMenu("281510");
    }

    private void onServiceClick281509(View view) {
        trxHelper.openMenu("281509");
    }

    private void onServiceClick281503(View view) {
        trxHelper.openMenu("281503");
    }

    private void onServiceClick281484(View view) {
        trxHelper.openMenu("281484");
    }

    private void onServiceClick281518(View view) {
        trxHelper.openMenu("281518");
    }

    private void onServiceClick281488(View view) {
        trxHelper.openMenu("281488");
    }

    private void onServiceClick281517(View view) {
        trxHelper.openMenu("281517");
    }

    private void onServiceClick281495(View view) {
        trxHelper.openMenu("281495");
    }

    private void onServiceClick281487(View view) {
        trxHelper.openMenu("281487");
    }

    private void onServiceClick281521(View view) {
        trxHelper.openMenu("281521");
    }

    private void onServiceClick281516(View view) {
        trxHelper.openMenu("281516");
    }

    private void onServiceClick281512(View view) {
        trxHelper.openMenu("281512");
    }

    private void onServiceClick281514(View view) {
        trxHelper.openMenu("281514");
    }

    private void onServiceClick281504(View view) {
        trxHelper.openMenu("281504");
    }

    private void onServiceClick281513(View view) {
        trxHelper.openMenu("281513");
    }

    private void onServiceClick281520(View view) {
        trxHelper.openMenu("281520");
    }

    private void onServiceClick281515(View view) {
        trxHelper.openMenu("281515");
    }

    private void onServiceClick281759(View view) {
        trxHelper.openMenu("281759");
    }

    private void onServiceClick375570(View view) {
        trxHelper.openMenu("375570");
    }

    private void onServiceClick281760(View view) {
        trxHelper.openMenu("281760");
    }

    private void onServiceClick281507(View view) {
        trxHelper.openMenu("281507");
    }

    private void onServiceClick281486(View view) {
        trxHelper.openMenu("281486");
    }

    private void onServiceClick281485(View view) {
        trxHelper.openMenu("281485");
    }

    private void onServiceClick281522(View view) {
        trxHelper.openMenu("281522");
    }

    private void onServiceClick281523(View view) {
        trxHelper.openMenu("281523");
    }

    private void onServiceClick281519(View view) {
        trxHelper.openMenu("281519");
    }

    /**
     * Bound to the sheet's own button.
     */
    private void collapseSheet(View v) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Maps a tab position to selectedTabPos. Position 0 gives "1" and shows the first panel, 1
     * gives "2" and shows the second, and 2 gives "3" and shows only the selection panel. The
     * first two fall through to the last line, which hides the selection panel, while position 2
     * returns before it. Any other position moves only the highlight.
     */
    private void onTabSelected(LinearLayout tabPanel1, LinearLayout tabPanel2, LinearLayout selectionPanel, int position, String item, View view) {
        tabAdapter.setSelectedPosition(position);
        tabAdapter.notifyDataSetChanged();

        if (position==0) {
            selectedTabPos = "1";
            tabPanel1.setVisibility(View.VISIBLE);
            tabPanel2.setVisibility(View.GONE);
        }
        else if (position==1) {
            selectedTabPos = "2";
            tabPanel1.setVisibility(View.GONE);
            tabPanel2.setVisibility(View.VISIBLE);
        }
        else {
            if (position==2) {
                selectedTabPos = "3";
                tabPanel1.setVisibility(View.GONE);
                tabPanel2.setVisibility(View.GONE);
                selectionPanel.setVisibility(View.VISIBLE);
            }
            return;
        }
        selectionPanel.setVisibility(View.GONE);
    }

    /**
     * The picker reports a 0-based month, which is what Calendar.MONTH expects. Writing into the
     * shared calendar makes the next picker open on this date.
     */
    private void onDateSet(EditText editText, DatePicker view, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Same pattern as dateFormat, so picked dates and default dates look alike.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
        selectedDate = simpleDateFormat.format(calendar.getTimeInMillis());
        editText.setText(selectedDate);
    }

    private void onDateFieldClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so earlier days cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
        // Hides any keyboard the date field may have opened.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Builds "hour:minute" without zero padding, so 9 and 5 give "9:5", whereas the default text
     * from timeFormat would be "09:05". All four time handlers write the same selectedTime, so the
     * last time picked in any field is the one saved.
     */
    private void onTimeSet1(EditText editText, TimePicker view, int hourOfDay, int minute) {
        String time = hourOfDay + ":" + minute;

        selectedTime = time;
        editText.setText(time);
    }

    /**
     * Uses the field's current text as the picker's start, so "09:05" and "9:5" both split into 9
     * and 5. Text without a ":" or with a part that is not a number throws here. The false
     * argument shows the picker in 12-hour style.
     */
    private void onTimeField1Click(EditText editText, View view) {
        String timeText = editText.getText().toString();
        String[] timeParts = timeText.split(":");
        int hourOfDay = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay1, minute1) -> onTimeSet1(editText, view1, hourOfDay1, minute1), hourOfDay, minute, false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onTimeSet1, for the second time field.
     */
    private void onTimeSet2(EditText editText, TimePicker view, int hourOfDay, int minute) {
        String time = hourOfDay + ":" + minute;

        selectedTime = time;
        editText.setText(time);
    }

    /**
     * Same as onTimeField1Click, bound to timeView2 and reporting through onTimeSet2.
     */
    private void onTimeField2Click(EditText editText, View view) {
        String timeText = editText.getText().toString();
        String[] timeParts = timeText.split(":");
        int hourOfDay = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay1, minute1) -> onTimeSet2(editText, view1, hourOfDay1, minute1), hourOfDay, minute, false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onTimeSet1, for the third time field.
     */
    private void onTimeSet3(EditText editText, TimePicker view, int hourOfDay, int minute) {
        String time = hourOfDay + ":" + minute;

        selectedTime = time;
        editText.setText(time);
    }

    /**
     * Same as onTimeField1Click, bound to timeView3 and reporting through onTimeSet3.
     */
    private void onTimeField3Click(EditText editText, View view) {
        String timeText = editText.getText().toString();
        String[] timeParts = timeText.split(":");
        int hourOfDay = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay1, minute1) -> onTimeSet3(editText, view1, hourOfDay1, minute1), hourOfDay, minute, false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Same as onTimeSet1, for the fourth time field.
     */
    private void onTimeSet4(EditText editText, TimePicker view, int hourOfDay, int minute) {
        String time = hourOfDay + ":" + minute;

        selectedTime = time;
        editText.setText(time);
    }

    /**
     * Same as onTimeField1Click, bound to timeView4 and reporting through onTimeSet4.
     */
    private void onTimeField4Click(EditText editText, View view) {
        String timeText = editText.getText().toString();
        String[] timeParts = timeText.split(":");
        int hourOfDay = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay1, minute1) -> onTimeSet4(editText, view1, hourOfDay1, minute1), hourOfDay, minute, false);
        timePickerDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    /**
     * Closes only the latest edit dialog, the one held in currentDialog.
     */
    private void dismissEditDialog(View view) {
        currentDialog.dismiss();
    }

    /**
     * Java binds && tighter than ||, so the last part reads as (mode "1" with a date and a time)
     * or (mode "2" with a tab and a time). It also needs a non-empty tabMode and either a row id
     * or a product code. A new schedule with jadwalId set, mode "1", a date and a time passes,
     * while mode "2" with an empty selectedTime shows the empty-data toast. Weekday and day of
     * month are not checked.
     */
    private void onConfirmSubmit(String destAction, DialogInterface dialog, int button) {
        if (!tabMode.equals("") && (!destAction.equals("") || !jadwalId.equals("")) && (tabMode.equals("1") && !selectedDate.equals("") && !selectedTime.equals("") || tabMode.equals("2") && !selectedTabPos.equals("") && !selectedTime.equals(""))) {
            requestTrxSubmit();
        }
        else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.data_jadwal_empty), Toast.LENGTH_SHORT).show();
        }
    }

    private static void cancelDialog(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * action is the row id from the dialog, "" for a new schedule. It is used only by the
     * non-empty check in onConfirmSubmit.
     */
    private void showSaveConfirm(String action, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ubah_pesan);
        builder.setMessage(R.string.ubah_pesan_question);
        builder.setPositiveButton(R.string.submit, (dialog, button) -> {
            onConfirmSubmit(action, dialog, button);
        });
        builder.setNegativeButton(R.string.cancel, (dialog, button) -> cancelDialog(dialog, button));
        builder.show();
    }

    /**
     * Builds and shows the edit dialog and loads its values into activity fields. actionTujuan is
     * the row id, or "" for a new schedule, and tujuan is the product code kept as jadwalId. The
     * shortcut arguments are a row's stored mode, tab, date-time, day of month and weekday, all
     * empty for a new schedule. The dialog's pickers and spinners then write their choices into
     * the same fields.
     */
    private void showTrxEditDialog(String actionTujuan, String tujuan, String inprovider, String inproduk, String intujuan, String inqty, String inenduser, String indesc, String inTitleQty, String inTitleEndUser, String shortcutJenis, String shortcutTab, String shortcutTime, String shortcutDayNumber, String shortcutDay) {
        // These fields outlive the dialog. JadwalDetailCall reads them when the save is confirmed,
        // so the last dialog opened decides what is sent.
        jadwalId = tujuan;
        destination = intujuan;
        qty = inqty;
        endUser = inenduser;
        descNoTujuan = indesc;
        titleQty = inTitleQty;
        titleNoEndUser = inTitleEndUser;
        
        // An empty stored mode means a new schedule: action "B", date mode "1" and no row id.
        // Otherwise it is an edit: action "E", the row's own mode, and actionTujuan as itemId.
        if (shortcutJenis.equals("")) {
            actionType = "B";
            tabMode = "1";
            itemId = "";
        }
        else {
            actionType = "E";
            tabMode = shortcutJenis;
            itemId = actionTujuan;
        }
        // Replacing the reference makes dismissEditDialog and onOkRefresh act on this dialog from
        // now on.
        currentDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.jadwaledit_detil, null);

        TextView detilProvider = view.findViewById(R.id.detil_provider);
        TextView detilTitle = view.findViewById(R.id.detil_title);
        TextView detilProduk = view.findViewById(R.id.detil_produk);
        TextView jenisBtnView = view.findViewById(R.id.jenis_button);
        TextView detilDesc = view.findViewById(R.id.detil_description);
        TextView detilIntujuan = view.findViewById(R.id.detil_intujuan);

        TextView detilTitleQty = view.findViewById(R.id.title_qty);
        TextView detilQty = view.findViewById(R.id.detil_qty);
        TextView detilTitleNoTujuan = view.findViewById(R.id.title_no_tujuan);
        TextView detilNoTujuan = view.findViewById(R.id.detil_no_tujuan);

        LinearLayout qtyLayout = view.findViewById(R.id.qty_layout);
        LinearLayout notujuanLayout = view.findViewById(R.id.no_tujuan_layout);

        detilDesc.setText(descNoTujuan);
        detilIntujuan.setText(destination);

        // The quantity row shows only for a value other than "" and "0".
        if (!qty.equals("") && !qty.equals("0")) {
            qtyLayout.setVisibility(View.VISIBLE);
            detilTitleQty.setText(titleQty);
            detilQty.setText(qty);
        }
        else qtyLayout.setVisibility(View.GONE);

        if (!endUser.equals("")) {
            notujuanLayout.setVisibility(View.VISIBLE);
            detilTitleNoTujuan.setText(titleNoEndUser);
            detilNoTujuan.setText(endUser);
        }
        else notujuanLayout.setVisibility(View.GONE);
        
        detilProvider.setText(inprovider);
        // The title line shows the product code, not a name.
        detilTitle.setText(jadwalId);
        detilProduk.setText(inproduk);

        LinearLayout mode1Panel = view.findViewById(R.id.tanggal_mode);
        LinearLayout mode2Panel = view.findViewById(R.id.hari_mode);

        LinearLayout tabPanel1 = view.findViewById(R.id.tab_panel1);
        LinearLayout tabPanel2 = view.findViewById(R.id.tab_panel2);
        LinearLayout selectionPanel = view.findViewById(R.id.tab_panel);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The click callback captures this dialog's panels, so tab taps update only this dialog.
        tabAdapter = new GridAdapter(tabTitles, (position, item, view1) -> onTabSelected(tabPanel1, tabPanel2, selectionPanel, position, item, view1));

        // Day of week 1..7 starting Monday
        if (shortcutDay.equals("")) {
            // Calendar numbers Sunday as 1 and Saturday as 7. Subtracting 2 gives Monday 0 up to
            // Saturday 5 and Sunday -1, which becomes 6. Adding 1 then yields "1" for Monday and
            // "7" for Sunday; a Wednesday (4) gives "3".
            int calendarDay = calendar.get(Calendar.DAY_OF_WEEK) -2;
            if (calendarDay==-1) calendarDay = 6;
            shortcutDay = String.valueOf(calendarDay+1);
        }
        selectedDay = shortcutDay;
        Spinner daySpinner = view.findViewById(R.id.spinner_day);
        Spinner daySpinnerNo = view.findViewById(R.id.spinner_daysn);
        daySpinner.setAdapter(weekdayAdapter);
        // The stored value is parsed as given, so a value that is not a number throws
        // NumberFormatException here.
        daySpinner.setSelection(Integer.parseInt(selectedDay)-1);
        daySpinner.setOnItemSelectedListener(this);

        // Day of month is limited to 1..28
        if (shortcutDayNumber.equals("")) {
            // Days 29 to 31 fall outside the 28 choices and wrap to the first. The 30th gives 29,
            // which is above 27, so it becomes 0 and then "1". The 15th gives 14 and then "15".
            int calendarMonthDay = calendar.get(Calendar.DAY_OF_MONTH) -1;
            if (calendarMonthDay > 27) calendarMonthDay=0;
            shortcutDayNumber = String.valueOf(calendarMonthDay+1);
        }
        selectedDayNumber = shortcutDayNumber;
        daySpinnerNo.setAdapter(monthDayAdapter);
        // As with the weekday, a stored value that is not a number throws here.
        daySpinnerNo.setSelection(Integer.parseInt(selectedDayNumber)-1);
        daySpinnerNo.setOnItemSelectedListener(this);

        // Lays the three tabs out in one horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(tabAdapter);

        RadioGroup modeSelector = view.findViewById(R.id.mode_selector);
        RadioButton modeSelector1 = view.findViewById(R.id.mode_selector1);
        RadioButton modeSelector2 = view.findViewById(R.id.mode_selector2);
        // Date mode: position 100 matches none of tabs 0 to 2, so no tab is highlighted, and every
        // tab panel is hidden.
        if (tabMode.equals("1")) {
            modeSelector1.setChecked(true);
            modeSelector2.setChecked(false);
            mode1Panel.setVisibility(View.VISIBLE);
            mode2Panel.setVisibility(View.GONE);
            tabAdapter.setSelectedPosition(100);
            tabAdapter.notifyDataSetChanged();
            tabPanel1.setVisibility(View.GONE);
            tabPanel2.setVisibility(View.GONE);
            selectionPanel.setVisibility(View.GONE);
        }
        else {
            modeSelector2.setChecked(true);
            modeSelector1.setChecked(false);
            mode1Panel.setVisibility(View.GONE);
            mode2Panel.setVisibility(View.VISIBLE);
            // Periodic mode without a stored tab opens the second tab. A stored "1" to "3" selects
            // tab 0 to 2 and shows its panel. Any other number only moves the highlight and leaves
            // the panels as the layout has them, and a value that is not a number throws.
            if (shortcutTab.equals("")) {
                selectedTabPos = "2";
                tabAdapter.setSelectedPosition(1);
                tabPanel1.setVisibility(View.GONE);
                tabPanel2.setVisibility(View.VISIBLE);
                selectionPanel.setVisibility(View.GONE);
            }
            else {
                selectedTabPos = shortcutTab;
                tabAdapter.setSelectedPosition(Integer.parseInt(shortcutTab)-1);
                if (shortcutTab.equals("1")) {
                    tabPanel1.setVisibility(View.VISIBLE);
                    tabPanel2.setVisibility(View.GONE);
                    selectionPanel.setVisibility(View.GONE);
                }
                if (shortcutTab.equals("2")) {
                    tabPanel1.setVisibility(View.GONE);
                    tabPanel2.setVisibility(View.VISIBLE);
                    selectionPanel.setVisibility(View.GONE);
                }
                if (shortcutTab.equals("3")) {
                    tabPanel1.setVisibility(View.GONE);
                    tabPanel2.setVisibility(View.GONE);
                    selectionPanel.setVisibility(View.VISIBLE);
                }
            }
            tabAdapter.notifyDataSetChanged();
        }
        // Switching mode resets the tab highlight and panels. The periodic mode selects tab
        // position 1 (selectedTabPos "2"), as the dialog setup does without a stored tab.
        modeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Going back to date mode keeps the last selectedTabPos, which onConfirmSubmit
                // ignores in that mode. Switching to periodic mode always restarts at tab "2",
                // dropping any earlier tab choice. Neither branch touches the date, time or day
                // values.
                if (checkedId == R.id.mode_selector1) {
                    tabMode = "1";
                    mode1Panel.setVisibility(View.VISIBLE);
                    mode2Panel.setVisibility(View.GONE);
                    tabAdapter.setSelectedPosition(100);
                    tabAdapter.notifyDataSetChanged();
                    tabPanel1.setVisibility(View.GONE);
                    tabPanel2.setVisibility(View.GONE);
                }
                else {
                    tabMode = "2";
                    selectedTabPos = "2";
                    mode1Panel.setVisibility(View.GONE);
                    mode2Panel.setVisibility(View.VISIBLE);
                    tabAdapter.setSelectedPosition(1);
                    tabAdapter.notifyDataSetChanged();
                    tabPanel1.setVisibility(View.GONE);
                    tabPanel2.setVisibility(View.VISIBLE);
                }
                selectionPanel.setVisibility(View.GONE);
            }
        });

        EditText dateView = view.findViewById(R.id.date_view);
        EditText timeView1 = view.findViewById(R.id.time_view1);
        EditText timeView2 = view.findViewById(R.id.time_view2);
        EditText timeView3 = view.findViewById(R.id.time_view3);
        EditText timeView4 = view.findViewById(R.id.time_view4);

        // New schedules default to five minutes from now
        if (shortcutTime.equals("")) {
            // Date and time come from the same instant, five minutes after the calendar's time, so
            // near midnight the date moves too: 23:58 gives 00:03 on the next day.
            selectedDate = dateFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5L));
            selectedTime = timeFormat.format(calendar.getTimeInMillis() + TimeUnit.MINUTES.toMillis(5L));
        }
        else {
            Date todayDate = null;
            try {
                // A "tanggal" value that does not match "yyyy-MM-dd HH:mm:ss" raises a
                // RuntimeException out of the menu click.
                todayDate = dateTimeFormat.parse(shortcutTime);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }

            // Only the date and "HH:mm" are kept; the seconds of the stored value are dropped.
            selectedDate = dateFormat.format(todayDate);
            selectedTime = timeFormat.format(todayDate);
        }

        // All four time fields start with the same text.
        dateView.setText(selectedDate);
        timeView1.setText(selectedTime);
        timeView2.setText(selectedTime);
        timeView3.setText(selectedTime);
        timeView4.setText(selectedTime);

        // Rebinding here points the shared listener at this dialog's date field.
        dateSetListener = (datePicker, year, month, day) -> onDateSet(dateView, datePicker, year, month, day);
        dateView.setOnClickListener(v ->onDateFieldClick(v));
        timeView1.setOnClickListener(v ->onTimeField1Click(timeView1, v));
        timeView2.setOnClickListener(v ->onTimeField2Click(timeView2, v));
        timeView3.setOnClickListener(v ->onTimeField3Click(timeView3, v));
        timeView4.setOnClickListener(v ->onTimeField4Click(timeView4, v));

        Button cancelButton = view.findViewById(R.id.button_cancel);
        Button saveButton = view.findViewById(R.id.button_save);

		// The label differs between a new schedule, which has an empty row id, and an edit.
		if (actionTujuan.equals("")) {
			jenisBtnView.setText(R.string.jenis_button_b);
		}
		else {
			jenisBtnView.setText(R.string.jenis_button);
		}
        cancelButton.setOnClickListener(v -> dismissEditDialog(v));
        // Saving first asks for confirmation in showSaveConfirm.
        saveButton.setOnClickListener(v -> showSaveConfirm(actionTujuan, v));

        currentDialog.setView(view);
        currentDialog.show();
    }

    // Doubles single quotes so a value stays inside its SQL literal
    private static String escapeSql(String value) {
        // For example, "it's" becomes "it''s".
        return value.replace("'", "''");
    }

    /**
     * Handles a list response. org.json's getString throws on a missing key rather than returning
     * null, so the first test passes only when "0001" exists; without it, control drops to the
     * catch, which treats it as an expired session. Success needs "saldo" and the six user keys,
     * after which the list goes to onResponse.
     */
    private void handleJadwalResponse(AlertDialog alertDialog, JSONObject responseObj) {
        CryptoHelper cryptoHelper = new CryptoHelper();
		try {
			if ((responseObj != null) && (responseObj.getString("0001") != null)) {
				if (!responseObj.isNull("saldo")) {
					// Stores six values from the reply in the "user" row through the view model.
					// Each value is escaped so that a quote, in the name for example, stays inside
					// its literal.
					sessionViewModel.updateData("user", "level='" + escapeSql(responseObj.getString("level")) + "', " +
										"saldo='" + escapeSql(responseObj.getString("saldo")) + "', " +
										"komisi='" + escapeSql(responseObj.getString("komisi")) + "', " +
										"poin='" + escapeSql(responseObj.getString("poin")) + "', " +
										"nama='" + escapeSql(responseObj.getString("nama")) + "', " +
										"flashnews='" + escapeSql(responseObj.getString("flashnews")) + "'", "1");
					// The list update touches views, so it runs through runOnUiThread whatever
					// thread delivers the reply.
					runOnUiThread(() -> onSuccessResponse(alertDialog, responseObj));
					return;
				}
			}
			
			Runnable showOutput = null;
			
			// An update prompt: all three values are decrypted and the third becomes the button
			// label. This check comes before the "0001" branch, so a reply that also has "0103"
			// never reaches the logout case.
			if ((responseObj != null) && !responseObj.isNull("0101") && !responseObj.isNull("0102") && !responseObj.isNull("0103")) {
				String DialogTitle = new String (cryptoHelper.decrypt(responseObj.getString("0101"), ""));
				String DialogText = new String (cryptoHelper.decrypt(responseObj.getString("0102"), ""));
				String UrlText = new String (cryptoHelper.decrypt(responseObj.getString("0103"), ""));
				showOutput = () -> showUpdateDialogRetry(alertDialog, DialogTitle, DialogText, UrlText);
			}
			else if ((responseObj != null) && !responseObj.isNull("0001") && !responseObj.isNull("0101") && !responseObj.isNull("0102")) {
				String resultCode = responseObj.getString("0001");
				// Only "04" leads to the logout dialog; any other code only closes the loader.
				if (!resultCode.equals("04")) {
					runOnUiThread(alertDialog::dismiss);
					return;
				}
				String DialogTitle = new String (cryptoHelper.decrypt(responseObj.getString("0101"), ""));
				String DialogText = new String (cryptoHelper.decrypt(responseObj.getString("0102"), ""));
				showOutput = () -> showLogoutDialogRetry(alertDialog, DialogTitle, DialogText);
			}
			else {
				// Any other shape, including a null reply, shows the session-expired dialog.
				showOutput = () -> showSessionExpired(alertDialog);
			}

			runOnUiThread(showOutput);
		}
		catch (JSONException e) {
			e.printStackTrace();
			runOnUiThread(() -> showSessionExpired(alertDialog));
		}
        catch (Exception e) {
            // Other failures, such as decryption errors, are only printed.
            e.printStackTrace();
        }
    }
	
    /**
     * Closes the loader first so that only the login-needed dialog remains. Its OK button returns
     * to MainActivity.
     */
    private void showSessionExpired(AlertDialog alertDialog) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(R.string.need_login)
			.setMessage(R.string.login_res4)
			.setPositiveButton(R.string.ok,(dialog, whichButton) -> goHomeFromSession(dialog, whichButton))
			.show();
	}
	
	/**
	 * Same route as returnToMain, after the dialog is closed.
	 */
	private void goHomeFromSession(DialogInterface dialog, int whichButton) {
		dialog.cancel();
        globalVars.setBackToMain(true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
	
	private void showUpdateDialogRetry(AlertDialog alertDialog, String DialogTitle, String DialogText, String UrlText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton(UrlText,(dialog, whichButton) -> openAppStoreRetry(dialog, whichButton))
			.show();
	}
	
	/**
	 * Tries the store app's market link first and falls back to the web page when no app can open
	 * it.
	 */
	private void openAppStoreRetry(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		final String appPackageName = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	private void showLogoutDialogRetry(AlertDialog alertDialog, String DialogTitle, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton(R.string.login,(dialog, whichButton) -> logoutToLogin(dialog, whichButton))
			.show();
	}
	
	/**
	 * MainActivity receives "logout" set to true with this intent.
	 */
	private void logoutToLogin(DialogInterface dialog, int whichButton) {
		dialog.cancel();
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }
	
	private void onSuccessResponse(AlertDialog alertDialog, JSONObject responseObj) {
		alertDialog.dismiss();
		// lastFilterA to lastFilterC were written by JadwalListCall. Passing them on lets "show
		// more" repeat the same filters.
		listener.onResponse(responseObj, lastFilterA, lastFilterB, lastFilterC);
    }
	
    /**
     * Fetches one list page. itemArgs holds the offset at index 0 and the three filters at indexes
     * 1 to 3, in the order loadJadwal adds them. It records the filters in lastFilterA to
     * lastFilterC before sending, adds cell data when it is available, and returns the reply of
     * ApiUtils.requestData.
     */
    class JadwalListCall implements Callable {
        private ArrayList itemArgs;

        @Override
        public JSONObject call() {
            String sessionKey = userData.getSessionKey();
            ApiUtils apiUtils = new ApiUtils();
            String RegID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            lastFilterA = (String) itemArgs.get(1);
            lastFilterB = (String) itemArgs.get(2);
            lastFilterC = (String) itemArgs.get(3);
            String strMcc = "";
            String strMnc = "";
            TelephonyManager tel;
			GsmCellLocation gsmcell;
            String networkOperator;
            int ci=0;
            int lac=0;
            // Cell data is read only when both the coarse location and phone state permissions are
            // granted and the phone is GSM. Otherwise ci and lac stay 0, and the country and
            // network codes stay empty.
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    networkOperator = tel.getNetworkOperator();
                    if ((networkOperator != null) && (!networkOperator.equals(""))) {
                        gsmcell = (GsmCellLocation) tel.getCellLocation();
                        if (gsmcell != null) {
                            ci = gsmcell.getCid();
                            // GsmCellLocation reports -1 for an unknown area code. Masking with
                            // 0xffff keeps the low 16 bits, so -1 is sent as 65535.
                            lac = gsmcell.getLac() & 0xffff;
                            // The operator string starts with the three-digit country code, and
                            // the rest is the network code, so "12345" splits into "123" and "45".
                            // A string shorter than three characters leaves both empty.
                            if (networkOperator.length() >= 3) {
                                strMcc = networkOperator.substring(0, 3);
                                strMnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String strCi = Integer.toString(ci);
            String strLac = Integer.toString(lac);
            // Sends request type "jdwl" with the offset, the three filters and the cell values,
            // all as text.
            return apiUtils.requestData(sessionKey, RegID, "jdwl", (String) itemArgs.get(0), lastFilterA, lastFilterB, lastFilterC, strCi, strLac, strMcc, strMnc);
        }

        public JadwalListCall(ArrayList inData) {
            this.itemArgs = inData;
        }
    }

    /**
     * The user cannot cancel the loader; the dialogs that handleJadwalResponse shows dismiss it
     * first. TaskRunner runs JadwalListCall and hands the result, cast to JSONObject, to
     * handleJadwalResponse, which also copes with null.
     */
    private void requestJadwal(ArrayList inData) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.alert_loader);
        AlertDialog alertDialog = builder.create();
		// runOnUiThread lets this method be called from any thread.
		runOnUiThread(() -> showDialog(alertDialog));
        new TaskRunner().executeAsync(new JadwalListCall(inData), output -> handleJadwalResponse(alertDialog, (JSONObject) output));
    }
	
	private static void dismissDialog(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
	
	/**
	 * Shown by handleResponse for result code "01", after the loader is closed.
	 */
	private void showErrorDialog(AlertDialog alertDialog, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(R.string.error)
			.setMessage(DialogText)
			.setPositiveButton("OK",(dialog, whichButton) -> dismissDialog(dialog, whichButton))
			.show();
	}
	
	private void openAppStore(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		final String appPackageName = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	/**
	 * Update prompt for handleResponse; the button label comes from the reply.
	 */
	private void showUpdateDialog(AlertDialog alertDialog, String DialogTitle, String DialogText, String UrlText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton(UrlText,(dialog, whichButton) -> openAppStore(dialog, whichButton))
			.show();
	}
	
	private void logoutToMain(DialogInterface dialog, int whichButton) {
		dialog.cancel();
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }
	
	/**
	 * Shown by handleResponse for result code "04". Its login button sends the logout intent.
	 */
	private void showLogoutDialog(AlertDialog alertDialog, String DialogTitle, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton(R.string.login,(dialog, whichButton) -> logoutToMain(dialog, whichButton))
			.show();
	}
	
	private static void cancelDialogOnce(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
	
	/**
	 * Fallback error for handleResponse when the reply matches no other shape.
	 */
	private void showErrorAlert(AlertDialog alertDialog, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(R.string.error)
			.setMessage(DialogText)
			.setPositiveButton("OK",(dialog, whichButton) -> cancelDialogOnce(dialog, whichButton))
			.show();
	}
	
	/**
	 * OK passes the action letter on to onAfterAction, which reloads the list.
	 */
	private void showResultDialog(AlertDialog alertDialog, String DialogTitle, String DialogText, String action) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton("OK",(dialog, whichButton) -> onAfterAction(action, dialog, whichButton))
			.show();
	}
	
    private void onAfterAction(String action, DialogInterface dialog, int whichButton) {
        dialog.cancel();
        // action is the action letter given to requestAction. After a "D" the edit dialog is
        // closed too. Every action reloads from offset "0".
        if (action.equals("D")) {
            if (currentDialog != null) currentDialog.dismiss();
        }
        loadJadwal("0", "","","");
    }
	
	private static void showDialog(AlertDialog alertDialog) {
		alertDialog.show();
	}

	private static void showDialogNow(AlertDialog alertDialog) {
		alertDialog.show();
	}

	/**
	 * Sends a row action. action is the action letter ("A", "D" or "N") and rowId the
	 * row id. Both are encrypted with the device key, and empty values go out as "".
	 */
	class JadwalSubmitCall implements Callable {
        /**
         * Set by the constructor. Either may be empty, in which case "0101" or "k001" goes out as
         * "".
         */
        private String action, rowId;

        @Override
        public JSONObject call() {
			ApiClient apiClient = new ApiClient();
			String sessionKey = userData.getSessionKey();
            String securityKey = userData.getSecurityKey();
            String deviceD = userData.getDeviceKey();
            String RegID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            ApiUtils apiUtils = new ApiUtils();
            String strMcc = "";
            String strMnc = "";
            TelephonyManager tel;
			GsmCellLocation gsmcell;
            String networkOperator;
            int ci=0;
            int lac=0;
            // Same cell lookup as in JadwalListCall.
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    networkOperator = tel.getNetworkOperator();
                    if ((networkOperator != null) && (!networkOperator.equals(""))) {
                        gsmcell = (GsmCellLocation) tel.getCellLocation();
                        if (gsmcell != null) {
                            ci = gsmcell.getCid();
                            lac = gsmcell.getLac() & 0xffff;
                            if (networkOperator.length() >= 3) {
                                strMcc = networkOperator.substring(0, 3);
                                strMnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String strCi = Integer.toString(ci);
            String strLac = Integer.toString(lac);

            HashMap<String, String> userDataSet = new HashMap<>();
            String mE1001 = "";
            String mE1011 = "";
            String mDE0101 = "";
            String mDK001 = "";
            String mDC1111 = "";
            CryptoHelper cryptoHelper = new CryptoHelper();
			
			try {
				// Each value is encrypted with CryptoHelper and encoded before sending. The
				// session key goes out twice, under "1001" and "1011", each time with a different
				// key argument.
				mE1001  = CryptoHelper.encode(cryptoHelper.encrypt(sessionKey, ""));
                mE1011 = CryptoHelper.encode(cryptoHelper.encrypt(sessionKey, deviceD));
				mDC1111 = CryptoHelper.encode(cryptoHelper.encrypt(RegID, ""));
				// The security key is replaced by its encrypted form only when it is non-empty;
				// otherwise its raw null or "" value goes under "1110".
				if (securityKey != null && !securityKey.equals("")) securityKey = CryptoHelper.encode(cryptoHelper.encrypt(securityKey, deviceD));
                if (rowId != null && !rowId.equals("")) mDK001 = CryptoHelper.encode(cryptoHelper.encrypt(rowId, deviceD));
                else mDK001 = "";
				if (action != null && !action.equals("")) mDE0101 = CryptoHelper.encode(cryptoHelper.encrypt(action, deviceD));
				else mDE0101 = "";
                // ci and lac are always non-empty text here, at least "0", so they are always
                // encrypted. The country and network codes are encrypted only when they were
                // found.
                if (strCi != null && !strCi.equals("")) strCi = CryptoHelper.encode(cryptoHelper.encrypt(strCi, ""));
                if (strLac != null && !strLac.equals("")) strLac = CryptoHelper.encode(cryptoHelper.encrypt(strLac, ""));
                if (strMcc != null && !strMcc.equals("")) strMcc = CryptoHelper.encode(cryptoHelper.encrypt(strMcc, ""));
                if (strMnc != null && !strMnc.equals("")) strMnc = CryptoHelper.encode(cryptoHelper.encrypt(strMnc, ""));
				
			} catch (Exception e) {
				// A failure skips the remaining steps, leaving those fields at their defaults or
				// raw values, and the request is still sent.
				e.printStackTrace();
			}
            // The fixed marker under "D0001" differs by request type: "1001s" here and "1001j" in
            // JadwalDetailCall.
            userDataSet.put("D0001", "1001s");
            userDataSet.put("1001", mE1001);
            userDataSet.put("1011", mE1011);
            userDataSet.put("1110", securityKey);
            userDataSet.put("0101", mDE0101);
            userDataSet.put("k001", mDK001);
            userDataSet.put("1111", mDC1111);
            userDataSet.put("2020", strCi);
            userDataSet.put("2121", strLac);
            userDataSet.put("2222", strMcc);
            userDataSet.put("1212", strMnc);
            // The app identity from setting and three fixed values complete every request of this
            // kind.
            userDataSet.put("K0101", setting.appKey);
            userDataSet.put("N0101", setting.appName);
            userDataSet.put("N0111", setting.appId);
            userDataSet.put("V1001", "11");
            userDataSet.put("V1002", "43");
            userDataSet.put("V1003", "1");

            // The reply is stored in the static lastResponse and returned to TaskRunner, which
            // passes it to handleResponse.
            return lastResponse = apiClient.post(setting.serverUrl, userDataSet);
        }

        public JadwalSubmitCall(String action, String rowId) {
            this.action = action;
            this.rowId = rowId;
        }
    }
	
	/**
	 * Sends a schedule save. It takes no constructor arguments and reads the activity fields when
	 * call runs, so it sends whatever values they hold at that moment. actionType and tabMode go
	 * out unencrypted under "j101" and "3010". Every other non-empty field is encrypted with the
	 * device key and encoded, and empty fields go out as "".
	 */
	class JadwalDetailCall implements Callable {
        @Override
        public JSONObject call() {
			ApiClient apiClient = new ApiClient();
			String sessionKey = userData.getSessionKey();
            String securityKey = userData.getSecurityKey();
            String deviceD = userData.getDeviceKey();
            String RegID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("regID", null);
            String strMcc = "";
            String strMnc = "";
            TelephonyManager tel;
			GsmCellLocation gsmcell;
            String networkOperator;
            int ci=0;
            int lac=0;
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tel.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    networkOperator = tel.getNetworkOperator();
                    if ((networkOperator != null) && (!networkOperator.equals(""))) {
                        gsmcell = (GsmCellLocation) tel.getCellLocation();
                        if (gsmcell != null) {
                            ci = gsmcell.getCid();
                            lac = gsmcell.getLac() & 0xffff;
                            if (networkOperator.length() >= 3) {
                                strMcc = networkOperator.substring(0, 3);
                                strMnc = networkOperator.substring(3);
                            }
                        }
                    }
                }
            }
            String strCi = Integer.toString(ci);
            String strLac = Integer.toString(lac);

            HashMap<String, String> userDataSet = new HashMap<>();
            String mE1001 = "";
            String mE1011 = "";
            String mDC1111 = "";
            String mDK001 = "";
            String mDE1101 = "";
            String mDE0101 = "";
            String mDE1010 = "";
            String mDE0100 = "";
            String mEE4001 = "";
            String mEE4010 = "";
            String mEE4110 = "";
            String mDS3110 = "";
            String mDS3101 = "";
            String mDS3011 = "";
            String mDS3001 = "";
            String mDS3111 = "";
            CryptoHelper cryptoHelper = new CryptoHelper();
			
			try {
				mE1001  = CryptoHelper.encode(cryptoHelper.encrypt(sessionKey, ""));
                mE1011 = CryptoHelper.encode(cryptoHelper.encrypt(sessionKey, deviceD));
				mDC1111 = CryptoHelper.encode(cryptoHelper.encrypt(RegID, ""));
				if (securityKey != null && !securityKey.equals("")) securityKey = CryptoHelper.encode(cryptoHelper.encrypt(securityKey, deviceD));
                // itemId is empty for a new schedule, so "k001" is "" then.
                if (itemId != null && !itemId.equals("")) mDK001 = CryptoHelper.encode(cryptoHelper.encrypt(itemId, deviceD));
				if (jadwalId != null && !jadwalId.equals("")) mDE1101 = CryptoHelper.encode(cryptoHelper.encrypt(jadwalId, deviceD));
				if (destination != null && !destination.equals("")) mDE0101 = CryptoHelper.encode(cryptoHelper.encrypt(destination, deviceD));
                if (endUser != null && !endUser.equals("")) mDE1010 = CryptoHelper.encode(cryptoHelper.encrypt(endUser, deviceD));
                if (qty != null && !qty.equals("")) mDE0100 = CryptoHelper.encode(cryptoHelper.encrypt(qty, deviceD));
                if (descNoTujuan != null && !descNoTujuan.equals("")) mEE4001 = CryptoHelper.encode(cryptoHelper.encrypt(descNoTujuan, deviceD));
                if (titleNoEndUser != null && !titleNoEndUser.equals("")) mEE4010 = CryptoHelper.encode(cryptoHelper.encrypt(titleNoEndUser, deviceD));
                if (titleQty != null && !titleQty.equals("")) mEE4110 = CryptoHelper.encode(cryptoHelper.encrypt(titleQty, deviceD));
                // All schedule values are sent in both modes: the date as shown ("d MMM yyyy"),
                // the time as shown ("HH:mm" or unpadded), and the tab, weekday and day-of-month
                // numbers as text.
                if (selectedDate != null && !selectedDate.equals("")) mDS3110 = CryptoHelper.encode(cryptoHelper.encrypt(selectedDate, deviceD));
                if (selectedTabPos != null && !selectedTabPos.equals("")) mDS3101 = CryptoHelper.encode(cryptoHelper.encrypt(selectedTabPos, deviceD));
                if (selectedTime != null && !selectedTime.equals("")) mDS3011 = CryptoHelper.encode(cryptoHelper.encrypt(selectedTime, deviceD));
                if (selectedDay != null && !selectedDay.equals("")) mDS3001 = CryptoHelper.encode(cryptoHelper.encrypt(selectedDay, deviceD));
                if (selectedDayNumber != null && !selectedDayNumber.equals("")) mDS3111 = CryptoHelper.encode(cryptoHelper.encrypt(selectedDayNumber, deviceD));
                if (strCi != null && !strCi.equals("")) strCi = CryptoHelper.encode(cryptoHelper.encrypt(strCi, ""));
                if (strLac != null && !strLac.equals("")) strLac = CryptoHelper.encode(cryptoHelper.encrypt(strLac, ""));
                if (strMcc != null && !strMcc.equals("")) strMcc = CryptoHelper.encode(cryptoHelper.encrypt(strMcc, ""));
                if (strMnc != null && !strMnc.equals("")) strMnc = CryptoHelper.encode(cryptoHelper.encrypt(strMnc, ""));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
            // Marker for this request type; the other fields follow the same layout as in
            // JadwalSubmitCall.
            userDataSet.put("D0001", "1001j");
            userDataSet.put("1001", mE1001);
            userDataSet.put("1011", mE1011);
            userDataSet.put("1110", securityKey);
            userDataSet.put("j101", actionType);
            userDataSet.put("1101", mDE1101);
            userDataSet.put("0101", mDE0101);
            userDataSet.put("1010", mDE1010);
            userDataSet.put("0100", mDE0100);
            userDataSet.put("k001", mDK001);
            userDataSet.put("3010", tabMode);
            userDataSet.put("3110", mDS3110);
            userDataSet.put("3101", mDS3101);
            userDataSet.put("3011", mDS3011);
            userDataSet.put("3001", mDS3001);
            userDataSet.put("3111", mDS3111);
            userDataSet.put("4001", mEE4001);
            userDataSet.put("4010", mEE4010);
            userDataSet.put("4110", mEE4110);
            userDataSet.put("1111", mDC1111);
            userDataSet.put("2020", strCi);
            userDataSet.put("2121", strLac);
            userDataSet.put("2222", strMcc);
            userDataSet.put("1212", strMnc);
            userDataSet.put("K0101", setting.appKey);
            userDataSet.put("N0101", setting.appName);
            userDataSet.put("N0111", setting.appId);
            userDataSet.put("V1001", "11");
            userDataSet.put("V1002", "43");
            userDataSet.put("V1003", "1");

            // The reply is stored in lastResponse and passed to handleTrxResponse.
            return lastResponse = apiClient.post(setting.serverUrl, userDataSet);
        }
    }
	
	/**
	 * Same loader pattern as requestJadwal; the reply goes to handleTrxResponse.
	 */
	private void requestTrxSubmit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.alert_loader);
        AlertDialog alertDialog = builder.create();
		runOnUiThread(() -> showDialogShow(alertDialog));
        new TaskRunner().executeAsync(new JadwalDetailCall(), output -> handleTrxResponse(alertDialog, (JSONObject) output));
    }
	
	/**
	 * Handles a save reply. getString throws when "0001" is missing, so such a reply goes straight
	 * to the outer catch and is only printed. With both "0001" and "saldo", the user row is
	 * updated first, and codes "00" and "01" show success or an error; other codes show nothing
	 * more.
	 */
	private void handleTrxResponse(AlertDialog alertDialog, JSONObject responseObj) {
		try {
            CryptoHelper cryptoHelper = new CryptoHelper();
            if ((responseObj != null) && (responseObj.getString("0001") != null) && !responseObj.isNull("saldo")) {
                String resultCode = responseObj.getString("0001");
				sessionViewModel.updateData("user", "level='" + escapeSql(responseObj.getString("level")) + "', " +
									"saldo='" + escapeSql(responseObj.getString("saldo")) + "', " +
									"komisi='" + escapeSql(responseObj.getString("komisi")) + "', " +
									"poin='" + escapeSql(responseObj.getString("poin")) + "', " +
									"nama='" + escapeSql(responseObj.getString("nama")) + "', " +
									"flashnews='" + escapeSql(responseObj.getString("flashnews")) + "'", "1");
				if (resultCode.equals("00")) {
					try {
						// "0101" carries the message and "1001" the title, each decrypted before
						// use.
						String DialogTextString = responseObj.getString("0101");
						String DialogText = new String (cryptoHelper.decrypt(DialogTextString, ""));
						String DialogTitleString = responseObj.getString("1001");
						String DialogTitle = new String (cryptoHelper.decrypt(DialogTitleString, ""));
						runOnUiThread(() -> showSuccessAlert(alertDialog, DialogTitle, DialogText));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if (resultCode.equals("01")) {
					try {
						// Falls back to the login_res4 string when the reply has no message.
						String DialogText = responseObj.isNull("0101") == false ? new String (cryptoHelper.decrypt(responseObj.getString("0101"), "")) : getApplicationContext().getString(R.string.login_res4);
						runOnUiThread(() -> showErrorAlertAgain(alertDialog, DialogText));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if ((responseObj != null) && !responseObj.isNull("0101") && !responseObj.isNull("0102") && !responseObj.isNull("0103")) {
				// Update prompt when "saldo" is missing but all three texts are present.
				String DialogTitle = new String (cryptoHelper.decrypt(responseObj.getString("0101"), ""));
				String DialogText = new String (cryptoHelper.decrypt(responseObj.getString("0102"), ""));
				String UrlText = new String (cryptoHelper.decrypt(responseObj.getString("0103"), ""));
				runOnUiThread(() -> showUpdateDialogThird(alertDialog, DialogTitle, DialogText, UrlText));
			}
			else if ((responseObj != null) && !responseObj.isNull("0001") && !responseObj.isNull("0101") && !responseObj.isNull("0102")) {
				String resultCode = responseObj.getString("0001");
				// Only code "04" shows the logout dialog; other codes show nothing.
				if (resultCode.equals("04")) {
					String DialogTitle = new String (cryptoHelper.decrypt(responseObj.getString("0101"), ""));
					String DialogText = new String (cryptoHelper.decrypt(responseObj.getString("0102"), ""));
					runOnUiThread(() -> showLogoutDialogThird(alertDialog, DialogTitle, DialogText));
				}
			}
			else {
                // A null reply fails every test above and ends here with the login_res4 text.
                String DialogText = responseObj != null && responseObj.isNull("0101") == false ? new String (cryptoHelper.decrypt(responseObj.getString("0101"), "")) : getApplicationContext().getString(R.string.login_res4);
				runOnUiThread(() -> showErrorAlertThird(alertDialog, DialogText));
            }
			
		} catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void openAppStoreThird(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		final String appPackageName = getPackageName();
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	/**
	 * Update prompt for save replies.
	 */
	private void showUpdateDialogThird(AlertDialog alertDialog, String DialogTitle, String DialogText, String UrlText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton(UrlText,(dialog, whichButton) -> openAppStoreThird(dialog, whichButton))
			.show();
	}
	
	private void logoutToMainAgain(DialogInterface dialog, int whichButton) {
		dialog.cancel();
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }
	
	/**
	 * Logout prompt for save replies; its button goes through logoutToMainAgain.
	 */
	private void showLogoutDialogThird(AlertDialog alertDialog, String DialogTitle, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton(R.string.login,(dialog, whichButton) -> logoutToMainAgain(dialog, whichButton))
			.show();
	}
	
	private static void cancelDialogFinal(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
	
	/**
	 * Fallback error for save replies.
	 */
	private void showErrorAlertThird(AlertDialog alertDialog, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(R.string.error)
			.setMessage(DialogText)
			.setPositiveButton("OK",(dialog, whichButton) -> cancelDialogFinal(dialog, whichButton))
			.show();
	}
	
	private static void showDialogShow(AlertDialog alertDialog) {
		alertDialog.show();
	}

	private static void cancelDialogAgain(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}

    private void showErrorAlertAgain(AlertDialog alertDialog, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(R.string.error)
			.setMessage(DialogText)
			.setPositiveButton("OK",(dialog, whichButton) -> cancelDialogAgain(dialog, whichButton))
			.show();
	}

    /**
     * An empty query loads nothing. Otherwise the query goes unchanged into filter A, so "0812"
     * becomes "tujuan=0812", and the list starts at offset "0".
     */
    private void searchTujuan(String query) {
		if (!query.equals("")) loadJadwal("0", "tujuan=" + query,"","");
	}

    /**
     * The title and text come decrypted from the save reply.
     */
    private void showSuccessAlert(AlertDialog alertDialog, String DialogTitle, String DialogText) {
		alertDialog.dismiss();
		new AlertDialog.Builder(JadwalTrxActivity.this)
			.setTitle(DialogTitle)
			.setMessage(DialogText)
			.setPositiveButton("OK",(dialog, whichButton) -> onOkRefresh(dialog, whichButton))
			.show();
	}
	
	/**
	 * Also closes the edit dialog, since the save succeeded, then reloads the first page without
	 * filters.
	 */
	private void onOkRefresh(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		currentDialog.dismiss();
		loadJadwal("0", "","","");
	}

    /**
     * Handles a row action. action is the action letter and reaches onAfterAction on success.
     */
    private void handleResponse(AlertDialog alertDialog, String action, JSONObject responseObj) {
        // Takes the same reply shapes as handleTrxResponse, including the outer catch on a missing
        // "0001". Only the dialog helpers differ, and success goes to showResultDialog.
        try {
            CryptoHelper cryptoHelper = new CryptoHelper();
            if ((responseObj != null) && (responseObj.getString("0001") != null) && !responseObj.isNull("saldo")) {
                String resultCode = responseObj.getString("0001");
				sessionViewModel.updateData("user", "level='" + escapeSql(responseObj.getString("level")) + "', " +
									"saldo='" + escapeSql(responseObj.getString("saldo")) + "', " +
									"komisi='" + escapeSql(responseObj.getString("komisi")) + "', " +
									"poin='" + escapeSql(responseObj.getString("poin")) + "', " +
									"nama='" + escapeSql(responseObj.getString("nama")) + "', " +
									"flashnews='" + escapeSql(responseObj.getString("flashnews")) + "'", "1");
				if (resultCode.equals("00")) {
					try {
						String DialogTextString = responseObj.getString("0101");
						String DialogText = new String (cryptoHelper.decrypt(DialogTextString, ""));
						String DialogTitleString = responseObj.getString("1001");
						String DialogTitle = new String (cryptoHelper.decrypt(DialogTitleString, ""));
						runOnUiThread(() -> showResultDialog(alertDialog, DialogTitle, DialogText, action));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if (resultCode.equals("01")) {
					try {
						String DialogText = responseObj.isNull("0101") == false ? new String (cryptoHelper.decrypt(responseObj.getString("0101"), "")) : getApplicationContext().getString(R.string.login_res4);
						runOnUiThread(() -> showErrorDialog(alertDialog, DialogText));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if ((responseObj != null) && !responseObj.isNull("0101") && !responseObj.isNull("0102") && !responseObj.isNull("0103")) {
				String DialogTitle = new String (cryptoHelper.decrypt(responseObj.getString("0101"), ""));
				String DialogText = new String (cryptoHelper.decrypt(responseObj.getString("0102"), ""));
				String UrlText = new String (cryptoHelper.decrypt(responseObj.getString("0103"), ""));
				runOnUiThread(() -> showUpdateDialog(alertDialog, DialogTitle, DialogText, UrlText));
			}
			else if ((responseObj != null) && !responseObj.isNull("0001") && !responseObj.isNull("0101") && !responseObj.isNull("0102")) {
				String resultCode = responseObj.getString("0001");
				if (resultCode.equals("04")) {
					String DialogTitle = new String (cryptoHelper.decrypt(responseObj.getString("0101"), ""));
					String DialogText = new String (cryptoHelper.decrypt(responseObj.getString("0102"), ""));
					runOnUiThread(() -> showLogoutDialog(alertDialog, DialogTitle, DialogText));
				}
			}
			else {
                String DialogText = responseObj != null && responseObj.isNull("0101") == false ? new String (cryptoHelper.decrypt(responseObj.getString("0101"), "")) : getApplicationContext().getString(R.string.login_res4);
				runOnUiThread(() -> showErrorAlert(alertDialog, DialogText));
            }
			
		} catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Rebuilds or extends the list from a reply. filterA to filterC are the filters that produced
	 * it, and they are kept for the next "show more" click.
	 */
	@Override
    public void onResponse(JSONObject responseObj, String filterA, String filterB, String filterC) {
        TextView txt;
        // Stays 0 for an empty reply, which keeps the "show more" row away.
        int recordLimit = 0;
        try {
            // An empty result, or a "0101" that fails isValidJson, gives a fresh empty list, and
            // totalCount goes back to 0 so that the list is attached below.
            if (!(new ApiUtils().isValidJson(responseObj.getString("0101"))) || (responseObj.getInt("1001") <= 0)) {
				resultList =  new ArrayList<HashMap<String,String>>() ;
				adapter = new ScheduleAdapter(this, resultList);
				totalCount = 0;
				txt = findViewById(R.id.title_text);
				String descriptor = getString(R.string.alldata_empty);
				txt.setText(descriptor);
			}
            else {
				// "0111" is the heading text. "1001" goes to recordLimit, and "0110" goes to
				// totalCount, which becomes the next offset.
				String descriptor = responseObj.getString("0111");
				recordLimit = responseObj.getInt("1001");
				totalCount = responseObj.getInt("0110");
				txt = findViewById(R.id.title_text);
				txt.setText(descriptor);
				// The first page starts a new list, later pages are appended
				if (this.totalCount <= 20) {
					// With totalCount 20 the list and adapter are replaced and no "show more"
					// offset is taken yet. With 40 the new rows are appended to the current list.
					resultList =  new ArrayList<HashMap<String,String>>() ;
					adapter = new ScheduleAdapter(this, resultList);
					prevCount = 0;
				}
				JSONArray dataobjects = responseObj.getJSONArray("0101");

				if (dataobjects.length() > 0) {

					for (int i = 0; i < dataobjects.length(); i++) {
						JSONObject dataobj = dataobjects.getJSONObject(i);
						HashMap<String, String> dataobjmap = new HashMap<>();
						// Each row copies named keys into the adapter's keys. "infotujuan" is
						// stored twice, under "keterangan" and under "pesancp", which the copy
						// action uses. A missing key throws and ends the loop, and rows added
						// before it stay in the list.
						dataobjmap.put("iddata", dataobj.getString("id"));
						dataobjmap.put("kodereseller", dataobj.getString("kode_reseller"));
						dataobjmap.put("keterangan", dataobj.getString("infotujuan"));
						dataobjmap.put("pesancp", dataobj.getString("infotujuan"));
						dataobjmap.put("jenisjadwal", dataobj.getString("jenistxt"));
						dataobjmap.put("waktujadwal", dataobj.getString("infowaktu"));
						dataobjmap.put("jenis", dataobj.getString("jenis"));
                        dataobjmap.put("frekuensi", dataobj.getString("frekuensi"));
                        dataobjmap.put("tanggal", dataobj.getString("tanggal"));
                        dataobjmap.put("tgl", dataobj.getString("tgl"));
                        dataobjmap.put("hari", dataobj.getString("hari"));
                        dataobjmap.put("status", dataobj.getString("status"));
                        dataobjmap.put("kodeproduk", dataobj.getString("kodeproduk"));
                        dataobjmap.put("tujuan", dataobj.getString("tujuan"));
                        dataobjmap.put("qty", dataobj.getString("qty"));
						dataobjmap.put("enduser", dataobj.getString("enduser"));
                        dataobjmap.put("namaproduk", dataobj.getString("namaproduk"));
                        dataobjmap.put("namaprovider", dataobj.getString("namaprovider"));
                        dataobjmap.put("descnotujuan", dataobj.getString("descnotujuan"));
						dataobjmap.put("textnoenduser", dataobj.getString("textnoenduser"));
						dataobjmap.put("textqty", dataobj.getString("textqty"));
						resultList.add(dataobjmap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Looked up on every reply, before the listeners and adapter are set on it.
		listView = findViewById(R.id.list_data);

        // A trailing "show more" row when more records are available
        if ((totalCount > 0) && (totalCount<recordLimit)) {
            // A marker row with iddata "showmore", the show-more label in jenisjadwal and every
            // other key empty. For example, totalCount 20 with recordLimit 45 adds it; once
            // totalCount reaches 45 it is no longer added.
            HashMap<String, String> dataobjmap = new HashMap<>();
            dataobjmap.put("iddata", "showmore");
            dataobjmap.put("kodereseller", "");
            dataobjmap.put("keterangan", "");
            dataobjmap.put("keterangan2", "");
            dataobjmap.put("pesancp", "");
            dataobjmap.put("jenisjadwal", getString(R.string.input_show_more));
            dataobjmap.put("waktujadwal", "");
            dataobjmap.put("jenis", "");
            dataobjmap.put("frekuensi", "");
            dataobjmap.put("tanggal", "");
            dataobjmap.put("tgl", "");
            dataobjmap.put("hari", "");
            dataobjmap.put("status", "");
            dataobjmap.put("kodeproduk", "");
            dataobjmap.put("tujuan", "");
            dataobjmap.put("qty", "");
			dataobjmap.put("enduser", "");
            dataobjmap.put("namaproduk", "");
            dataobjmap.put("namaprovider", "");
            dataobjmap.put("descnotujuan", "");
			dataobjmap.put("textnoenduser", "");
			dataobjmap.put("textqty", "");
			resultList.add(dataobjmap);
        }

        // Refreshes whichever adapter is current.
        adapter.notifyDataSetChanged();
        // The listeners are set again on each reply so that the click handler captures this
        // reply's filters.
        listView.setOnItemLongClickListener((parent, view, position, id) -> onListItemLongClick(parent, view, position, id));
        listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(filterA, filterB, filterC, parent, view, position, id));

        // Only a first page attaches its new adapter. Later pages append to the list behind the
        // adapter that is already attached.
        if (totalCount <= 20) listView.setAdapter(adapter);
    }
	
	/**
	 * Handles a row tap. The text of the row's R.id.ket_qty view decides between "show more" and a
	 * popup menu.
	 */
	private void onListItemClick(String filterA, String filterB, String filterC, AdapterView parent, View view, int position, long id) {
        ArrayList items = resultList;
        TextView ketQtyTextView = view.findViewById(R.id.ket_qty);
        final String ketQtyText = ketQtyTextView.getText().toString();
        HashMap<String, String> item = (HashMap) items.get(position);
        if (ketQtyText.equals("showmore")) {
            // Asks for the next page from offset totalCount with the same filters, for example
            // "20" after a first page that reported 20.
            loadJadwal(Integer.toString(totalCount), filterA,filterB,filterC);
            // The trailing row is removed only when totalCount differs from the offset of the
            // previous "show more" click. prevCount is 0 on every first page and the row exists
            // only when totalCount is above 0, so the first click on a page always removes it.
            if (prevCount!=totalCount) resultList.remove(position);
            prevCount = totalCount;
            adapter.notifyDataSetChanged();
        } else {
            TextView trxId = view.findViewById(R.id.trx_id);
            PopupMenu popup = new PopupMenu(getApplicationContext(), trxId);
            // Statuses "9" and "1" each have their own menu; every other status gets
            // poplist_menu4.
            if (item.get("status").equals("9")) {
                popup.getMenuInflater().inflate(R.menu.poplist_menu3, popup.getMenu());
            }
            else if (item.get("status").equals("1")) {
                popup.getMenuInflater().inflate(R.menu.poplist_menu2, popup.getMenu());
            }
            else {
                popup.getMenuInflater().inflate(R.menu.poplist_menu4, popup.getMenu());
            }
            popup.show();
            // The listener receives resultList as it is now, together with the tapped position.
            popup.setOnMenuItemClickListener(menuItem -> onPopupItemSelected(items, position, menuItem));
        }
    }
	
	/**
	 * Stores the row id before sending action "D". onAfterAction then closes the edit dialog and
	 * reloads.
	 */
	private void onDeleteConfirm(HashMap item, DialogInterface dialog, int button) {
        itemId = (String) item.get("iddata");
        requestAction("D",itemId);
    }

    private static void cancelDialog2(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    /**
     * Copies the row's subtitle text. Returning true consumes the long press, so no tap follows.
     */
    private boolean onListItemLongClick(AdapterView parent, View view, int position, long id) {
        TextView subtitleTextView = view.findViewById(R.id.subtitle_text);
        final String text = subtitleTextView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("dikopi", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(),text + " " + getApplicationContext().getString(R.string.clipboard), Toast.LENGTH_SHORT).show();

        return true;
    }

    /**
     * action is sent as the action letter and is also passed to handleResponse; rowId is the
     * row id.
     */
    private void requestAction(String action, String rowId) {
        // Same loader pattern as requestJadwal. The action letter goes both into JadwalSubmitCall
        // and to handleResponse.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(R.layout.alert_loader);
        AlertDialog alertDialog = builder.create();
		runOnUiThread(() -> showDialogNow(alertDialog));
        new TaskRunner().executeAsync(new JadwalSubmitCall(action, rowId), output -> handleResponse(alertDialog, action, (JSONObject) output));
    }

    /**
     * Every menu choice returns true. "A" and "N" send the row id directly. Edit opens the dialog
     * with the row's stored values: jenis becomes the mode, frekuensi the tab, tanggal the
     * date-time, tgl the day of month and hari the weekday.
     */
    private boolean onPopupItemSelected(ArrayList items, int position, MenuItem menuItem) {
        HashMap<String, String> item = (HashMap) items.get(position);
        switch (menuItem.getItemId()) {
			case R.id.kirim_sekarang:
				requestAction("A", itemId = item.get("iddata"));
				return true;
            case R.id.cp_sekarang:
                // Copies the row's "pesancp" text, which onResponse filled from "infotujuan".
                String copiedMsg = item.get("pesancp");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("dikopi", copiedMsg);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), copiedMsg + " " + getApplicationContext().getString(R.string.clipboard_sms), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.ubah_pesan_jadwal:
                showTrxEditDialog(item.get("iddata"), item.get("kodeproduk"), item.get("namaprovider"), item.get("namaproduk"), item.get("tujuan"), item.get("qty"), item.get("enduser"), item.get("descnotujuan"), item.get("textqty"), item.get("textnoenduser"), item.get("jenis"), item.get("frekuensi"), item.get("tanggal"), item.get("tgl"), item.get("hari"));
                return true;
            case R.id.hapus_pesan:
                // Delete asks first; only the positive button sends "D".
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.ubah_pesan);
                builder.setMessage(R.string.ubah_pesan_question);
                builder.setPositiveButton(R.string.submit, (dialog, button) -> onDeleteConfirm(item, dialog, button));
                builder.setNegativeButton(R.string.cancel, (dialog, button) -> cancelDialog2(dialog, button));
                builder.show();
                return true;
			case R.id.rincian_jadwal:
                requestAction("N", itemId = item.get("iddata"));
                return true;
            default:
                return true;
        }
    }

    /**
     * The additions follow the order JadwalListCall reads: the offset first, then filters A, B and
     * C. recPage is an offset, "0" for the first page.
     */
    public void loadJadwal(String recPage, String filterA, String filterB, String filterC) {
		ArrayList input = new ArrayList();
        input.add(recPage);
        input.add(filterA);
        input.add(filterB);
        input.add(filterC);

		requestJadwal(input);
	}

    /**
     * Shared by both spinners of the edit dialog. The view at child 0 is recoloured, and position
     * p becomes p+1 as text, so weekday position 0 gives "1".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner) parent;
        if(spinner.getId() == R.id.spinner_day) {
            TextView myText = (TextView) parent.getChildAt(0);
            myText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            selectedDay = String.valueOf(position+1);
        }
        else if(spinner.getId() == R.id.spinner_daysn) {
            TextView myText = (TextView) parent.getChildAt(0);
            myText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            selectedDayNumber = String.valueOf(position+1);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    /**
     * An expanded sheet is closed first. Only when the sheet is collapsed does back leave the
     * screen, going to MainActivity when the screen was opened from main.
     */
    @Override
    public void onBackPressed() {
        if (this.sheetExpanded) bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else if (openedFrom.equals("main")) {
            globalVars.setBackToMain(true);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        else {
            super.onBackPressed();
        }
    }
}
