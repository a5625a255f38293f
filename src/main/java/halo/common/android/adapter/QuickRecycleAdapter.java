/*
 * Base adapter that owns a copy of its items in mDatas and keeps RecyclerView informed: replaceAll
 * resets everything, and addAll appends with a range notification.
 */
package halo.common.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter with its own item list: replace, append and read items by position.
 */
public abstract class QuickRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context mCtx;
    protected final List<T> mDatas = new ArrayList<>();

    public QuickRecycleAdapter(Context ctx) {
        this(ctx, null);
    }

    public QuickRecycleAdapter(Context ctx, List<T> datas) {
        mCtx = ctx;
        // The given items are copied in, so later changes to the caller's list do not reach the
        // adapter.
        if (datas != null) mDatas.addAll(datas);
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getDataList() {
        // This is the live list; changes made through it need a matching notify call.
        return mDatas;
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** A null list clears the items. */
    public void replaceAll(List<T> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addAll(List<T> datas) {
        if (datas == null || datas.isEmpty()) return;
        int start = mDatas.size();
        mDatas.addAll(datas);
        // For example, with 5 items, adding 3 reports positions 5 to 7 as inserted; null or empty
        // input changes and notifies nothing.
        notifyItemRangeInserted(start, datas.size());
    }
}
