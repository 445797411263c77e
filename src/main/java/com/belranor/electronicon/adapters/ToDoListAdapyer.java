/*
 * Shows to-do rows in a RecyclerView using five parallel string lists: company name, contact
 * person, responsible person, mobile and date. The constructor keeps the caller's list references,
 * onCreateViewHolder inflates item_todo_list, and each ViewHolder caches its five TextViews.
 * onBindViewHolder fills the views from the same index of every list. The row count comes from
 * cname_data alone, so the other lists must be at least as long.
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

public class ToDoListAdapyer extends RecyclerView.Adapter<ToDoListAdapyer.ViewHolder> {
    private Context mContext;

    /**
     * The constructor replaces these empty lists with its arguments, and a null one fails only
     * when rows are counted or bound.
     */
    ArrayList<String> cname_data = new ArrayList<>();
    ArrayList<String> cperson_data = new ArrayList<>();
    ArrayList<String> responsible_data = new ArrayList<>();
    ArrayList<String> mobile_data = new ArrayList<>();
    ArrayList<String> date_data = new ArrayList<>();


    public ToDoListAdapyer(Context context, ArrayList<String> cname_data, ArrayList<String> cperson_data,
                          ArrayList<String> responsible_data, ArrayList<String> mobile_data,
                          ArrayList<String> date_data){
        this.mContext = context;
        this.cperson_data = cperson_data;
        this.responsible_data = responsible_data;
        this.mobile_data = mobile_data;
        this.date_data = date_data;
        this.cname_data = cname_data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // One position indexes all five lists, so they must stay aligned. With 5 names and 4
        // dates, binding position 4 throws IndexOutOfBoundsException.
        holder.txtcname.setText(cname_data.get(position));
        holder.txtcperson.setText(cperson_data.get(position));
        holder.txtresponsible.setText(responsible_data.get(position));
        holder.txtmobile.setText(mobile_data.get(position));
        holder.txtdate.setText(date_data.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The number of rows is the size of cname_data only.
        return cname_data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtcname,txtcperson,txtresponsible,txtmobile,txtdate;

        /**
         * The view lookups happen once here, not on every bind, because RecyclerView reuses
         * holders.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtcname = itemView.findViewById(R.id.txtcname);
            txtcperson = itemView.findViewById(R.id.txtcperson);
            txtresponsible = itemView.findViewById(R.id.txtresponsible);
            txtmobile = itemView.findViewById(R.id.txtmobile);
            txtdate = itemView.findViewById(R.id.txtdate);

        }
    }
}
