/*
 * Common base for the app's list fragments; it defers creation to Fragment and adds no behaviour.
 */
package com.valvara.rxmarketingtool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

}
