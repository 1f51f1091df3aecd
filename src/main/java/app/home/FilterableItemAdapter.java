/*
 * Feeds a ListView from a list of string-keyed HashMap rows and narrows that list by a typed
 * query. The full list stays in items, while getCount, getItem and getView all read filteredItems,
 * which starts as the same list. ItemFilter builds a matching sublist on its worker thread, and
 * publishResults swaps it in and refreshes the view. Each row shows text, an alternating
 * background, an optional Glide-loaded icon and a new-item marker.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FilterableItemAdapter extends BaseAdapter implements Filterable  {

    private Activity activity;
    /**
     * Unfiltered source list. ItemFilter searches this one in both branches, so an earlier query
     * never narrows a later one.
     */
    private ArrayList items;
    /**
     * Rows currently shown. publishResults replaces it wholesale, and it is the same object as
     * items until a non-empty query produces a new list.
     */
    private ArrayList filteredItems;
    private static LayoutInflater inflater=null;
    private ItemFilter filter;

    setting settings;

    public FilterableItemAdapter(Activity a, ArrayList d) {
        activity = a;
        items=d;
        filteredItems=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        settings = new setting(activity.getApplicationContext());

        // getFilter lazily creates and caches the single ItemFilter; calling it here creates that
        // instance at construction.
        getFilter();
    }

    public int getCount() {
        return filteredItems.size();
    }

    /**
     * Reads from the filtered list, so a position refers to what is on screen, not to an index in
     * items.
     */
    public HashMap getItem(int position) {
        return (HashMap) filteredItems.get(position);
    }

    /**
     * Low-bit test: position 3 is odd and position 4 is even. getView uses it to alternate row
     * backgrounds.
     */
    boolean isOddPosition(int pos) {
        return (pos & 1) != 0;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is reused as it is, so every field below is set on each call to overwrite
        // the previous row's content.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_item_filter, null);
        TextView idtext = vi.findViewById(R.id.item_id);
        TextView title = vi.findViewById(R.id.item_title);
        TextView description = vi.findViewById(R.id.keterangan);
        ImageView imageIcon  = vi.findViewById(R.id.img_icon);
        ImageView newMarker  = vi.findViewById(R.id.img_baru);
        View rlwrapper = vi.findViewById(R.id.row_wrapper);

        HashMap item = getItem(position);
        // Setting all values in listview
        idtext.setText((CharSequence) item.get("itemId"));
        title.setText((CharSequence) item.get("nama"));
        description.setText((CharSequence) item.get("keterangan"));
        if (isOddPosition(position)) {
            rlwrapper.setBackgroundResource(R.drawable.list_bg_ganjil);
        } else {
            rlwrapper.setBackgroundResource(R.drawable.list_bg_genap);
        }
        if (imageIcon != null){
            float scale = this.activity.getApplicationContext().getResources().getDisplayMetrics().density;

            // 70 density-independent pixels converted to physical pixels: with a density of 2.0
            // the icon is 140 px tall.
            int heightPixel = (int)(scale * 70.0f);
            if (item.get("gambar") != null && !item.get("gambar").equals("")){
                imageIcon.getLayoutParams().height = heightPixel;
                RequestManager glideApplication = Glide.with(this.activity.getApplicationContext());
                RequestBuilder<Drawable> requestBuilder = null;
                // Remote images load by URL, anything else is a mipmap resource name
                if (((String) item.get("gambar")).toLowerCase().contains("http")) {
                    // Any gambar containing "http", in any case, is loaded as the URL it is.
                    String urlImg = (String) item.get("gambar");
                    requestBuilder= glideApplication.load(urlImg);
                } else {
                    // Resource file names are lowercase, so the name is lowercased before it is
                    // looked up among this app's mipmap resources.
                    int imgres = this.activity.getApplicationContext().getResources().getIdentifier(((String) item.get("gambar")).toLowerCase(), "mipmap", this.activity.getApplicationContext().getPackageName());
                    requestBuilder = glideApplication.load(imgres).fitCenter();
                }
                requestBuilder.into(imageIcon);
            } else {
                // Clearing cancels any pending load, so a recycled row does not show the previous
                // image, and the icon goes back to the layout's empty height.
                imageIcon.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                RequestManager glideApplication = Glide.with(this.activity.getApplicationContext());
                glideApplication.clear(imageIcon);
            }
        }
        // Only the exact string "1" shows the marker, and any other value hides it. baru must be a
        // non-null String.
        if (((String) item.get("baru")).equals("1")){
            newMarker.setVisibility(View.VISIBLE);
        } else {
            newMarker.setVisibility(View.GONE);
        }

        return vi;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread. A non-empty query keeps rows whose nama or
            // keterangan contains it, ignoring case, so "pul" matches "Pulsa". A null or empty
            // query returns the full list. Both fields must be non-null Strings.
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList newItems = new ArrayList();
                for (Iterator<HashMap> it = items.iterator(); it.hasNext(); ) {
                    HashMap item = it.next();
                    if (((String) item.get("nama")).toLowerCase().contains(constraint.toString().toLowerCase()) || ((String) item.get("keterangan")).toLowerCase().contains(constraint.toString().toLowerCase()))
                        newItems.add(item);
                }
                results.count = newItems.size();
                results.values = newItems;
            } else {
                results.count = items.size();
                results.values = items;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. Swapping the list reference and notifying makes getCount and
            // getView read the new result.
            filteredItems = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }


}
