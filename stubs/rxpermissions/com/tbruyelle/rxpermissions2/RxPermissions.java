package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2): only the members this app calls.
// Permissions already granted are answered at once; the others are asked for through a headless
// fragment, and each answer is emitted when the system returns it.
public class RxPermissions {
    static final String TAG = "RxPermissions";
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Context mContext;
    private final RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mContext = activity;
        mFragment = getRxPermissionsFragment(activity.getSupportFragmentManager());
    }

    public RxPermissions(Fragment fragment) {
        mContext = fragment.requireActivity();
        mFragment = getRxPermissionsFragment(fragment.getChildFragmentManager());
    }

    /** Made here, on the main thread, since the requests may be subscribed on another thread. */
    private static RxPermissionsFragment getRxPermissionsFragment(FragmentManager fragmentManager) {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Emits once: true if every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(results -> {
            for (Permission p : results) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Emits one Permission for each permission, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            final List<String> unrequested = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(permission, true, false)));
                } else {
                    results.add(mFragment.subjectFor(permission));
                    unrequested.add(permission);
                }
            }
            if (!unrequested.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(() -> mFragment.requestPermissions(
                        unrequested.toArray(new String[0]), PERMISSIONS_REQUEST_CODE));
            }
            return Observable.concat(results);
        });
    }
}
