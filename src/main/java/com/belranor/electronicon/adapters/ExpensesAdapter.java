/*
 * Shows expense rows in a RecyclerView using four parallel string lists: start and end dates and
 * start and end trip values. The constructor keeps the caller's list references,
 * onCreateViewHolder inflates item_expences_list, and each ViewHolder caches its four TextViews.
 * onBindViewHolder fills them from the same index in every list. The row count comes from
 * sdate_data alone, so the other three lists must be at least as long.
 */
package com.belranor.electronicon.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranor.electronicon.R;

import java.util.ArrayList;

public class ExpensesAdapter extends RecyclerView.Adapter<ExpensesAdapter.ViewHolder> {
    private Context mContext;

    /**
     * The constructor replaces these initial empty lists, so a null argument causes
     * NullPointerException later, not at construction.
     */
    ArrayList<String> sdate_data = new ArrayList<>();
    ArrayList<String> edate_data = new ArrayList<>();
    ArrayList<String> strip_data = new ArrayList<>();
    ArrayList<String> etrip_data = new ArrayList<>();


    public ExpensesAdapter(Context context, ArrayList<String> sdate_data, ArrayList<String> edate_data,
                          ArrayList<String> strip_data, ArrayList<String> etrip_data
                         ){
        this.mContext = context;
        this.sdate_data = sdate_data;
        this.edate_data = edate_data;
        this.strip_data = strip_data;
        this.etrip_data = etrip_data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expences_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each list is indexed by the same position. If sdate_data has 4 entries and etrip_data
        // has 3, binding position 3 throws IndexOutOfBoundsException.
        holder.txtsdate.setText(sdate_data.get(position));
        holder.txtedate.setText(edate_data.get(position));
        holder.txtstrip.setText(strip_data.get(position));
        holder.txtetrip.setText(etrip_data.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // Only sdate_data decides how many rows are requested.
        return sdate_data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtsdate,txtedate,txtstrip,txtetrip;

        /**
         * The lookups run once per inflated row, and the results are reused whenever the holder is
         * rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtsdate = itemView.findViewById(R.id.txtsdate);
            txtedate = itemView.findViewById(R.id.txtedate);
            txtstrip = itemView.findViewById(R.id.txtstrip);
            txtetrip = itemView.findViewById(R.id.txtetrip);

        }
    }
}
