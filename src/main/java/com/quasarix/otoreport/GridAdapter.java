/*
 * Shows a list of strings as padded, centered TextView tabs in a RecyclerView. The tab at
 * selectedPosition is white on blue and the rest are dark grey on transparent. Each bound row
 * reports a tap to the listener with its current adapter position, its text and the tapped view.
 */
package com.quasarix.otoreport;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A row of tabs; a tap hands the position, its title and its view to the listener. The tab at the
 * selected position is highlighted.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, String item, View view);
    }

    private final ArrayList items;
    private final OnItemClickListener listener;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public GridAdapter(ArrayList items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; rows show the new highlight when they are next bound.
        selectedPosition = position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp horizontally and half that vertically, e.g. at density 2.0 this is 24 px by 12 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String item = (String) items.get(position);
        boolean selected = position == selectedPosition;
        view.setText(item);
        view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(selected ? Color.rgb(21, 101, 192) : Color.TRANSPARENT);
        // The position is read at tap time rather than captured, so it follows rows that moved
        // since binding; it can be RecyclerView.NO_POSITION while a layout is pending.
        view.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
