package com.valvara.rxmarketingtool.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of the activities here; it adds no behaviour to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {

}
