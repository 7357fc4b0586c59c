/*
 * Inflates the same layoutId for every row. On each bind it passes the row's item to the
 * subclass's convert and attaches click and long-click handlers that forward to the optional
 * listener. The list is held by reference, not copied. setList swaps it without any notify call,
 * so the view shows the new data only after the caller notifies.
 */
package com.magic.publiclib.pub_adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import java.util.List;

/**
 * A RecyclerView adapter over a list, one item layout for all; subclasses fill each item.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    private final int layoutId;
    private List<T> datas;
    private OnItemClickListener<T> onItemClickListener;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, T t);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        T item = datas.get(position);
        convert(holder, item);
        // The listener is read when the click happens, not at bind time, so one set after binding
        // still works. getAdapterPosition gives the row's current position, which can differ from
        // position after items move.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder, item, holder.getAdapterPosition());
            }
        });
        // A long click is consumed only when a listener exists and returns true.
        holder.itemView.setOnLongClickListener(v -> onItemClickListener != null
                && onItemClickListener.onItemLongClick(v, holder, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setList gives one.
        return datas == null ? 0 : datas.size();
    }

    public void setList(List<T> list) {
        datas = list;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, CommonViewHolder holder, @Nullable T t, int position);

        boolean onItemLongClick(View view, CommonViewHolder holder, @Nullable T t, int position);
    }
}
