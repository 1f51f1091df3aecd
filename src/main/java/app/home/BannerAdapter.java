/*
 * Builds one full-width ImageView per banner map on demand for a ViewPager and loads its drawable
 * with Glide. Taps go to the shared HomeViewModel: a tap publishes the map's "link" value through
 * setLink, and any touch-down publishes false through setAutoSlide. Each page is keyed by its own
 * view, so instantiateItem's return value, isViewFromObject and destroyItem must stay in step.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner pages from HashMaps: "gambar" is the drawable id as text and "link" the menu code that a
 * tap hands to the HomeViewModel. A touch pauses sliding.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Raw list whose elements are cast to HashMap in instantiateItem; any other element type
     * throws ClassCastException there.
     */
    private final ArrayList items;
    private final int height;
    private final HomeViewModel viewModel;

    public BannerAdapter(Context context, ArrayList items, int height, HomeViewModel viewModel) {
        this.context = context;
        this.items = items;
        this.height = height;
        this.viewModel = viewModel;
    }

    public int getBannerCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return getBannerCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap item = (HashMap) items.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * context.getResources().getDisplayMetrics().density)));
        // "gambar" must be decimal digits, or Integer.parseInt throws NumberFormatException.
        Glide.with(context).load(Integer.parseInt((String) item.get("gambar"))).into(image);
        image.setOnClickListener(v -> viewModel.setLink((String) item.get("link")));
        // Returning false leaves the event unconsumed, so the click listener above still fires
        // after sliding is paused.
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) viewModel.setAutoSlide(false);
            return false;
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
