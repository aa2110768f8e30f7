package com.mivator.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivator.apps.R;

import java.util.ArrayList;

/**
 * Rows of the scrolling picker: a blank row before the items and one after, so the first and the
 * last item can both sit in the middle of a three-row picker. Item i is at position i + 1.
 */
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> datas;

    public SelectAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_select must be a TextView, or this cast fails.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 and position size + 1 are blank. With two items, positions 0 and 3 are blank,
        // and 1 and 2 show items 0 and 1.
        boolean blank = position == 0 || position > datas.size();
        holder.textView.setText(blank ? "" : datas.get(position - 1));
    }

    @Override
    public int getItemCount() {
        // The two blank rows are always there, so an empty list still gives two rows.
        return datas.size() + 2;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
