package com.mob;

import android.content.Context;

/**
 * Stand-in for the SMS SDK vendor's start-up call (a sign-in service, not served): keeps the
 * application context and keys it is given.
 */
public class MobSDK {
	private static Context context;
	private static String appKey;
	private static String appSecret;

	public static void init(Context context, String appKey, String appSecret) {
		MobSDK.context = context.getApplicationContext();
		MobSDK.appKey = appKey;
		MobSDK.appSecret = appSecret;
	}
}
