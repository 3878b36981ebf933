/*
 * Abstract fragment that records in isvisible whether its user-visible hint is set. It calls the
 * subclass's lazyLoad every time the hint becomes true, including repeats.
 */
package com.wu.caretc.base;

import android.support.v4.app.Fragment;

public abstract class Base_Fragment extends Fragment {
    public boolean isvisible;

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isvisible = true;
            onVisible();
        } else {
            isvisible = false;
            onInVisible();
        }
    }

    private void onInVisible() {
    }

    private void onVisible() {
        lazyLoad();
    }

    public abstract void lazyLoad();
}
