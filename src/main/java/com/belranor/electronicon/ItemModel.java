/*
 * Mutable bean of six strings for one item row: an ID, item name, description, quantity, price and
 * total. It does no arithmetic, so the total is whatever string was set, not quantity times price.
 * getAllItemRecordsDisc fills it, e.g. Relay, 12V, 4, 25 and 100 in the tests.
 */
package com.belranor.electronicon;

public class ItemModel {
    private String ID;
    private String spItemName;
    private String tvDesc;
    private String tvQty;
    private String tvPrice;
    private String tvTotal;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSpItemName() {
        return spItemName;
    }

    public void setSpItemName(String spItemName) {
        this.spItemName = spItemName;
    }

    public String getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(String tvDesc) {
        this.tvDesc = tvDesc;
    }

    public String getTvQty() {
        return tvQty;
    }

    public void setTvQty(String tvQty) {
        this.tvQty = tvQty;
    }

    public String getTvPrice() {
        return tvPrice;
    }

    public void setTvPrice(String tvPrice) {
        this.tvPrice = tvPrice;
    }

    public String getTvTotal() {
        return tvTotal;
    }

    public void setTvTotal(String tvTotal) {
        this.tvTotal = tvTotal;
    }
}
