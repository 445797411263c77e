/*
 * Plain holder for one discussion record: an id, a discussion point, an action point, a
 * responsible person, a meeting date and a total, all kept as strings. The six-argument
 * constructor fills every field at once, while the no-argument constructor leaves all of them null
 * for the setters to fill. No field is checked or converted, so any format rules for dates or
 * totals are up to the callers.
 */
package com.belranor.electronicon.classes;

public class DiscussionModel {
    private String disc_point;
    private String action_point;
    private String respo_per;
    private String meet_date;
    /**
     * The total is stored as text, so any arithmetic on it needs parsing by the caller.
     */
    private String total;
    private String ID;


    /**
     * ID comes first here even though it is declared last, so positional callers must pass it
     * before disc_point.
     */
    public DiscussionModel(String ID, String disc_point, String action_point, String respo_per, String meet_date, String total) {
        this.ID = ID;
        this.disc_point = disc_point;
        this.action_point = action_point;
        this.respo_per = respo_per;
        this.meet_date = meet_date;
        this.total= total;
    }

    /**
     * Every field stays null until its setter is called.
     */
    public DiscussionModel() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDisc_point() {
        return disc_point;
    }

    public void setDisc_point(String disc_point) {
        this.disc_point = disc_point;
    }

    public String getAction_point() {
        return action_point;
    }

    public void setAction_point(String action_point) {
        this.action_point = action_point;
    }

    public String getRespo_per() {
        return respo_per;
    }

    public void setRespo_per(String respo_per) {
        this.respo_per = respo_per;
    }

    public String getMeet_date() {
        return meet_date;
    }

    public void setMeet_date(String meet_date) {
        this.meet_date = meet_date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
