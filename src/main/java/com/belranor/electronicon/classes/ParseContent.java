/*
 * Interprets JSON responses from the login service. isSuccess treats a response as successful when
 * its employee_id value equals "1", ignoring case. getErrorMessage returns the erro_msg value, or
 * a fixed message when that cannot be read. saveInfo sets the login flag through PreferenceHelper
 * and, on success, stores the name from the data array. The same PreferenceHelper, created in the
 * constructor from the activity, backs both writes.
 */
package com.belranor.electronicon.classes;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseContent {

	ArrayList<HashMap<String, String>> arraylist;

	/**
	 * Success is judged from this key alone, by comparing its value with "1".
	 */
	private final String KEY_SUCCESS = "employee_id";
	private final String KEY_MSG = "erro_msg";
	private final String KEY_AddressList = "addressList";
	private final String KEY_DATA = "Data";

	private ArrayList<HashMap<String, String>> hashMap;

	private Activity activity;

	PreferenceHelper preferenceHelper;

	public ParseContent(Activity activity) {
		this.activity = activity;
		preferenceHelper = new PreferenceHelper(activity);
	}

	public boolean isSuccess(String response) {

		try {

			JSONObject jsonResponse = new JSONObject(response);
			// optString does not throw on a missing key, so a missing flag just fails the
			// comparison. Only text that is not a JSON object reaches the catch, and both paths
			// return false.
			if (jsonResponse.optString(KEY_SUCCESS).equalsIgnoreCase("1")) {

				return true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getErrorMessage(String response) {

		try {

			JSONObject jsonResponse = new JSONObject(response);
			// If the text is not JSON or lacks erro_msg, the catch returns the fixed fallback
			// message instead.
			return jsonResponse.getString(KEY_MSG);

		} catch (JSONException e) {
			e.printStackTrace();
			return "Invalid User Name or Password";
		}
	}

	public void saveInfo(String response) {

		// The login flag is stored before any parsing, so it stays set even when the response is
		// malformed or reports failure.
		preferenceHelper.putIsLogin(true);
		try {

			JSONObject jsonResponse = new JSONObject(response);
			// Unlike isSuccess, getString throws when the key is missing, and the catch below then
			// skips storing the name.
			if (jsonResponse.getString(KEY_SUCCESS).equalsIgnoreCase("1")) {

				JSONArray dataArray = jsonResponse.getJSONArray("data");

				// Each element overwrites the stored name, so the last one wins. For data
				// [{"name":"A"},{"name":"B"}], "B" is kept, and an empty array stores nothing.
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject itemobj = dataArray.getJSONObject(i);
					preferenceHelper.putName(itemobj.getString("name"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

}
