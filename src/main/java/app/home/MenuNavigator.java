/*
 * Turns a menu code string into a screen change: openMenu matches the code against a fixed set of
 * string cases and, for each known one, builds an Intent, fills its extras and starts it from the
 * Activity given to the constructor. Most product codes open one of four selection screens with a
 * shared set of string extras, including the schedule mode fixed at construction. Other codes open
 * history, account and settings screens, external links through ACTION_VIEW, or restart the task
 * at MainActivity. Two settings codes read the app-lock preferences and, when a lock password is
 * stored, go through bukaPasswordActive, whose dialog opens SettingsActivity only after the typed
 * text matches the stored password. Codes that match no case do nothing.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.quasarix.otoreport.CekSaldoActivity;
import com.quasarix.otoreport.DaftarkanAgenActivity;
import com.quasarix.otoreport.HistoryInboxActivity;
import com.quasarix.otoreport.HistoryMutasiActivity;
import com.quasarix.otoreport.HistoryTrxActivity;
import com.quasarix.otoreport.IsiPulsaActivity;
import com.quasarix.otoreport.ListDownlineActivity;
import com.quasarix.otoreport.ListPengirim;
import com.quasarix.otoreport.MainActivity;
import com.quasarix.otoreport.PilihKategoriActivity;
import com.quasarix.otoreport.PilihProdukActivity;
import com.quasarix.otoreport.PriceListActivity;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.Settings2Activity;
import com.quasarix.otoreport.SettingsActivity;
import com.quasarix.otoreport.StrukActivity;
import com.quasarix.otoreport.SubKategoriActivity;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TransaksiDownlineActivity;
import com.quasarix.otoreport.TransferSaldoActivity;
import com.quasarix.otoreport.VerifikasiAkunActivity;
import com.quasarix.otoreport.WebViewActivity;
import com.quasarix.otoreport.library.UserData;

/**
 * Holds only the three fields set by a constructor. Both openMenu and bukaPasswordActive start
 * activities from the stored Activity, and bukaPasswordActive also builds its dialogs from it, so
 * that Activity must still be showing a window when those dialogs appear.
 */
public class MenuNavigator {

    /**
     * Two-argument form: scheduleMode becomes "0", which is the value every product screen then
     * receives as its modejadwal extra.
     */
    public MenuNavigator(Activity a, UserData u){
        this.activity = a;
        this.session  = u;
        this.scheduleMode = "0";
    }
    /**
     * Three-argument form: scheduleMode is stored as given and later copied unchanged into the
     * modejadwal extra of each product case. A null here is passed on as a null extra.
     */
    public MenuNavigator(Activity a, UserData u, String scheduleMode){
        this.activity = a;
        this.session  = u;
        this.scheduleMode = scheduleMode;
    }

    /**
     * Used as the Context for every Intent, for the default SharedPreferences, for the layout
     * inflater and for both dialog builders.
     */
    Activity activity;
    UserData session;
    /**
     * Read only when a product case builds its Intent, so it is fixed for the life of this
     * instance; build a new navigator to change it.
     */
    String scheduleMode;

