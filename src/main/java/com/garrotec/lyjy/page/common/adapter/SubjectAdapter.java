/*
 * Adapter that flattens subject groups and their children into one RecyclerView list of parents
 * and ExpandSub items. setNewData shows only the groups, and expandAll rebuilds the list with each
 * group followed by its sub-items. Each position's grid span comes from the SpanSizeLookup set on
 * the adapter. Taps go to the item-click listener with the adapter position, so both must be set
 * before layout and before the first tap.
 */
package com.garrotec.lyjy.page.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.common.model.ExpandParent;
import com.garrotec.lyjy.page.common.model.ExpandSub;
import com.garrotec.lyjy.page.common.model.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * Group rows (type 10) and, once expanded, their children (type 20).
 */
public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(SubjectAdapter adapter, View view, int position);
    }

    private List<ExpandParent<Subject, ExpandSub>> groups;
    /**
     * The visible rows: the groups, plus the ExpandSub children mixed in after expandAll.
     * Positions index into this list.
     */
    private List<Object> items;
    private SpanSizeLookup spanSizeLookup;
    private OnItemClickListener listener;

    public SubjectAdapter(List<ExpandParent<Subject, ExpandSub>> groups) {
        setNewData(groups);
    }

    public void setNewData(List<ExpandParent<Subject, ExpandSub>> groups) {
        this.groups = groups;
        // A copy, so expandAll can clear items without emptying the caller's groups list.
        items = new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    public void expandAll() {
        // Rebuilt from scratch each time, so calling expandAll twice does not duplicate rows. For
        // two groups with 3 and 1 children, the list becomes G1, c, c, c, G2, c: six rows.
        items.clear();
        for (ExpandParent<Subject, ExpandSub> group : groups) {
            items.add(group);
            items.addAll(group.getSubItems());
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an ExpandSub, including a group, gets type 10.
        return items.get(position) instanceof ExpandSub ? 20 : 10;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Requires a GridLayoutManager to be set before the adapter is attached. The lookup reads
        // spanSizeLookup on each layout pass, so spanSizeLookup must be non-null by the first
        // layout.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeLookup.getSpanSize(manager, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 10 ? R.layout.item_subject_group : R.layout.item_subject_child, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // getAdapterPosition is read at click time, so the position reflects later changes; it can
        // be NO_POSITION while an update is pending.
        view.setOnClickListener(v -> listener.onItemClick(this, v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof ExpandSub ? ((ExpandSub) item).getData().getName()
                : ((ExpandParent<Subject, ExpandSub>) item).getParent().getName());
    }
}
