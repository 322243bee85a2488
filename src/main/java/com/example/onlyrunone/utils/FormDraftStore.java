/*
 * Keeps the draft in a private SharedPreferences file named form_draft, reached through the
 * application instance, with one string per key. Saves go through apply, so the write to disk
 * happens in the background, but a read sees the new value right away.
 */
package com.example.onlyrunone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.BaseApplication;

/**
 * The registration draft. Each step saves its values here and later steps read them back; an
 * unsaved value reads as null.
 */
public class FormDraftStore {

    /**
     * Fetched on every call rather than cached; every caller in the process gets the same file.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("form_draft", Context.MODE_PRIVATE);
    }

    /**
     * Saving null removes the key, which then reads as null again.
     */
    private static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Expected as space-separated levels, which getDistrict relies on.
     */
    public static void saveRegion(String region) {
        save("region", region);
    }

    public static void saveMarketType(String marketType) {
        save("marketType", marketType);
    }

    public static void saveMarketTypeId(String marketTypeId) {
        save("marketTypeId", marketTypeId);
    }

    public static void saveMoney(String money) {
        save("money", money);
    }

    public static void saveRegistrationOffice(String office) {
        save("registrationOffice", office);
    }

    public static void saveAreaId(String areaId) {
        save("areaId", areaId);
    }

    public static void saveIndustryId(String industryId) {
        save("industryId", industryId);
    }

    public static void saveOfficeId(String officeId) {
        save("officeId", officeId);
    }

    public static void saveEntName(String entName) {
        save("entName", entName);
    }

    public static void saveAddress(String address) {
        save("address", address);
    }

    public static void saveScope(String scope) {
        save("scope", scope);
    }

    public static String getRegion() {
        return prefs().getString("region", null);
    }

    public static String getMoney() {
        return prefs().getString("money", null);
    }

    public static String getMarketType() {
        return prefs().getString("marketType", null);
    }

    /** The district is the last level of the saved region text "省 市 区". */
    public static String getDistrict() {
        // For "A B C" it returns "C". With no space the whole text comes back, because lastIndexOf
        // gives -1 and substring then starts at 0.
        String region = getRegion();
        return region == null ? null : region.substring(region.lastIndexOf(' ') + 1);
    }
}
