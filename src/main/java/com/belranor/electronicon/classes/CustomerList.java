/*
 * Holds a customer id and company name, built from a JSON object or rebuilt from a Parcel so
 * instances can be passed between Android components. writeToParcel and the private Parcel
 * constructor must write and read the two strings in the same order, because a Parcel carries no
 * field names.
 */
package com.belranor.electronicon.classes;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerList implements Parcelable {


    private String customer_id, company_name;

    public CustomerList(JSONObject object){

        // A missing key throws JSONException, which is only printed. If customer_id is missing,
        // both fields stay null. If only company_name is missing, the id is kept and the name
        // stays null.
        try {
            this.customer_id = object.getString("customer_id");
            this.company_name = object.getString("company_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The read order must match writeToParcel: the id first, then the name.
     */
    private CustomerList(Parcel in){
        this.customer_id = in.readString();
        this.company_name = in.readString();
    }
    @Override

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(this.customer_id);
        dest.writeString(this.company_name);
    }
    /**
     * Parcelable requires this static CREATOR to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<CustomerList> CREATOR = new Creator<CustomerList>() {
        @Override
        public CustomerList createFromParcel(Parcel source) {
            return new CustomerList(source);
        }

        @Override
        public CustomerList[] newArray(int size) {
            return new CustomerList[size];
        }
    };

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
