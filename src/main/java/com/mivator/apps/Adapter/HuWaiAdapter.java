/*
 * Binds job entries to rows of item_huwai, showing each entry's job name, money and full address.
 * A tap on a row calls the listener given to the constructor with the row's current adapter
 * position and the tapped view. setDatas replaces the list by keeping the caller's own list, not a
 * copy, and redraws every row.
 */
package com.mivator.apps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivator.apps.NetWork.respond.InfoData;
import com.mivator.apps.R;

import java.util.ArrayList;

/**
 * The job lists: a row per entry with its name, pay and address; a tapped row is reported with
 * its position in the list handed to setDatas.
 */
public class HuWaiAdapter extends RecyclerView.Adapter<HuWaiAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts empty, so getItemCount returns 0 and nothing is bound before setDatas is first
     * called.
     */
    private ArrayList<InfoData.DjListDTO> datas = new ArrayList<>();

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }

    public HuWaiAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows this very list, so the callers' positions index their own list.
     */
    public void setDatas(ArrayList<InfoData.DjListDTO> datas) {
        this.datas = datas;
        // The whole list may differ, so every row is rebound rather than a changed range.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_huwai, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        InfoData.DjListDTO data = datas.get(position);
        holder.tv_jobname.setText(data.getJobname());
        holder.tv_money.setText(data.getMoney());
        holder.tv_address.setText(data.getFullAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind, so it follows the row if
                // items move without a rebind; it is RecyclerView.NO_POSITION when the row has no
                // current position.
                listener.onClick(holder.getAdapterPosition(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_jobname, tv_money, tv_address;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets text.
            tv_jobname = (TextView) itemView.findViewById(R.id.tv_jobname);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
