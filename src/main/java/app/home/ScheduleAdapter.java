/*
 * Renders schedule rows from a list of string-keyed HashMaps, mapping a status code to a label and
 * a colour. A row whose iddata is "showmore" is drawn as a centered more-entries row, and every
 * other row gets an alternating background and a bold title at top-start. Because rows are
 * recycled, each branch sets every style it changes, including clearing the centering rules the
 * other branch adds.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduleAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList items;
    private static LayoutInflater inflater=null;

    public ScheduleAdapter(Activity a, ArrayList d) {
        activity = a;
        items=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Low-bit test used for alternating backgrounds: 0 is even and 1 is odd.
     */
    boolean isOddPosition(int pos) {
        return (pos & 1) != 0;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row keeps the text, colours, gravity and layout rules of its previous
        // position until they are set again below.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_item_jadwal, null);
        TextView jenis = vi.findViewById(R.id.trx_id);
        TextView acc = vi.findViewById(R.id.subtitle_text);
        TextView desc = vi.findViewById(R.id.keterangan);
        TextView status = vi.findViewById(R.id.status_text);
        TextView waktu = vi.findViewById(R.id.waktu_text);
        View rlwrapper = vi.findViewById(R.id.row_wrapper);
        TextView dataid = vi.findViewById(R.id.ket_qty);

        HashMap item = (HashMap) items.get(position);
        rlwrapper.setPadding(rlwrapper.getPaddingLeft(),rlwrapper.getPaddingTop(),rlwrapper.getPaddingRight(),rlwrapper.getPaddingBottom());
        // Setting all values in listview
        jenis.setText((CharSequence) item.get("jenisjadwal"));
        acc.setText((CharSequence) item.get("pesancp"));
        desc.setText((CharSequence) item.get("keterangan"));
        waktu.setText((CharSequence) item.get("waktujadwal"));
        dataid.setText((CharSequence) item.get("iddata"));
        // Status label and colour by status code
        int colorStatus = 0;
        // Status "1" shows status_aktif in jadwal_aktif; "8" and "9" get their own labels in
        // jadwal_lainnya; an empty status shows no label; any other code shows status_nonaktif in
        // jadwal_gagal. status must be a non-null String.
        if (((String) item.get("status")).equals("1")){
            status.setText(activity.getString(R.string.status_aktif));
            colorStatus= ContextCompat.getColor(activity, R.color.jadwal_aktif);
        } else if (((String) item.get("status")).equals("8")){
            status.setText(activity.getString(R.string.status_proses));
            colorStatus= ContextCompat.getColor(activity, R.color.jadwal_lainnya);
        }  else if (((String) item.get("status")).equals("9")){
            status.setText(activity.getString(R.string.status_terkirim));
            colorStatus= ContextCompat.getColor(activity, R.color.jadwal_lainnya);
        } else if (((String) item.get("status")).equals("")){
            status.setText("");
            colorStatus= ContextCompat.getColor(activity, R.color.jadwal_lainnya);
        } else {
            status.setText(activity.getString(R.string.status_nonaktif));
            colorStatus= ContextCompat.getColor(activity, R.color.jadwal_gagal);
        }
        status.setTextColor(colorStatus);
        // Exact match on the marker id, so iddata must be non-null.
        if (((String) item.get("iddata")).equals("showmore")){
            jenis.setGravity(Gravity.CENTER);
            jenis.setTextColor(ContextCompat.getColor(activity, R.color.jadwal_lebih));
            jenis.setTypeface(null, Typeface.NORMAL);
            rlwrapper.setBackgroundResource(R.drawable.list_bg_lebih);
            // The cast requires the title's parent to be a RelativeLayout. The centering rules
            // added here stay on the view when it is recycled.
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams)jenis.getLayoutParams();
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relParams.addRule(RelativeLayout.CENTER_VERTICAL);
            jenis.setLayoutParams(relParams);
        } else {
            if (isOddPosition(position)) {
                rlwrapper.setBackgroundResource(R.drawable.list_bg_ganjil);
            } else {
                rlwrapper.setBackgroundResource(R.drawable.list_bg_genap);
            }
            jenis.setGravity(Gravity.TOP | Gravity.START);
            jenis.setTextColor(ContextCompat.getColor(activity, R.color.jadwal_aktif));
            jenis.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams)jenis.getLayoutParams();
            // A rule value of 0 removes the rule, undoing the centering that a recycled showmore
            // row left behind.
            relParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            relParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            jenis.setLayoutParams(relParams);
        }

        return vi;
    }


}
