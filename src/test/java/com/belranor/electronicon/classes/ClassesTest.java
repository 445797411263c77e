package com.belranor.electronicon.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    @Test
    public void loginReplyFlagsMessagesAndSavedInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParseContent parse = new ParseContent(activity);
        assertTrue(parse.isSuccess("{\"employee_id\":\"1\"}"));
        assertFalse(parse.isSuccess("{\"employee_id\":\"0\"}"));
        assertFalse(parse.isSuccess("not json"));
        assertEquals("Wrong password", parse.getErrorMessage("{\"erro_msg\":\"Wrong password\"}"));
        assertEquals("Invalid User Name or Password", parse.getErrorMessage("{}"));

        parse.saveInfo("{\"employee_id\":\"1\",\"data\":[{\"name\":\"Asha\"}]}");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("Asha", prefs.getString("name", null));
    }

    @Test
    public void customerRecordSurvivesAParcel() throws Exception {
        CustomerList customer = new CustomerList(new JSONObject("{\"customer_id\":\"12\",\"company_name\":\"Volt Ltd\"}"));
        Parcel parcel = Parcel.obtain();
        customer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CustomerList copy = CustomerList.CREATOR.createFromParcel(parcel);
        assertEquals("12", copy.getCustomer_id());
        assertEquals("Volt Ltd", copy.getCompany_name());
    }
}
