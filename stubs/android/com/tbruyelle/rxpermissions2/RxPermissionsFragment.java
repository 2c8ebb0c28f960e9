/*
 * Stand-in for RxPermissions2's headless fragment (com.tbruyelle.rxpermissions2): a small
 * replacement written from this app's calls, not the library's code. It asks the system for the
 * permissions; onRequestPermissionsResult emits true when every result is PERMISSION_GRANTED.
 * Asking again while an answer is pending waits for that same answer.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private PublishSubject<Boolean> pending;

    Observable<Boolean> ask(String[] permissions) {
        if (pending == null) {
            pending = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
        }
        return pending;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending;
        if (subject == null) return;
        pending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        subject.onNext(granted);
        subject.onComplete();
    }
}
