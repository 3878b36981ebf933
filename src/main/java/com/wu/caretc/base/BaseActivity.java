/*
 * FragmentActivity base whose only override forwards the persistable-state onCreate to the
 * superclass unchanged.
 */
package com.wu.caretc.base;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

}