    /**
     * Starts at most one screen per call. menuCode must not be null, because isEmpty is called on
     * it directly. Each case ends in break, so no case falls into the next one.
     */
    public void openMenu(String menuCode){

        // An empty code skips the switch, so nothing is started and no exception is thrown.
        if (!menuCode.isEmpty()){
            Intent iSub;
            // A String switch compares with equals, so a code must match exactly, including case
            // and any "sidemenu" prefix; with no default branch, an unmatched code returns
            // silently.
            switch (menuCode){
                // Plain Intent with no task flags: MainActivity opens on top of the current back
                // stack and gets the logout extra set to true.
                case "sidemenu22570": //logout
                    iSub = new Intent(activity, MainActivity.class);
                    iSub.putExtra("logout",true);
                    activity.startActivity(iSub);
                    break;
                case "sidemenu22571": //keluar
                    // makeRestartActivityTask builds an Intent for MainActivity's component that
                    // carries FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so the task is
                    // cleared and MainActivity becomes its new root. bukaPasswordActive builds the
                    // same Intent for its cancel paths.
                    iSub = Intent.makeRestartActivityTask(
                            new Intent(activity, MainActivity.class).getComponent()
                    );
                    // CLEAR_TOP and NEW_TASK are added on top of the flags that
                    // makeRestartActivityTask already set; addFlags ORs them in, so nothing set
                    // earlier is lost.
                    iSub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With NO_HISTORY the started MainActivity is not kept on the back stack once
                    // the user moves away from it.
                    iSub.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // The keluar extra is the only thing that tells this Intent apart from a
                    // normal launch of MainActivity.
                    iSub.putExtra("keluar",true);
                    activity.startActivity(iSub);
                    break;
                // Opens Settings2Activity straight away. Unlike sidemenu22568 and 281540, this
                // case reads no app-lock preference and shows no password dialog.
                case "sidemenu22569": //pengaturan
                    iSub = new Intent(activity, Settings2Activity.class);
                    activity.startActivity(iSub);
                    break;
                case "sidemenu22568": //pengaturan

                    // Locals in a switch are scoped to the whole switch block, which is why case
                    // 281540 below has to declare its own copies with different names.
                    boolean isPasswordActive;
                    String kunci;
                    // Both keys are read from the default SharedPreferences; the defaults false
                    // and null mean "lock off" and "no password" when the keys were never written.
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                    isPasswordActive = settings.getBoolean("gunakanapplock", false);
                    kunci = settings.getString("setpassword", null);

                    // SettingsActivity opens directly unless all three hold: the lock is on, a
                    // password exists and it is not empty. For example, a lock that is on with a
                    // stored password of "" still opens directly, while a lock on with "1234"
                    // stored goes to the dialog.
                    if (!((isPasswordActive) && (kunci!=null) && (!kunci.equals("")) ) ){
                        iSub = new Intent(activity, SettingsActivity.class);
                        activity.startActivity(iSub);
                    }else{
                        // Only shows the prompt; SettingsActivity is started later from the
                        // dialog's listener, after openMenu has already returned.
                        bukaPasswordActive();
                    }

                    break;
                // Builds the same Intent as case 281541 (same target, title and jenis), so any
                // change to one should be made to the other.
                case "sidemenu22567": //Nomor Terdaftar
                    iSub = new Intent(activity, ListPengirim.class);
                    iSub.putExtra("title","Nomor Terdaftar");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "sidemenu30163": //Privacy Policy
                    // WebViewActivity gets the page address in the target extra and modekhusus set
                    // to "1"; case 281558 follows the same pattern with another address.
                    iSub = new Intent(activity, WebViewActivity.class);
                    iSub.putExtra("target","https://portal.example/privacypolicy/app/");
                    iSub.putExtra("modekhusus","1");
                    activity.startActivity(iSub);
                    break;
                case "sidemenu22572": //Website
                    // ACTION_VIEW with an https Uri lets Android choose an installed app that
                    // handles the link. If none can, startActivity throws
                    // ActivityNotFoundException, and openMenu does not catch it. Case 281830
                    // builds the same Intent.
                    iSub = new Intent(Intent.ACTION_VIEW);
                    iSub.setData(Uri.parse("https://portal.example"));
                    activity.startActivity(iSub);
                    break;
                // Same target and extras as case 281537, so both codes open DaftarkanAgenActivity
                // in the same way.
                case "sidemenu22566":
                    iSub = new Intent(activity, DaftarkanAgenActivity.class);
                    iSub.putExtra("title","Daftarkan Agen");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                // Same target as case 281536; the only difference between the two is the title
                // extra.
                case "sidemenu22565":
                    iSub = new Intent(activity, TransferSaldoActivity.class);
                    iSub.putExtra("title","Transfer Saldo");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                // Same target and extras as case 281785.
                case "sidemenu22564":
                    iSub = new Intent(activity, CekSaldoActivity.class);
                    iSub.putExtra("title","Info Akun");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;

                // Codes 432313, 432317, 432318 and 432319 all open HistoryMutasiActivity with an
                // empty title and differ only in jenis; 432319 sends an empty jenis, which is the
                // one case without a filter value.
                case "432313": //History Deposit
                    iSub = new Intent(activity, HistoryMutasiActivity.class);
                    iSub.putExtra("jenis","tambahsaldo");
                    iSub.putExtra("title","");
                    activity.startActivity(iSub);
                    break;
                case "432317": //History Transfer Saldo
                    iSub = new Intent(activity, HistoryMutasiActivity.class);
                    iSub.putExtra("jenis","transfersaldo");
                    iSub.putExtra("title","");
                    activity.startActivity(iSub);
                    break;
                case "432319": //History Mutasi Saldo
                    iSub = new Intent(activity, HistoryMutasiActivity.class);
                    iSub.putExtra("title","");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "432318": //History Tukar Komisi
                    iSub = new Intent(activity, HistoryMutasiActivity.class);
                    iSub.putExtra("jenis","tukarkomisi");
                    iSub.putExtra("title","");
                    activity.startActivity(iSub);
                    break;
                // Opens HistoryTrxActivity with both common extras left empty.
                case "432311": //HistoryTrx
                    iSub = new Intent(activity, HistoryTrxActivity.class);
                    iSub.putExtra("title","");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                // Codes 281552, 281543 and 281554 follow the same pattern: a bare ACTION_VIEW
                // Intent with a fixed link and no extras, each subject to the same app-resolution
                // rule as the website case.
                case "281553": //Telegram
                    iSub = new Intent(Intent.ACTION_VIEW);
                    iSub.setData(Uri.parse("http://t.me/examplechannel"));
                    activity.startActivity(iSub);
                    break;
                case "281552": //WhatsApp
                    iSub = new Intent(Intent.ACTION_VIEW);
                    iSub.setData(Uri.parse("http://wa.me/620000000002"));
                    activity.startActivity(iSub);
                    break;
                case "281543": //WhatsApp
                    iSub = new Intent(Intent.ACTION_VIEW);
                    iSub.setData(Uri.parse("http://wa.me/620000000001"));
                    activity.startActivity(iSub);
                    break;
                case "281554": //Saluran WA
                    iSub = new Intent(Intent.ACTION_VIEW);
                    iSub.setData(Uri.parse("https://whatsapp.com/channel/EXAMPLE_CHANNEL_ID"));
                    activity.startActivity(iSub);
                    break;
                // Loads its page inside the app through WebViewActivity, with the same target and
                // modekhusus extras as sidemenu30163, rather than handing the link to another app.
                case "281558": //TOPUP SIMPLE PAY
                    iSub = new Intent(activity, WebViewActivity.class);
                    iSub.putExtra("target","https://topup.simplepay.co.id/");
                    iSub.putExtra("modekhusus","1");
                    activity.startActivity(iSub);
                    break;


                // Repeats sidemenu22566 under a second code; both must be kept identical if the
                // agent registration screen changes.
                case "281537":
                    //Daftarkan Agen
                    iSub = new Intent(activity, DaftarkanAgenActivity.class);
                    iSub.putExtra("title","Daftarkan Agen");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;

                // First of the SubKategoriActivity cases. Only cases that target
                // SubKategoriActivity send grupkategori; every product case sends the same
                // fourteen other keys, with blank strings where a field is not used.
                case "281486":
                    //Voucher
                    iSub = new Intent(activity, SubKategoriActivity.class);
                    iSub.putExtra("grupkategori","voucher");
                    iSub.putExtra("jenis","voucher");
                    iSub.putExtra("title","Voucher");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    // flowmenu is passed as a string and is not tied to the target class:
                    // SubKategoriActivity gets "7" here but "6" in case 384791, so copy the value
                    // from the matching case when adding a code.
                    iSub.putExtra("flowmenu","7");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    // modejadwal carries the scheduleMode chosen at construction; it is the only
                    // extra here that changes between navigator instances.
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                case "281485":
                    //Paket Lainya
                    iSub = new Intent(activity, SubKategoriActivity.class);
                    // grupkategori values mix capitalisation across cases ("voucher", "Paket",
                    // "Tagihan", "Inject"); they are sent verbatim, so keep each spelling as is.
                    iSub.putExtra("grupkategori","Paket");
                    // The jenis text is sent exactly as written, including the characters "&gt;".
                    iSub.putExtra("jenis","Multi sub -&gt; paket lainya");
                    iSub.putExtra("title","Paket Lainnya");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","7");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // First IsiPulsaActivity case. Codes 281503, 281504 and 281507 send flowmenu "5",
                // while 281508, 281510 and the spesial codes send "1" to the same activity.
                case "281503":
                    //Pulsa Reguler
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","pulsa reguler");
                    iSub.putExtra("title","Pulsa Reguler");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","5");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;
                case "281504":
                    //Paket Data
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","paket data");
                    iSub.putExtra("title","Paket Data");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","5");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                case "281507":
                    //Token PLN
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    // Differs from the two cases above in its input label, "ID Pelanggan:" instead
                    // of "Nomor Tujuan:", and in sending a non-empty titlenoenduser while leaving
                    // textnoenduser blank.
                    iSub.putExtra("jenis","token pln");
                    iSub.putExtra("title","Token PLN");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","5");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Third SubKategoriActivity case; it has the same shape as 281486 apart from its
                // grupkategori, jenis and title.
                case "281505":
                    //Tagihan ppob
                    iSub = new Intent(activity, SubKategoriActivity.class);
                    iSub.putExtra("grupkategori","Tagihan");
                    iSub.putExtra("jenis","ppob");
                    iSub.putExtra("title","Tagihan ppob");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","7");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // The only case that sends flowmenu "3"; the other PilihKategoriActivity cases
                // send "4".
                case "281506":
                    //Tagihan PLN
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","pln");
                    iSub.putExtra("title","Tagihan PLN");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","3");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;


                // First PilihKategoriActivity case that fills in all the buyer-phone and quantity
                // texts. Cases 281487, 281759, 281517, 281488, 281489 and 281760 repeat the same
                // texts word for word.
                case "281484":
                    //Bayar TV
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","bayar tv");
                    iSub.putExtra("title","Bayar Tagihan");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Sends flowmenu "1" to IsiPulsaActivity and leaves the buyer-phone and quantity
                // fields blank; 281510 below is identical apart from jenis and title.
                case "281508":
                    //Tagihan Telkom
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","telkom");
                    iSub.putExtra("title","Tagihan Telkom");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","1");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                case "281510":
                    //Tagihan BPJS
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","bpjs");
                    iSub.putExtra("title","Tagihan BPJS");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","1");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Sends only the ID label and leaves the buyer-phone and quantity texts empty,
                // unlike the full-text PilihKategoriActivity cases.
                case "281509":
                    //Tagihan PDAM
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","pdam");
                    iSub.putExtra("title","Tagihan PDAM");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Same extras as 281484 apart from jenis and the input label "No Virtual Account
                // :", which keeps a space before its colon.
                case "281487":
                    //Virtual Account
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","va");
                    iSub.putExtra("title","Bayar Tagihan");
                    iSub.putExtra("descnotujuan","No Virtual Account :");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Title is sent in lower case, unlike most other titles in this switch.
                case "281759":
                    //Topup Maxim
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","max");
                    iSub.putExtra("title","maxim");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Sets styleinput to "1" where almost every other case sends "0"; only 281760 does
                // the same. It also sends textnoenduser while leaving titlenoenduser empty.
                case "281523":
                    //TOP UP GAME
                    iSub = new Intent(activity, SubKategoriActivity.class);
                    iSub.putExtra("grupkategori","gametopup");
                    iSub.putExtra("jenis","game");
                    iSub.putExtra("title","TOP UP GAME");
                    iSub.putExtra("descnotujuan","ID Game:");
                    iSub.putExtra("styleinput","1");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","7");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Uses "Nomor Voucher" as the input label, with no trailing colon, unlike the
                // other labels.
                case "281519":
                    //Aktivasi Voucher
                    iSub = new Intent(activity, SubKategoriActivity.class);
                    iSub.putExtra("grupkategori","Inject");
                    iSub.putExtra("jenis","aktivasi voucher");
                    iSub.putExtra("title","Aktivasi Voucher");
                    iSub.putExtra("descnotujuan","Nomor Voucher");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","7");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;
                // First of the two PilihProdukActivity cases; both send flowmenu "2".
                case "375570":
                    //Topup isaku
                    iSub = new Intent(activity, PilihProdukActivity.class);
                    iSub.putExtra("jenis","sak");
                    iSub.putExtra("title","isaku");
                    iSub.putExtra("descnotujuan","Nomor Tujuan :");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","2");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Opens TiketDepositActivity with empty jenis and title and without modejadwal,
                // because it is not one of the product cases.
                case "281535":
                    // PERMINTAAN TIKET DEPOSIT
                    iSub = new Intent(activity, TiketDepositActivity.class);
                    iSub.putExtra("jenis","");
                    iSub.putExtra("title","");
                    activity.startActivity(iSub);
                    break;

                // The only SubKategoriActivity case that sends flowmenu "6", and it sends an empty
                // title.
                case "384791":
                    //TelkomselPromo
                    iSub = new Intent(activity, SubKategoriActivity.class);
                    iSub.putExtra("grupkategori","TelkomselPromo");
                    iSub.putExtra("jenis","spesial1");
                    iSub.putExtra("title","");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","6");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;
                // Codes 384792, 384793 and 384794 send identical extras apart from jenis; the
                // title is empty and flowmenu is "1". Note that 384793 uses "spesial4" and 384794
                // uses "spesial3".
                case "384792":
                    //spesial2
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","spesial2");
                    iSub.putExtra("title","");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","1");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                break;
                case "384793":
                    //spesial4
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","spesial4");
                    iSub.putExtra("title","");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","1");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;
                case "384794":
                    //spesial3
                    iSub = new Intent(activity, IsiPulsaActivity.class);
                    iSub.putExtra("jenis","spesial3");
                    iSub.putExtra("title","");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","1");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;


                // Second PilihProdukActivity case; unlike 375570 it fills in the buyer-phone and
                // quantity texts.
                case "281495":
                    //Voucher WIFI
                    iSub = new Intent(activity, PilihProdukActivity.class);
                    iSub.putExtra("jenis","wifi");
                    iSub.putExtra("title","BELI VOUCHER");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","2");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                break;

                // Cases 281512, 281515, 281516, 281514 and 281513 differ only in jenis and title;
                // each sends the "Nomor Tujuan:" label and leaves the buyer-phone and quantity
                // texts blank.
                case "281512":
                    //Topup GOJEK
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","gojek");
                    iSub.putExtra("title","GO-JEK");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // The only product case that sends an empty descnotujuan, so the target screen
                // gets no input label for it.
                case "281521":
                    //Topup GRAB
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","GRAB");
                    iSub.putExtra("title","GRAB");
                    iSub.putExtra("descnotujuan","");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Sends the full buyer-phone and quantity texts, like 281759.
                case "281520":
                    //Topup indriver
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","ind");
                    iSub.putExtra("title","indriver");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                case "281515":
                    //Topup LinkAja
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","linkaja");
                    iSub.putExtra("title","LinkAja");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                break;

                // Same extras as 281670-style full-text cases, with its own jenis and title.
                case "281518":
                    //Topup Bayar Gas
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","gas");
                    iSub.putExtra("title","Bayar Gas");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                break;

                case "281516":
                    //Topup shopee
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","shopee");
                    iSub.putExtra("title","Shopee");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                break;

                // Uses the shorter label "Tujuan:" and an empty title; titlenoenduser is set while
                // textnoenduser is left blank.
                case "281522":
                    //Promo
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","promo");
                    iSub.putExtra("title","");
                    iSub.putExtra("descnotujuan","Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                break;

                case "281514":
                    //Topup DANA
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","dana");
                    iSub.putExtra("title","DANA");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                case "281513":
                    //Topup OVO
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","ovo");
                    iSub.putExtra("title","OVO");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","");
                    iSub.putExtra("textnoenduser","");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","");
                    iSub.putExtra("textqty","");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Full-text PilihKategoriActivity case whose title "Bayar Tagihan" is shared with
                // 281484, 281487 and 281488.
                case "281517":
                    //Bayar Tagihan
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","bayar hp");
                    iSub.putExtra("title","Bayar Tagihan");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                case "281488":
                    //Bayar Cicilan
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","cicilan");
                    iSub.putExtra("title","Bayar Tagihan");
                    iSub.putExtra("descnotujuan","ID Pelanggan:");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;

                // Uses "No Rekening :" as the input label; the rest matches the other full-text
                // PilihKategoriActivity cases.
                case "281489":
                    //Transfer BANK
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","bank");
                    iSub.putExtra("title","Transfer BANK");
                    iSub.putExtra("descnotujuan","No Rekening :");
                    iSub.putExtra("styleinput","0");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;
                // Same app-lock decision as sidemenu22568. The suffixed names avoid a duplicate
                // declaration, because the earlier locals are still in scope in this switch block.
                case "281540":
                    //Pengaturan
                    boolean isPasswordActiveF;
                    String kunciF;
                    SharedPreferences settingsF = PreferenceManager.getDefaultSharedPreferences(activity);
                    isPasswordActiveF = settingsF.getBoolean("gunakanapplock", false);
                    kunciF = settingsF.getString("setpassword", null);

                    // Opens SettingsActivity directly unless the lock is on and a non-empty
                    // password is stored; otherwise the password dialog takes over.
                    if (!((isPasswordActiveF) && (kunciF!=null) && (!kunciF.equals("")) ) ){
                        iSub = new Intent(activity, SettingsActivity.class);
                        activity.startActivity(iSub);
                    }else{
                        bukaPasswordActive();
                    }

                    break;
                // Opens VerifikasiAkunActivity with a title and an empty jenis; no lock check
                // applies here.
                case "281551": //verifikasi akun,
                    iSub = new Intent(activity, VerifikasiAkunActivity.class);
                    iSub.putExtra("title","Verifikasi Akun");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "281538":
                    //Cetak Struk
                    iSub = new Intent(activity, StrukActivity.class);
                    iSub.putExtra("title","Cetak Struk");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                // Cases 281542 to 281531 in this block each open a single screen with a title and
                // an empty jenis, with no schedule or product extras.
                case "281542":
                    //Jml Transaksi Downline
                    iSub = new Intent(activity, TransaksiDownlineActivity.class);
                    iSub.putExtra("title","Jml Transaksi Downline");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "281541":
                    //Nomor Terdaftar
                    iSub = new Intent(activity, ListPengirim.class);
                    iSub.putExtra("title","Nomor Terdaftar");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "281785":
                    //Info Akun
                    iSub = new Intent(activity, CekSaldoActivity.class);
                    iSub.putExtra("title","Info Akun");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                // Same target as sidemenu22565 but with the longer title naming the downline.
                case "281536":
                    //Transfter Saldo Ke-Downline
                    iSub = new Intent(activity, TransferSaldoActivity.class);
                    iSub.putExtra("title","Transfer Saldo Ke-Downline");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "281539":
                    //List Downline
                    iSub = new Intent(activity, ListDownlineActivity.class);
                    iSub.putExtra("title","List Downline");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                case "281531":
                    //Harga
                    iSub = new Intent(activity, PriceListActivity.class);
                    iSub.putExtra("title","Daftar Harga");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;
                // Opens HistoryInboxActivity with the title "Messenger".
                case "281829":
                    // messenger
                    iSub = new Intent(activity, HistoryInboxActivity.class);
                    iSub.putExtra("title","Messenger");
                    iSub.putExtra("jenis","");
                    activity.startActivity(iSub);
                    break;

                // Same Intent as sidemenu22572; both codes open the website through ACTION_VIEW.
                case "281830":
                    //Website
                    iSub = new Intent(Intent.ACTION_VIEW);
                    iSub.setData(Uri.parse("https://portal.example"));
                    activity.startActivity(iSub);
                    break;


                // Catch-all product case: it sets styleinput to "1" like 281523, sends the full
                // buyer-phone and quantity texts and leaves the title empty.
                case "281760":
                    iSub = new Intent(activity, PilihKategoriActivity.class);
                    iSub.putExtra("jenis","lain");
                    iSub.putExtra("title","");
                    iSub.putExtra("descnotujuan","Nomor Tujuan:");
                    iSub.putExtra("styleinput","1");
                    iSub.putExtra("titlenoenduser","Nomor HP Pembeli");
                    iSub.putExtra("textnoenduser","Silakan isi nomor HP pembeli/konsumen. SMS laporan sukses akan dikirimkan ke nomor tersebut.");
                    iSub.putExtra("styleinputenduser","0");
                    iSub.putExtra("titleqty","Tentukan Jumlah");
                    iSub.putExtra("textqty","Silakan tentukan jumlah/nominal");
                    iSub.putExtra("styleinputqty","0");
                    iSub.putExtra("flowmenu","4");
                    iSub.putExtra("subkategori","0");
                    iSub.putExtra("tujuan","");
                    iSub.putExtra("modejadwal",scheduleMode);
                    activity.startActivity(iSub);
                    break;
            }

        }

    }
    /**
     * Shows a modal password prompt built from R.layout.forminputpassword. A correct entry opens
     * SettingsActivity. Cancel restarts the task at MainActivity with keluar set. A wrong entry
     * shows an error dialog that either does the same restart or calls this method again. It
     * returns as soon as the dialog is shown; all results happen in the button listeners.
     */
    public void bukaPasswordActive(){
        LayoutInflater li = LayoutInflater.from(activity);
        // Inflated with a null root because the AlertDialog, not a parent view, becomes the
        // container once setView attaches it.
        View promptsView = li.inflate(R.layout.forminputpassword, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(promptsView);

        // The field is looked up in the inflated view, not in the Activity, because the dialog's
        // layout is not part of the Activity's own layout. It is final so the click listener below
        // can read it.
        final EditText txtpassword = promptsView.findViewById(R.id.dlg_password);
        // setCancelable(false) stops the back key and outside touches from closing the prompt, so
        // the user can leave it only through one of its two buttons.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.simpan),  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Read when the button is pressed, so it holds whatever the user typed,
                        // possibly an empty string.
                        String inputpass = txtpassword.getText().toString();

                        String kunci;
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
                        // The password is read again at click time instead of being captured when
                        // the dialog was built, so the check uses the value stored at that moment.
                        kunci = settings.getString("setpassword", null);

                        // Accepts only when the stored password is present and the typed text
                        // equals it exactly, case included. For example, a stored "1234" with
                        // input "1234" opens settings, while input "1234 " with a trailing space
                        // is rejected.
                        if ((kunci!=null) && (kunci!="") && inputpass.equals(kunci)){
                            dialog.dismiss();
                            // SettingsActivity is started from the navigator's Activity, not from
                            // the dialog, after the prompt has been dismissed.
                            Intent iSubP = new Intent(activity, SettingsActivity.class);
                            activity.startActivity(iSubP);
                        }else{
                            // On a wrong entry a second dialog appears; the text comes from
                            // R.string.errorsip and the title is fixed as "Error".
                            String pesanstatus = activity.getString(R.string.errorsip);
                            AlertDialog.Builder alertDialogBuilder= new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("Error");
                            alertDialogBuilder.setMessage(pesanstatus);
                            // The positive button of the error dialog is labelled "Cancel" and
                            // leaves the same way as the exit menu item: it restarts the task at
                            // MainActivity with keluar set.
                            alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {

                                    //cancell
                                    arg0.dismiss();
                                    // Same restart Intent as case sidemenu22571, built again here
                                    // because the listener runs after openMenu has returned.
                                    Intent iSubE = Intent.makeRestartActivityTask(
                                            new Intent(activity, MainActivity.class).getComponent()
                                    );
                                    iSubE.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    iSubE.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    iSubE.putExtra("keluar",true);
                                    activity.startActivity(iSubE);
                                }
                            });
                            // Retry calls bukaPasswordActive again, which builds and shows a fresh
                            // prompt each time, so the user can try any number of times.
                            alertDialogBuilder.setNegativeButton(activity.getString(R.string.blitrylagi),new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    bukaPasswordActive();
                                }
                            });

                            // The error dialog keeps the default cancelable setting, unlike the
                            // prompt above.
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();


                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    // Cancelling the prompt does not return to the previous screen; it dismisses
                    // the dialog and restarts the task at MainActivity with keluar set.
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                        Intent iSub = Intent.makeRestartActivityTask(
                                new Intent(activity, MainActivity.class).getComponent()
                        );
                        iSub.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        iSub.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        iSub.putExtra("keluar",true);
                        activity.startActivity(iSub);
                    }
                });
        // Nothing blocks here; show returns at once and the rest of the flow runs in the button
        // listeners above.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
