/*
 * RecyclerView adapter that shows chat messages in a two-line platform row, with the sender's name
 * above the content. The adapter keeps the caller's list rather than a copy, so changes the caller
 * makes to that list appear after a notify call.
 */
package com.garrotec.lyjy.page.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrotec.lyjy.im.model.MsgBody;

import java.util.List;

public class LiveInteractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<MsgBody> messages;

    public LiveInteractAdapter(Context context, List<MsgBody> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough because binding looks up text1 and text2 each
        // time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(messages.get(position).getUserName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(messages.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
