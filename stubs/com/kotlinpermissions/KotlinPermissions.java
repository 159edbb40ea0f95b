// Stand-in for the KotlinPermissions library, which no registry here serves: asks Android, through
// Activity.requestPermissions, for the permissions that aren't granted, and answers the callbacks
// once the activity resumes after Android's question.
package com.kotlinpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KotlinPermissions {
    public static PermissionCore with(Activity activity) {
        return new PermissionCore(activity);
    }

    public interface ResponsePermissionCallback {
        void onResult(List<String> permissionResult);
    }

    public static final class PermissionCore implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private List<String> permissions = new ArrayList<>();
        private ResponsePermissionCallback accepted, denied, foreverDenied;

        PermissionCore(Activity activity) {
            this.activity = activity;
        }

        public PermissionCore permissions(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public PermissionCore onAccepted(ResponsePermissionCallback callback) {
            accepted = callback;
            return this;
        }

        public PermissionCore onDenied(ResponsePermissionCallback callback) {
            denied = callback;
            return this;
        }

        public PermissionCore onForeverDenied(ResponsePermissionCallback callback) {
            foreverDenied = callback;
            return this;
        }

        public void ask() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                answer(accepted, permissions);
                return;
            }
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }

        // Android will no longer ask for a denied permission whose rationale it doesn't show.
        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed != activity) return;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            List<String> refused = new ArrayList<>(), forever = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    (activity.shouldShowRequestPermissionRationale(permission) ? refused : forever).add(permission);
                }
            }
            if (refused.isEmpty() && forever.isEmpty()) answer(accepted, permissions);
            if (!refused.isEmpty()) answer(denied, refused);
            if (!forever.isEmpty()) answer(foreverDenied, forever);
        }

        private static void answer(ResponsePermissionCallback callback, List<String> result) {
            if (callback != null) callback.onResult(result);
        }

        @Override public void onActivityCreated(Activity a, Bundle state) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
        @Override public void onActivityDestroyed(Activity a) {}
    }
}
