/*
 * Persists three values, each in its own private SharedPreferences file whose name matches its
 * key: a billing data string, a send-status flag and a pro-user flag. Getters return a default
 * when nothing has been stored.
 */
package mig.app.photomagix.testinapp;

import android.content.Context;
import android.content.SharedPreferences;

public class InAppSharedPreference {
	
	/**
	 * commit() writes to disk synchronously on the calling thread, and its boolean result is
	 * discarded.
	 */
	public static void set_billing_data(Context context,String data)
	{
		SharedPreferences SP = null;
		SP = context.getSharedPreferences("billing_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor Ed = SP.edit();
		Ed.putString("billing_data",data);
		Ed.commit();
	}
	
	public static String get_billing_data(Context context)
	{
		SharedPreferences SP = null;
		SP = context.getSharedPreferences("billing_data", Context.MODE_PRIVATE);
		// This returns "NA" until set_billing_data has stored a value.
		return SP.getString("billing_data", "NA");
	}
	
	public static void set_billing_send_status(Context context,boolean data)
	{
		SharedPreferences SP = null;
		SP = context.getSharedPreferences("make_billing_send2", Context.MODE_PRIVATE);
		SharedPreferences.Editor Ed = SP.edit();
		Ed.putBoolean("make_billing_send2",data);
		Ed.commit();
	}
	
	public static boolean get_billing_send_status(Context context)
	{
		SharedPreferences SP = null;
		SP = context.getSharedPreferences("make_billing_send2", Context.MODE_PRIVATE);
		// This returns false if set_billing_send_status has never run.
		return SP.getBoolean("make_billing_send2", false);
	}
	
	public static void set_is_pro_user(Context context,boolean data)
	{
		SharedPreferences SP = null;
		SP = context.getSharedPreferences("is_pro_user", Context.MODE_PRIVATE);
		SharedPreferences.Editor Ed = SP.edit();
		Ed.putBoolean("is_pro_user",data);
		Ed.commit();
	}
	
	public static boolean get_is_pro_user(Context context)
	{
		SharedPreferences SP = null;
		SP = context.getSharedPreferences("is_pro_user", Context.MODE_PRIVATE);
		// A fresh install reads false here until set_is_pro_user(context, true) is called.
		return SP.getBoolean("is_pro_user", false);
	}

}
