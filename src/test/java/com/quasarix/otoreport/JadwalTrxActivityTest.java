/*
 * Runs JadwalTrxActivity, the schedule list, against a backend server started fresh for each test,
 * so every request goes over HTTP through the app's own client. seed stores schedules on that
 * backend before open builds the activity and waits until the list title is set. Helpers then tap
 * rows, pick popup items and press dialog buttons, idling the main looper between steps because
 * answers arrive off the main thread and are handled on it. Tests cover loading, paging, search,
 * adding and editing, row actions, alert broadcasts, and session or version errors.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.SessionViewModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.setting;
import com.quasarix.otoreport.stubs.BackendStandIn;
import com.quasarix.otoreport.stubs.SignInStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    private JadwalTrxActivity activity;

    /**
     * Each test gets an empty backend, points setting.serverUrl at it, and signs in with an empty
     * menu filter.
     */
    @Before
    public void startBackendAndSignIn() throws Exception {
        backend = new BackendStandIn(0, "0.0.0");
        setting.serverUrl = backend.url();
        SignInStandIn.signIn(app, "");
    }

    /**
     * Stopping the backend frees its socket so the next test can start its own.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Up to 500 passes of idle then a 10 ms sleep, about five seconds in all. The last idle runs
     * anything posted after the final sleep before the last check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A schedule saved on the backend through the app's own protocol, as another device would. */
    private static void seed(String kode, String tujuan, String qty) throws Exception {
        seed(kode, tujuan, qty, "10:30");
    }

    /**
     * The session key and device key go in encrypted first. Then each entry of fields is encrypted
     * under the device key and passed through CryptoHelper.encode. The backend answers "00" under
     * "0001" when it stores the schedule, so a failed seed stops the test at once.
     */
    private static void seed(String kode, String tujuan, String qty, String time) throws Exception {
        CryptoHelper crypto = new CryptoHelper();
        String key = SignInStandIn.DEVICE_KEY;
        HashMap<String, String> form = new HashMap<>();
        form.put("D0001", "1001j");
        form.put("1001", CryptoHelper.encode(crypto.encrypt(SignInStandIn.SESSION_KEY, "")));
        form.put("1110", CryptoHelper.encode(crypto.encrypt(SignInStandIn.SECURITY_KEY, key)));
        form.put("j101", "B");
        form.put("3010", "1");
        // Pairs each form code with its value. The date and the time argument here are what the
        // list later shows as the schedule time.
        String[][] fields = {{"1101", kode}, {"0101", tujuan}, {"0100", qty}, {"3110", "16 Dec 2030"}, {"3011", time}, {"3001", "1"}, {"3111", "1"}};
        for (String[] f : fields) form.put(f[0], CryptoHelper.encode(crypto.encrypt(f[1], key)));
        assertEquals("00", new ApiClient().post(setting.serverUrl, form).getString("0001"));
    }

    private JadwalTrxActivity open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
        // The list loads asynchronously, so a non-empty title is the sign that the first answer,
        // either rows or the empty text, has been handled.
        await(() -> !title().isEmpty());
        return activity;
    }

    private JadwalTrxActivity open() throws Exception {
        // closeAndBackReturnToMain opens the screen with this back extra and expects MainActivity
        // on leaving.
        return open(new Intent(app, JadwalTrxActivity.class).putExtra("back", "main"));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    private ListView list() {
        return activity.findViewById(R.id.list_data);
    }

    private int rows() {
        // Zero until the first answer has set an adapter.
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount();
    }

    private View row(int position) {
        // Builds a fresh row view with no convertView, so the text reflects the current data even
        // when the ListView has not laid out its children.
        return list().getAdapter().getView(position, null, list());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The add/edit dialog: the newest shown dialog that holds the save button. */
    private static AlertDialog editDialog() {
        // Confirmation and result dialogs shown later would otherwise be taken for the edit
        // dialog, so every shown dialog is checked and the last one with a save button wins; null
        // if none has it.
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.button_save) != null) found = (AlertDialog) dialog;
        }
        return found;
    }

    private static String latestTitle() {
        AlertDialog dialog = latest();
        // Returns an empty string instead of null when there is no dialog or no title, so await
        // lambdas can call equals on the result without a NullPointerException.
        return dialog == null || shadowOf(dialog).getTitle() == null ? "" : shadowOf(dialog).getTitle().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapRow(int position) {
        // Goes through the list's item click listener, using the position as the row id too, then
        // idles so the popup is shown.
        list().performItemClick(row(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int menuItem) {
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(menuItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses save in the edit dialog, confirms, and answers the result with OK. */
    private void saveDialog() throws Exception {
        editDialog().findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first positive press answers the confirmation. The wait covers the round trip to the
        // backend before the result dialog titled "Jadwal Tersimpan" is dismissed.
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        await(() -> latestTitle().equals("Jadwal Tersimpan"));
        press(latest(), AlertDialog.BUTTON_POSITIVE);
    }

    private void editUser(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Changes one column of the signed-in user's row directly in the session database; tests
        // use it to give the app a session or security key the backend does not accept.
        // try-with-resources closes the database.
        try (android.database.sqlite.SQLiteDatabase db = SessionViewModel.openDatabase(app)) {
            db.update("user", values, "id = ?", new String[]{SignInStandIn.ID});
        }
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listLoadsWithHeaderAndStatusLabels() throws Exception {
        // An empty qty gives a subtitle of the form "kode ke tujuan" with no quantity suffix,
        // unlike the " x 50000" ending that appears when qty is set.
        seed("S10", "081200000001", "");
        open();
        assertEquals("Jadwal Transaksi: 1 data", title());
        assertEquals(1, rows());
        assertEquals("Jadwal Sekali", text(row(0), R.id.trx_id));
        assertEquals("S10 ke 081200000001", text(row(0), R.id.subtitle_text));
        assertEquals("16 Dec 2030 10:30", text(row(0), R.id.waktu_text));
        assertEquals(activity.getString(R.string.status_aktif), text(row(0), R.id.status_text));
    }

    @Test
    public void emptyListShowsTheEmptyText() throws Exception {
        open();
        assertEquals(activity.getString(R.string.alldata_empty), title());
        assertEquals(0, rows());
    }

    @Test
    public void showMoreLoadsTheNextPageAndDropsTheFooter() throws Exception {
        // 25 schedules exceed one page: 20 rows plus the showmore footer make 21. Tapping the
        // footer at index 20 loads the remaining 5 rows and removes the footer.
        for (int i = 1; i <= 25; i++) seed("S" + i, "0812" + i, "");
        open();
        assertEquals(21, rows());
        assertEquals("showmore", text(row(20), R.id.ket_qty));
        tapRow(20);
        await(() -> rows() == 25);
        for (int i = 0; i < 25; i++) assertFalse(text(row(i), R.id.ket_qty).equals("showmore"));
    }

    @Test
    public void anEmptyAnswerAfterASecondPageEmptiesTheList() throws Exception {
        for (int i = 1; i <= 25; i++) seed("S" + i, "0812" + i, "");
        open();
        tapRow(20);
        await(() -> rows() == 25);
        backend.stop();
        // The new backend starts empty, so the refresh answer has no rows, and the list must drop
        // both loaded pages rather than keep them.
        backend = new BackendStandIn(0, "0.0.0");
        setting.serverUrl = backend.url();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        await(() -> title().equals(activity.getString(R.string.alldata_empty)));
        assertEquals(0, rows());
    }

    @Test
    public void searchIntentLoadsTheTujuanFilter() throws Exception {
        seed("S10", "081211112222", "");
        seed("S20", "085733334444", "");
        // The search query filters on tujuan, so only the number starting 0857 remains, and the
        // title ends with " untuk 0857".
        open(new Intent(app, JadwalTrxActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "0857"));
        assertEquals("Jadwal Transaksi: 1 data untuk 0857", title());
        assertEquals(1, rows());
        assertEquals("S20 ke 085733334444", text(row(0), R.id.subtitle_text));
    }

    @Test
    public void refreshReloadsTheList() throws Exception {
        open();
        // Seeded after the list has loaded, so only the refresh can make this row appear.
        seed("S10", "081200000001", "");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        await(() -> rows() == 1);
        assertEquals("Jadwal Transaksi: 1 data", title());
    }

    @Test
    public void menuItemOpensAndButtonClosesTheBottomSheet() throws Exception {
        open();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        shadowOf(activity).clickMenuItem(R.id.action_jadwal);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        activity.findViewById(R.id.bottom_sheet_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
    }

    @Test
    public void serviceTileOpensTheProductScreenInScheduleMode() throws Exception {
        open();
        // The same product screen gets modejadwal "1" from here and "0" from a home tile.
        activity.findViewById(R.id.menu_dana).performClick();
        Intent intent = nextStarted();
        assertEquals(IsiPulsaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("modejadwal"));
    }

    @Test
    public void tilesListedInTheUserFilterAreHidden() throws Exception {
        // Signing in again replaces the user from startBackendAndSignIn. Codes 281503 and 281504
        // hide menu_dana and menu_tagihan, while menu_telepon stays visible.
        SignInStandIn.signIn(app, "281503|281504");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.menu_dana).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_tagihan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_telepon).getVisibility());
    }

    private static void layout(View view) {
        // RecyclerView creates view holders only after a measure and layout pass, so the dialog
        // window is laid out at exactly 1080 px wide and at most 1920 px tall before a tab is
        // looked up.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private Intent addIntent() {
        // These product extras make the activity open the add dialog on start. qty makes
        // qty_layout visible and later appears in the row subtitle.
        return new Intent(app, JadwalTrxActivity.class).putExtra("id", "S10").putExtra("tujuan", "081200000001")
                .putExtra("namaproduk", "Pulsa 10rb").putExtra("namaprovider", "Telkomsel").putExtra("qty", "50000")
                .putExtra("titleqty", "Jumlah").putExtra("descnotujuan", "Nomor Tujuan:");
    }

    @Test
    public void addDialogFromExtrasSavesInDateModeAndReloads() throws Exception {
        open(addIntent());
        AlertDialog dialog = editDialog();
        assertEquals("S10", text(dialog.getWindow().getDecorView(), R.id.detil_title));
        assertEquals("Telkomsel", text(dialog.getWindow().getDecorView(), R.id.detil_provider));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.qty_layout).getVisibility());
        saveDialog();
        await(() -> rows() == 1);
        assertEquals("Jadwal Sekali", text(row(0), R.id.trx_id));
        assertEquals("S10 ke 081200000001 x 50000", text(row(0), R.id.subtitle_text));
    }

    @Test
    public void addDialogSavesInPeriodicModeWithTabSpinnerAndTime() throws Exception {
        open(addIntent());
        AlertDialog dialog = editDialog();
        ((RadioButton) dialog.findViewById(R.id.mode_selector2)).setChecked(true);
        View window = dialog.getWindow().getDecorView();
        layout(window);
        RecyclerView tabs = dialog.findViewById(R.id.recycler_view);
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tab_panel).getVisibility());
        layout(window);
        ((Spinner) dialog.findViewById(R.id.spinner_daysn)).setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        saveDialog();
        await(() -> rows() == 1);
        assertEquals("Jadwal Bulanan", text(row(0), R.id.trx_id));
        assertTrue(text(row(0), R.id.waktu_text).startsWith("Setiap tanggal 15 "));
    }

    @Test
    public void dialogWithoutProductOrRowShowsTheEmptyDataToast() throws Exception {
        // With a product entry whose kode is empty, confirming the save ends in the
        // data_jadwal_empty toast.
        String output = "{\"0101\":[{\"kode\":\"\",\"bnama\":\"Telkomsel\",\"nama\":\"Pulsa\"}]}";
        open(new Intent(app, JadwalTrxActivity.class).putExtra("output", output));
        editDialog().findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.data_jadwal_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowPopupFollowsTheStatus() throws Exception {
        seed("S10", "081200000001", "");
        open();
        tapRow(0);
        // An active row's popup has five items. After the send the row shows the Terkirim status,
        // and its popup shrinks to three items without kirim_sekarang.
        assertEquals(5, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        choose(R.id.kirim_sekarang);
        await(() -> latestTitle().equals("Jadwal Dikirim"));
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        await(() -> text(row(0), R.id.status_text).equals(activity.getString(R.string.status_terkirim)));
        tapRow(0);
        assertEquals(3, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.kirim_sekarang));
    }

    @Test
    public void sendNowPaysFromTheBalanceThatTheHomeHeaderShows() throws Exception {
        // MainActivity is built first so that its header exists when the send answer arrives. The
        // test then reads that header's balance and points text after a send with qty 50000.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        seed("S10", "081200000001", "50000");
        open();
        tapRow(0);
        choose(R.id.kirim_sekarang);
        await(() -> latestTitle().equals("Jadwal Dikirim"));
        assertEquals("200000", ((TextView) main.findViewById(R.id.balance_text)).getText().toString());
        assertEquals("121", ((TextView) main.findViewById(R.id.points_text)).getText().toString());
    }

    @Test
    public void copyMessageAndLongPressPutTheRowTextOnTheClipboard() throws Exception {
        seed("S10", "081200000001", "");
        open();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        tapRow(0);
        choose(R.id.cp_sekarang);
        assertEquals("S10 ke 081200000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Clearing the clipboard first means the second check only passes if the long press copied
        // the text again.
        clipboard.setText("");
        list().getOnItemLongClickListener().onItemLongClick(list(), row(0), 0, 0);
        assertEquals("S10 ke 081200000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void editOpensThePrefilledDialogAndSavesTheChange() throws Exception {
        seed("S10", "081200000001", "");
        open();
        tapRow(0);
        choose(R.id.ubah_pesan_jadwal);
        AlertDialog dialog = editDialog();
        // The edit dialog is prefilled from the row with the product code, date and time, while
        // the jenis button keeps its default label.
        assertEquals(activity.getString(R.string.jenis_button), text(dialog.getWindow().getDecorView(), R.id.jenis_button));
        assertEquals("S10", text(dialog.getWindow().getDecorView(), R.id.detil_title));
        assertEquals("16 Dec 2030", text(dialog.getWindow().getDecorView(), R.id.date_view));
        assertEquals("10:30", text(dialog.getWindow().getDecorView(), R.id.time_view1));
        ((RadioButton) dialog.findViewById(R.id.mode_selector2)).setChecked(true);
        saveDialog();
        await(() -> text(row(0), R.id.trx_id).equals("Jadwal Mingguan"));
        // Still one row after saving, so an edit replaces the schedule instead of adding another.
        assertEquals(1, rows());
    }

    @Test
    public void editOfANoonScheduleKeepsItsHour() throws Exception {
        seed("S10", "081200000001", "", "12:30");
        open();
        tapRow(0);
        choose(R.id.ubah_pesan_jadwal);
        assertEquals("12:30", text(editDialog().getWindow().getDecorView(), R.id.time_view1));
        saveDialog();
        // A 12:30 time passes through the edit dialog and back to the list unchanged.
        await(() -> text(row(0), R.id.waktu_text).equals("16 Dec 2030 12:30"));
    }

    @Test
    public void switchingToPeriodicSavesTheWeeklyTabItShowsAfterAnotherDialogChoseMonthly() throws Exception {
        seed("S10", "081200000001", "");
        open();
        tapRow(0);
        choose(R.id.ubah_pesan_jadwal);
        AlertDialog first = editDialog();
        ((RadioButton) first.findViewById(R.id.mode_selector2)).setChecked(true);
        layout(first.getWindow().getDecorView());
        ((RecyclerView) first.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tab 2 is chosen in a dialog that is then cancelled. The next dialog, switched to
        // periodic, shows tab_panel2 and saves as weekly, so the cancelled choice does not carry
        // over.
        first.findViewById(R.id.button_cancel).performClick();
        tapRow(0);
        choose(R.id.ubah_pesan_jadwal);
        ((RadioButton) editDialog().findViewById(R.id.mode_selector2)).setChecked(true);
        assertEquals(View.VISIBLE, editDialog().findViewById(R.id.tab_panel2).getVisibility());
        saveDialog();
        await(() -> text(row(0), R.id.trx_id).equals("Jadwal Mingguan"));
    }

    @Test
    public void deleteRemovesTheRowAndTheStaleRowThenAnswersAnError() throws Exception {
        seed("S10", "081200000001", "");
        open();
        tapRow(0);
        choose(R.id.hapus_pesan);
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        await(() -> latestTitle().equals("Jadwal Dihapus"));
        // The deletion result dialog stays open while the deleted row is still listed, and asking
        // for that row's details gets the backend's not-found error. Pressing OK on the deletion
        // dialog then reloads the list to empty.
        AlertDialog deleted = latest();
        tapRow(0);
        choose(R.id.rincian_jadwal);
        await(() -> "Data jadwal tidak ditemukan".equals(String.valueOf(shadowOf(latest()).getMessage())));
        assertEquals(activity.getString(R.string.error), latestTitle());
        press(deleted, AlertDialog.BUTTON_POSITIVE);
        await(() -> title().equals(activity.getString(R.string.alldata_empty)));
    }

    @Test
    public void detailsShowTheRowFromTheBackend() throws Exception {
        seed("S10", "081200000001", "");
        open();
        tapRow(0);
        choose(R.id.rincian_jadwal);
        await(() -> latestTitle().equals("Rincian Jadwal"));
        // The message joins the type, the subtitle and the time with newlines.
        assertEquals("Jadwal Sekali\nS10 ke 081200000001\n16 Dec 2030 10:30", shadowOf(latest()).getMessage().toString());
    }

    private void broadcast(Intent extras) {
        // The action is the package name plus ".updsts", and the intent is limited to this
        // package. act is "alert" and judul is "Info".
        activity.sendBroadcast(extras.setAction(activity.getPackageName() + ".updsts").setPackage(activity.getPackageName()).putExtra("act", "alert").putExtra("judul", "Info"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertBroadcastsShowTheirDialogs() throws Exception {
        open();
        broadcast(new Intent().putExtra("pesan", "Halo"));
        assertEquals("Halo", shadowOf(latest()).getMessage().toString());

        broadcast(new Intent().putExtra("pesan", "Transaksi sukses").putExtra("idtrx", "77"));
        // With idtrx set, the negative button opens StrukTransaksi and passes the idtrx value on
        // as kodedata.
        press(latest(), AlertDialog.BUTTON_NEGATIVE);
        Intent struk = nextStarted();
        assertEquals(StrukTransaksi.class.getName(), struk.getComponent().getClassName());
        assertEquals("77", struk.getStringExtra("kodedata"));

        // With gbc, lbc and tb1 set, trgbc "1" makes button_alert1 open WebViewActivity with lbc
        // as target. Without trgbc, the same button starts an ACTION_VIEW intent.
        broadcast(new Intent().putExtra("pesan", "Promo").putExtra("gbc", "http://127.0.0.1/p.png")
                .putExtra("lbc", "https://promo.example/").putExtra("tb1", "Lihat").putExtra("trgbc", "1"));
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals("Promo", text(image.getWindow().getDecorView(), R.id.alert_message));
        image.findViewById(R.id.button_alert1).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://promo.example/", page.getStringExtra("target"));

        broadcast(new Intent().putExtra("pesan", "Promo").putExtra("gbc", "http://127.0.0.1/p.png")
                .putExtra("lbc", "https://promo.example/").putExtra("tb1", "Lihat"));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_alert1).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void alertBroadcastsAreIgnoredWhileAlertsAreOff() throws Exception {
        // With pesanalertaktif false, the broadcast shows no new dialog, so latest() still returns
        // the dialog from before.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pesanalertaktif", false).commit();
        open();
        AlertDialog before = latest();
        broadcast(new Intent().putExtra("pesan", "Halo"));
        assertEquals(before, latest());
    }

    @Test
    public void beforeAndroid13TheStatusReceiverNeedsAPermissionOnlyThisAppHolds() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to S_V2, the level just below Android 13, while open registers the
        // receiver, and it is restored in finally so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            open();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The receiver for ".updsts" must require this signature-level permission, and a broadcast
        // sent by the app itself still gets through.
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
        String required = null;
        for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(app.getPackageName() + ".updsts")) required = receiver.broadcastPermission;
        }
        assertEquals(permission, required);
        broadcast(new Intent().putExtra("pesan", "Halo"));
        assertEquals("Halo", shadowOf(latest()).getMessage().toString());
    }

    @Test
    public void unknownSessionIsAnExpiredSession() throws Exception {
        // With a session key the backend does not know, the first load shows need_login, and OK
        // returns to MainActivity.
        editUser("sessionkey", "sesi-lama");
        activity = Robolectric.buildActivity(JadwalTrxActivity.class, new Intent(app, JadwalTrxActivity.class)).setup().get();
        await(() -> latestTitle().equals(activity.getString(R.string.need_login)));
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void listAnswersWithoutTheUsualKeysCloseTheLoader() throws Exception {
        // The array reference stays effectively final, so the handler lambda can read an answer
        // that the test replaces between rounds.
        String[] answer = {"{\"0001\":\"01\",\"0101\":\"" + CryptoHelper.encode(new CryptoHelper().encrypt("Gagal", "")) + "\",\"0102\":\"-\"}"};
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        setting.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        try {
            activity = Robolectric.buildActivity(JadwalTrxActivity.class, new Intent(app, JadwalTrxActivity.class)).setup().get();
            // After a failure answer, the latest alert dialog ends up dismissed. Both "{}" and a
            // "00" answer without list data then lead to need_login.
            await(() -> latest() != null && !latest().isShowing());
            for (String keys : new String[]{"{}", "{\"0001\":\"00\",\"saldo\":\"1\"}"}) {
                answer[0] = keys;
                // Reset so that latestTitle sees only the dialog the refresh brings up.
                ShadowAlertDialog.reset();
                shadowOf(activity).clickMenuItem(R.id.action_refresh);
                await(() -> latestTitle().equals(activity.getString(R.string.need_login)));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void olderAppIsAskedToUpdate() throws Exception {
        backend.stop();
        // With this higher version string, the app shows "Versi Baru", and OK opens a market
        // details link.
        backend = new BackendStandIn(0, "11.44.0");
        setting.serverUrl = backend.url();
        activity = Robolectric.buildActivity(JadwalTrxActivity.class, new Intent(app, JadwalTrxActivity.class)).setup().get();
        await(() -> latestTitle().equals("Versi Baru"));
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(nextStarted().getDataString().startsWith("market://details?id="));
    }

    @Test
    public void wrongSecurityKeyLogsOut() throws Exception {
        seed("S10", "081200000001", "");
        // The security key is changed after seeding, so the details request answers "Sesi Tidak
        // Berlaku", and OK restarts MainActivity with the logout extra.
        editUser("securitykey", "kunci-lain");
        open();
        tapRow(0);
        choose(R.id.rincian_jadwal);
        await(() -> latestTitle().equals("Sesi Tidak Berlaku"));
        press(latest(), AlertDialog.BUTTON_POSITIVE);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));
    }

    @Test
    public void noAnswerShowsTheExpiredSessionOrTheLoginText() throws Exception {
        seed("S10", "081200000001", "");
        open();
        // With the backend stopped, the details request shows login_res4, and a refresh then shows
        // need_login.
        backend.stop();
        tapRow(0);
        choose(R.id.rincian_jadwal);
        await(() -> activity.getString(R.string.login_res4).equals(String.valueOf(shadowOf(latest()).getMessage())));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        await(() -> latestTitle().equals(activity.getString(R.string.need_login)));
    }

    @Test
    public void closeAndBackReturnToMain() throws Exception {
        open();
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton is its navigation button; pressing it and pressing back
            // both start MainActivity.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
