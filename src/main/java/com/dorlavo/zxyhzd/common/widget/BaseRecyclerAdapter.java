/*
 * A RecyclerView adapter base that keeps an optional list, turns item clicks into listener
 * callbacks, and can apply bottom margins to rows. Subclasses create holders in getViewHolder and
 * fill them in the three-argument onBindViewHolder, which receives the item at the holder's
 * current position.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.common.utils.DesentyUtil;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, HV extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<HV> {
    /**
     * Optional; a null listener makes row clicks do nothing. It is a raw type, so the item type is
     * not checked.
     */
    public OnItemClickListener l;
    /**
     * May be null, in which case the adapter reports zero items and passes null items to the hook.
     */
    public List<T> list;

    /**
     * Margins are in dp, and any value ≤ 0 disables them; sholdMargin is only used when lastMargin
     * > 0. With lastMargin=16 and sholdMargin=8, the last row gets 16dp and the others 8dp; with
     * sholdMargin=-1, the others get 0.
     */
    public int lastMargin=- 1,sholdMargin=-1;

    /**
     * Keeps the caller's list reference and refreshes every row.
     */
    public void upData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HV onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return getViewHolder(viewGroup, type, from);
    }

    public abstract HV getViewHolder(@NonNull ViewGroup viewGroup, int type, LayoutInflater from);

    /**
     * No-op by default; item is null when the list is null.
     */
    public void onBindViewHolder(HV holder, int position, T item) {

    }

    @Override
    public void onBindViewHolder(@NonNull HV holder, int position) {
        // The position is read at click time through getAdapterPosition, so a row that has since
        // moved reports its current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(holder.itemView, holder.getAdapterPosition(),
                            list == null ? null : list.get(holder.getAdapterPosition()));
                }
            }
        });
        if(lastMargin>0){

            // True only for the last row; with 5 items, position 4.
            if(position>=getItemCount()-1){
                // The cast requires the parent layout to supply MarginLayoutParams.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                lp.bottomMargin = DesentyUtil.Dp2Px(lastMargin);
                holder.itemView.requestFocus();
            }else {
                if(sholdMargin>0){
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    lp.bottomMargin = DesentyUtil.Dp2Px(sholdMargin);
                    holder.itemView.requestFocus();
                }else {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    // Resetting to 0 matters because holders are recycled: a view that last showed
                    // the final row would otherwise keep its larger margin.
                    lp.bottomMargin = 0;
                    holder.itemView.requestFocus();
                }

            }

        }


        // Uses the holder's adapter position rather than the position argument.
        onBindViewHolder(holder, holder.getAdapterPosition(), list == null ? null :
                list.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.l = l;
    }

    public interface OnItemClickListener<T> {
        void onClick(View view, int position, T bean);
    }

    public List<T> getList() {
        return list;
    }
}
