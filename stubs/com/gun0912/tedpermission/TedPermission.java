// Stand-in for TedPermission 2.x's entry point (com.gun0912.tedpermission.TedPermission), which no registry
// serves: checks and requests runtime permissions and reports to the served PermissionListener.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private static final int REQUEST_CODE = 0x7ED;

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * check(): when every permission is granted, onPermissionGranted() at once. Otherwise, from an
     * Activity, the rationale (if set) is shown first, then the system request; when the activity
     * comes back from the request the permissions are checked again and the listener hears
     * onPermissionGranted() or onPermissionDenied(the ones still missing), the latter after the
     * "denied" dialog (if a denied message is set) is closed. Without an Activity nothing can be
     * asked, so the missing ones are reported as denied.
     */
    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private CharSequence rationaleTitle;
        private CharSequence rationaleMessage;
        private CharSequence deniedTitle;
        private CharSequence deniedMessage;
        private CharSequence gotoSettingButtonText;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRationaleTitle(int stringRes) {
            rationaleTitle = context.getText(stringRes);
            return this;
        }

        public Builder setRationaleMessage(int stringRes) {
            rationaleMessage = context.getText(stringRes);
            return this;
        }

        public Builder setDeniedTitle(CharSequence title) {
            deniedTitle = title;
            return this;
        }

        public Builder setDeniedMessage(CharSequence message) {
            deniedMessage = message;
            return this;
        }

        public Builder setGotoSettingButtonText(CharSequence text) {
            gotoSettingButtonText = text;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions.clone();
            return this;
        }

        public void check() {
            if (listener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            List<String> missing = notGranted();
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            // A context that is not an Activity gets every missing permission reported as denied
            // without any request; TedPermission starts an activity of its own and can ask from
            // any context.
            if (!(context instanceof Activity)) {
                listener.onPermissionDenied(missing);
                return;
            }
            final Activity activity = (Activity) context;
            final String[] toRequest = missing.toArray(new String[0]);
            if (rationaleMessage != null && !activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setTitle(rationaleTitle)
                        .setMessage(rationaleMessage)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request(activity, toRequest);
                            }
                        })
                        .show();
            } else {
                request(activity, toRequest);
            }
        }

        private List<String> notGranted() {
            List<String> missing = new ArrayList<String>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        /**
         * The system request pauses the activity while it is shown; the answer is read when the
         * activity resumes after that pause.
         */
        private void request(final Activity activity, String[] toRequest) {
            final Application application = activity.getApplication();
            // The answer is read from the permission state once the activity has paused and
            // resumed, not from a request callback. TedPermission instead runs the request in an
            // activity of its own and reports from that activity's result callback.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private boolean paused;

                @Override
                public void onActivityPaused(Activity a) {
                    if (a == activity) {
                        paused = true;
                    }
                }

                @Override
                public void onActivityResumed(Activity a) {
                    if (a == activity && paused) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        reportResult(activity);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
            ActivityCompat.requestPermissions(activity, toRequest, REQUEST_CODE);
        }

        private void reportResult(final Activity activity) {
            final List<String> missing = notGranted();
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            if (deniedMessage == null || activity.isFinishing()) {
                listener.onPermissionDenied(missing);
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(deniedTitle)
                    .setMessage(deniedMessage)
                    .setNegativeButton(android.R.string.cancel, null);
            if (gotoSettingButtonText != null) {
                dialog.setPositiveButton(gotoSettingButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // The positive button also dismisses the dialog, so onPermissionDenied
                        // fires at once with the list from before the settings screen opens;
                        // TedPermission instead checks again when the user comes back from the
                        // settings screen.
                        activity.startActivity(intent);
                    }
                });
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    listener.onPermissionDenied(missing);
                }
            });
            dialog.show();
        }
    }
}
