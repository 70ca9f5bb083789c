/*
 * Caches one ServerMainModel as Gson JSON in the private "AdsModel" preferences under a single
 * key, and reads it back the same way.
 */
package com.dormetec.armnalfsngraf.AdsModel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPref {

    private static final String INFO_DATA = "info_data";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("AdsModel", Context.MODE_PRIVATE);
    }

    public void clearInfoData() {
        preferences.edit().remove(INFO_DATA).apply();
    }

    public ServerMainModel setInfoData(ServerMainModel model) {
        preferences.edit().putString(INFO_DATA, gson.toJson(model)).apply();
        // apply() updates the in-memory preferences at once, so this re-read sees the new string
        // and returns a freshly parsed copy rather than the argument.
        return getInfoData();
    }

    public ServerMainModel getInfoData() {
        // When nothing is stored, getString gives null and Gson's fromJson returns null for null
        // input.
        return gson.fromJson(preferences.getString(INFO_DATA, null), ServerMainModel.class);
    }
}
