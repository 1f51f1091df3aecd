/*
 * Exercises three list adapters and ScanFrameHelper under Robolectric. Rows are built straight
 * from getView, and the tests read back their text, visibility, background resource ids and
 * colours. Each row's data is a HashMap of strings built with the map helper. Filter results are
 * published asynchronously, so await idles the main looper until the expected count appears. JUnit
 * creates a new instance of the class for each test method, so each test gets a freshly built
 * activity.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.camera.ScanFrameHelper;

import com.bumptech.glide.R.id;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.camerax.GraphicOverlay;
import com.quasarix.otoreport.library.setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Arguments are read as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later value.
     */
    private static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the row_wrapper background was inflated from, so the alternating row
     * drawables can be compared by id instead of by pixels.
     */
    private static int background(View row) {
        return shadowOf(row.findViewById(R.id.row_wrapper).getBackground()).getCreatedFromResId();
    }

    /**
     * Polls up to 300 times with a 10 ms sleep each time, roughly three seconds in all. Each pass
     * idles the main looper, so results that a filter posts from its worker thread get published
     * before the next check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private ArrayList<HashMap<String, String>> items() {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        // The three rows cover three icon sources: a drawable name, a web address and an empty
        // string. Only the first sets baru to "1", which is the case that shows the img_baru
        // marker.
        items.add(map("itemId", "1", "nama", "Pulsa Telkomsel", "keterangan", "Isi ulang", "gambar", "menu_card_281535", "baru", "1"));
        items.add(map("itemId", "2", "nama", "Token PLN", "keterangan", "Listrik PRABAYAR", "gambar", "https://img.example/PLN.png", "baru", "0"));
        items.add(map("itemId", "3", "nama", "Voucher", "keterangan", "Game", "gambar", "", "baru", "0"));
        return items;
    }

    @Test
    public void filterableRowsShowTheirFieldsIconsAndMarker() {
        FilterableItemAdapter adapter = new FilterableItemAdapter(activity, items());
        View first = adapter.getView(0, null, null);
        assertEquals("1", text(first, R.id.item_id));
        assertEquals("Pulsa Telkomsel", text(first, R.id.item_title));
        assertEquals("Isi ulang", text(first, R.id.keterangan));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_baru).getVisibility());
        // Rows 0 and 1 get different background drawables; the schedule test below shows these
        // alternate between even and odd positions.
        assertEquals(0x7f080086, background(first));
        // The expected height is 70 dp in pixels: 70 at density 1.0, or 140 at density 2.0, with
        // any fraction truncated by the cast.
        int iconHeight = (int) (70 * activity.getResources().getDisplayMetrics().density);
        assertEquals(iconHeight, first.findViewById(R.id.img_icon).getLayoutParams().height);

        View second = adapter.getView(1, null, null);
        assertEquals(0x7f080087, background(second));
        assertEquals(View.GONE, second.findViewById(R.id.img_baru).getVisibility());
        assertTrue(request(second.findViewById(R.id.img_icon)).contains("https://img.example/PLN.png"));

        ArrayList<HashMap<String, String>> unknownIcon = new ArrayList<>();
        unknownIcon.add(map("itemId", "9", "nama", "X", "keterangan", "Y", "gambar", "tidak_ada", "baru", "0"));
        // An icon name that matches no drawable still gets the 70 dp height, so the sizing does
        // not depend on the name resolving.
        View unknown = new FilterableItemAdapter(activity, unknownIcon).getView(0, null, null);
        assertEquals(iconHeight, unknown.findViewById(R.id.img_icon).getLayoutParams().height);
    }

    /**
     * Glide keeps its request as a tag on the target view. String.valueOf turns a missing tag into
     * "null", so the contains check fails instead of throwing.
     */
    private static String request(View image) {
        return String.valueOf(image.getTag(id.glide_custom_view_target_tag));
    }

    @Test
    public void filterMatchesEitherFieldIgnoringCaseAndEmptyRestoresAll() throws Exception {
        FilterableItemAdapter adapter = new FilterableItemAdapter(activity, items());
        // The lowercase query matches only the uppercase title of item 2, so matching ignores
        // case. "prabayar" matches only item 2's keterangan, which shows the description is
        // searched too. An empty query brings back all three rows.
        adapter.getFilter().filter("pln");
        await(() -> adapter.getCount() == 1);
        assertEquals("Token PLN", adapter.getItem(0).get("nama"));
        adapter.getFilter().filter("prabayar");
        await(() -> adapter.getCount() == 1 && adapter.getItem(0).get("itemId").equals("2"));
        adapter.getFilter().filter("tidak ada");
        await(() -> adapter.getCount() == 0);
        adapter.getFilter().filter("");
        await(() -> adapter.getCount() == 3);
    }

    @Test
    public void prizeRowsShowTheirFieldsAndLoadThePictureFromTheServer() {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        // The picture path is setting.baseUrl plus "images/hadiah/" plus gambar, so "payung.png"
        // becomes baseUrl + "images/hadiah/payung.png".
        items.add(map("iddata", "5", "kode", "H05", "nama", "Payung", "poin", "300", "gambar", "payung.png"));
        View row = new PrizeAdapter(activity, items).getView(0, null, null);
        assertEquals("5", text(row, R.id.item_id));
        assertEquals("H05", text(row, R.id.kode_hadiah));
        assertEquals("Payung", text(row, R.id.nama_hadiah));
        assertEquals("300", text(row, R.id.poin_hadiah));
        assertTrue(request(row.findViewById(R.id.img_hadiah)).contains(setting.baseUrl + "images/hadiah/payung.png"));
        assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) row.findViewById(R.id.img_hadiah)).getScaleType());
    }

    private static HashMap<String, String> schedule(String iddata, String status) {
        return map("iddata", iddata, "status", status, "jenisjadwal", "Jadwal Sekali", "pesancp", "S10 ke 0812",
                "keterangan", "S10 ke 0812", "waktujadwal", "16 Dec 2030 10:30");
    }

    @Test
    public void scheduleStatusLabelsAndColours() {
        // Status "8", "9" and the empty status share one colour id, while "1" and "3" each have
        // their own. The empty status shows an empty label.
        String[][] cases = {{"1", "Aktif"}, {"8", "Diproses"}, {"9", "Terkirim"}, {"", ""}, {"3", "Tidak Aktif"}};
        int[] colours = {0x7f060353, 0x7f06035b, 0x7f06035b, 0x7f06035b, 0x7f06035d};
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        for (String[] c : cases) items.add(schedule("7", c[0]));
        ScheduleAdapter adapter = new ScheduleAdapter(activity, items);
        for (int i = 0; i < cases.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(cases[i][1], text(row, R.id.status_text));
            assertEquals(ContextCompat.getColor(activity, colours[i]), ((TextView) row.findViewById(R.id.status_text)).getCurrentTextColor());
            assertEquals(i % 2 == 0 ? 0x7f080086 : 0x7f080087, background(row));
        }
    }

    @Test
    public void showMoreRowIsACentredFooterAndARecycledRowLosesThatLook() {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        // An iddata of "showmore" turns the row into the paging footer that JadwalTrxActivityTest
        // taps to load the next page.
        items.add(schedule("showmore", ""));
        items.add(schedule("7", "1"));
        ScheduleAdapter adapter = new ScheduleAdapter(activity, items);
        View footer = adapter.getView(0, null, null);
        TextView title = footer.findViewById(R.id.trx_id);
        assertEquals(0x7f08008b, background(footer));
        assertEquals(ContextCompat.getColor(activity, 0x7f060357), title.getCurrentTextColor());
        assertEquals(Gravity.CENTER, title.getGravity());
        assertEquals("showmore", text(footer, R.id.ket_qty));

        // The footer view is passed back as convertView, and title still points into it. These
        // checks therefore pass only if the adapter reuses that view and undoes the footer's
        // background, title colour and horizontal centring for a normal row.
        View recycled = adapter.getView(1, footer, null);
        assertEquals(0x7f080087, background(recycled));
        assertEquals(ContextCompat.getColor(activity, 0x7f060353), title.getCurrentTextColor());
        assertEquals(0, ((android.widget.RelativeLayout.LayoutParams) title.getLayoutParams()).getRule(android.widget.RelativeLayout.CENTER_HORIZONTAL));
    }

    @Test
    public void scanRectIsCentredOnTheLaidOutOverlay() {
        GraphicOverlay overlay = new GraphicOverlay(activity, null);
        overlay.layout(0, 0, 1000, 2000);
        // On a 1000 by 2000 overlay, the rect leaves 100 px on each side, giving a width of 800.
        // It is 700 tall and centred on y = 1000: (2000 - 700) / 2 = 650, so it runs from 650 to
        // 1350.
        assertEquals(new RectF(100, 650, 900, 1350), ScanFrameHelper.createScanRect(overlay));
    }

    @Test
    public void scanFramePreferenceIsOffUntilStored() {
        assertFalse(ScanFrameHelper.isPreferenceEnabled(activity));
        // The flag is stored in default shared preferences under the string resource the test
        // fetches by id. When no value is stored it reads false, and commit makes the write
        // visible before the next call.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(activity.getString(0x7f120226), true).commit();
        assertTrue(ScanFrameHelper.isPreferenceEnabled(activity));
    }
}
