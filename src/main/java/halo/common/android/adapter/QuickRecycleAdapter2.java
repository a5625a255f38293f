/*
 * Adapter base whose final onCreateViewHolder lets the subclass build the holder and then, if an
 * item click is set, routes clicks on the whole item view to it.
 */
package halo.common.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * QuickRecycleAdapter that creates its holders through onCreateViewHolderImpl and wires the item
 * click set with setOnItemClick (before the holders are created) to every item view.
 */
public abstract class QuickRecycleAdapter2<T, VH extends RecyclerView.ViewHolder> extends QuickRecycleAdapter<T, VH> {

    /**
     * Read when a holder is created and again on each click, so a new handler reaches holders
     * already wired, while holders created while it was null stay unwired.
     */
    private Function1<? super View, Unit> mOnItemClick;

    public QuickRecycleAdapter2(Context ctx) {
        super(ctx);
    }

    public QuickRecycleAdapter2(Context ctx, List<T> datas) {
        super(ctx, datas);
    }

    public void setOnItemClick(Function1<? super View, Unit> onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Subclasses build holders here instead of overriding onCreateViewHolder.
     */
    protected abstract VH onCreateViewHolderImpl(ViewGroup parent, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateViewHolderImpl(parent, viewType);
        // Holders that handle their own clicks keep them when no item click is set.
        if (mOnItemClick != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClick.invoke(v));
        }
        return holder;
    }
}
