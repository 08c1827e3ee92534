/*
 * Saves the application context in a static field at process start, so other code can reach it
 * without a Context; it stays null until onCreate runs.
 */
package com.NorreFen.Android.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.NorreFen.Android.service.LoginService;

public class MainApplication extends Application {

    private static final String TAG = "Init";
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }

    /**
     * The intent is built from applicationContext, so this needs onCreate to have run first.
     */
    private void startLoginService() {
        Intent mLoginService = new Intent(applicationContext, LoginService.class);
        startService(mLoginService);
    }

}
