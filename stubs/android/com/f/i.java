/*
 * Stand-in for the keyboard helper the app calls as com.f.i.a(ViewGroup) (AccountFragment),
 * from an unidentified library: written from that call, not the library's code. It hides the soft
 * keyboard from the view's window.
 */
package com.f;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public final class i {

    private i() {
    }

    public static void a(ViewGroup view) {
        if (view == null) return;
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
