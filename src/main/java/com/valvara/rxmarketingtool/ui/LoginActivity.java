/*
 * Activity that runs only the BaseActivity setup and sets no layout of its own.
 */
package com.valvara.rxmarketingtool.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
