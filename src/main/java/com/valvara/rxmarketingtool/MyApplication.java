/*
 * Application subclass that only runs the default startup and adds no setup of its own.
 */
package com.valvara.rxmarketingtool;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
