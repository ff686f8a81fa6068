/*
 * RecyclerView adapter that shows each search result's title in a padded TextView built in code,
 * with no layout file and a single view type. It holds the list reference it is given, so changes
 * to that list show only after the caller notifies the adapter.
 */
package com.garrotec.lyjy.page.main.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotec.lyjy.page.main.home.model.SeachBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SeachBean> list;

    public SearchAdapter(Context context, List<SeachBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        // Padding is in raw pixels, not dp.
        title.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
