/*
 * Mutable bean of four strings with a getter and setter each and no checks, so any field may be
 * null or empty. Attendee rows read back from the people table fill it with the name, company and
 * mobile typed into the dialog.
 */
package com.belranor.electronicon;

public class ContactModel {
    private String ID;
    private String firstName;
    private String cname;
    private String mobile;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
