package com.fenririx.Engine;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CurrentInfoManager {

    public static boolean setUserInfo(Context context, String age,
                                      String gender, String email) {
        boolean result = false;
        EngineConfigSharedData pref = new EngineConfigSharedData(context);


        if (EngineUtility.isNotNull(age)) {
            pref.setAge(age);
            AppConstants.ADS_AGE = age;
            setAget(age);
        }

        if (EngineUtility.isNotNull(gender)) {
            pref.setGender(gender);
        }

        return result;
    }

    private static void setAget(String age) {

        try {
            DateFormat formatter = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
            formatter.parse(age);

        } catch (Exception ex) {

        }


    }




}
