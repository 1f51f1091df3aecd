/*
 * Lists prize rows from a list of string-keyed HashMaps, filling a fixed set of text fields and
 * loading each prize image from the server with Glide. getCount and getView read the list
 * directly, and rows are recycled through convertView.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class PrizeAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList items;
    private static LayoutInflater inflater=null;

    setting settings;

    public PrizeAdapter(Activity a, ArrayList d) {
        activity = a;
        items=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = new setting(activity.getApplicationContext());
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
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_item_hadiah, null);
        TextView dataid = vi.findViewById(R.id.item_id);
        TextView datacode = vi.findViewById(R.id.kode_hadiah);
        TextView dataname  = vi.findViewById(R.id.nama_hadiah);
        TextView datapointunlock  = vi.findViewById(R.id.poin_hadiah);
        ImageView imageView = vi.findViewById(R.id.img_hadiah);

        // Keys read are iddata, kode, nama, poin and gambar, and each text value must be a
        // CharSequence for the casts.
        HashMap item = (HashMap) items.get(position);
        dataid.setText((CharSequence) item.get("iddata"));
        datacode.setText((CharSequence) item.get("kode"));
        dataname.setText((CharSequence) item.get("nama"));
        datapointunlock.setText((CharSequence) item.get("poin"));

        // The image name is appended to setting.baseUrl under images/hadiah/, so a gambar of
        // "a.png" gives baseUrl followed by "images/hadiah/a.png".
        String image = setting.baseUrl + "images/hadiah/" + item.get("gambar");
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide is bound to the activity, so loads follow its lifecycle. Each call also replaces
        // any load still pending on a recycled ImageView.
        Glide.with(activity)
                .load(image)
                .transform(new FitCenter())
                .into(imageView);

        return vi;
    }


}
