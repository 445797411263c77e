/*
 * Shared string constants: two skill JSON keys, the JSON array key, the login endpoint and the
 * employee id preference key.
 */
package com.belranor.electronicon;

public class Config {

    public static final String TAG_KEYSKILLSRNO = "keyskillsrno";
    public static final String TAG_SKILLNAME = "keyskill_name";
    public static final String JSON_ARRAY = "data";
    public static final String url = "https://crm.app-server.example/new_crm/webservice_post/login.php";
    public static final String USER_ID = "employee_id";


}
