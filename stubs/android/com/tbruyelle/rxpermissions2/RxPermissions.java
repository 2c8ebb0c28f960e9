/*
 * Stand-in for RxPermissions2 (com.tbruyelle.rxpermissions2): a small replacement written from
 * this app's calls, not the library's code. request() emits true at once when every permission
 * is already granted; otherwise, on subscription, it asks through a headless child fragment
 * (tag TAG in the fragment's child FragmentManager) and emits whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    /** Tag of the headless RxPermissionsFragment in the fragment's child FragmentManager. */
    public static final String TAG = "RxPermissions";

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (allGranted(fragment.requireContext(), permissions)) return Observable.just(true);
            FragmentManager fm = fragment.getChildFragmentManager();
            RxPermissionsFragment headless = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (headless == null) {
                headless = new RxPermissionsFragment();
                fm.beginTransaction().add(headless, TAG).commitNowAllowingStateLoss();
            }
            return headless.ask(permissions);
        });
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
