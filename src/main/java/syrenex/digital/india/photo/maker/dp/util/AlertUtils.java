/*
 * Builds and shows the app's alert dialogs: a notice when storage is missing, rating prompts, a
 * tell-a-friend share prompt and an exit confirmation. Each dialog gets a theme through
 * `getAlertDialoBuilder`, which chooses it by SDK level, and is shown through `runOnUiThread`, so
 * callers may run on any thread. `launchedApp` keeps the launch count and the last launch time in
 * the "rating" preferences to decide whether to ask for a rating, while the other entry points
 * decide at random. `showTellFriend` may hand off to `AdManager` instead of showing a dialog.
 */
package syrenex.digital.india.photo.maker.dp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;

import java.util.Random;

import syrenex.support.france.paris.photo.maker.dp.R;

public class AlertUtils {
    public static AlertDialog.Builder getAlertDialoBuilder(Activity activity) {
        AlertDialog.Builder alBuilder = new AlertDialog.Builder(activity);
        // The Material light theme applies on API 21 and up, the device default on 14 to 20 and
        // Holo light on 11 to 13; older devices keep the plain builder created above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            alBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            alBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        }
        return alBuilder;
    }

    /**
     * Returns true when external storage is mounted. Otherwise it queues a non-cancelable notice
     * on the UI thread and returns false at once, before the dialog appears.
     */
    public static boolean checkStorageState(final Activity activity) {
        boolean result = false;
        if (isStorageAvailable()) {
            result = true;
        } else {
            final AlertDialog.Builder alBuilder = getAlertDialoBuilder(activity);
            alBuilder.setTitle("Storage not Mounted");
            alBuilder.setMessage("SD card not inserted");
            alBuilder.setCancelable(false);
            alBuilder.setPositiveButton(android.R.string.ok, null);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    alBuilder.create().show();
                }
            });
        }
        return result;
    }

    public static void launchedApp(final Activity activity) {
        boolean showRating = false;
        if (activity != null) {
            SharedPreferences mPreferences = activity.getSharedPreferences("rating", Context.MODE_PRIVATE);
            int totalCount = mPreferences.getInt("lauchCount", 0);
            // On the first launch there is no stored time, so the default is now and the gap works
            // out to zero.
            long time = mPreferences.getLong("time", System.currentTimeMillis() / 1000L);
            SharedPreferences.Editor editor = mPreferences.edit();
            // The old time is read before the new one is stored, so `tD` is the gap since the
            // previous launch; for example, a stored 1000 s and a current 5000 s give 4000 s.
            editor.putLong("time", System.currentTimeMillis() / 1000L);
            totalCount++;
            editor.putInt("lauchCount", totalCount);
            // `commit` writes synchronously, so the new count is saved before any dialog opens.
            editor.commit();
            long tD = System.currentTimeMillis() / 1000L - time;
            // Below 50 launches the dialog shows on counts 3, 8, 13, and so on, or after a gap
            // over one hour (3600 s). From 50 to 120 it shows on 53, 63, 73, and so on, or after a
            // gap over six hours (21600 s). Above 120 it shows on 128, 153, 178, and so on, or
            // after a gap over twelve hours (43200 s).
            if (totalCount < 50) {
                if (totalCount % 5 == 3 || tD > 3600L) {
                    showRating = true;
                }
            } else if (totalCount <= 120) {
                if (totalCount % 10 == 3 || tD > 21600L) {
                    showRating = true;
                }
            } else if (totalCount > 120) {
                if (totalCount % 25 == 3 || tD > 43200L) {
                    showRating = true;
                }
            }
        }
        if (showRating)
            showRateDialog(activity);
    }

    public static void shouldShowRateDialog(Activity activity) {
        if (activity != null) {
            // `nextInt(6)` returns 0 to 5, so the dialog appears on about one call in six.
            if (new Random().nextInt(6) == 3) {
                showRateDialog(activity);
            }
        }
    }


    /**
     * The Rate button hands off to `ActionUtils.rate`, and Cancel only closes the dialog.
     */
    private static void showRateDialog(final Activity activity) {
        final String appName = activity.getString(R.string.app_name);
        final AlertDialog.Builder alBuilder = getAlertDialoBuilder(activity);
        alBuilder.setTitle("Welcome back ");
        alBuilder.setMessage("If you love this app "+appName + "\nPlease take a moment to rate this app with 5 star");
        alBuilder.setCancelable(true);
        alBuilder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new ActionUtils(activity).rate();
            }
        });
        alBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        activity.runOnUiThread(new Runnable() {
            public void run() {
                alBuilder.create().show();
            }
        });
    }

    public static void showTellFriend(Activity activity, DialogInterface.OnClickListener clickListener) {

        // Half the time nothing happens. Otherwise `nextInt(10) == 1` shows the share dialog,
        // which is 1 in 20 calls overall, and the other 9 in 20 calls try a more-apps ad.
        boolean show = new Random().nextBoolean();

        if (!show) {
            show = new Random().nextInt(10) == 1;
            if (!show) {
                //show more apps
                AdManager.getInstance().showMoreApps();
            } else {
                //show tell friend
                final AlertDialog.Builder alBuilder = AlertUtils.getAlertDialoBuilder(activity);
                alBuilder.setMessage("Tell friend about this app");
                alBuilder.setCancelable(true);
                // The caller's listener carries out the share; this class only shows the prompt.
                alBuilder.setPositiveButton("Share", clickListener);
                alBuilder.setNegativeButton("Cancel", null);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        alBuilder.create().show();
                    }
                });
            }
        }
    }


    public static void exitApp(final Activity activity) {
        final AlertDialog.Builder alBuilder = getAlertDialoBuilder(activity);
        // In two calls out of three this is a plain yes/no exit prompt. In the third it is a
        // rating prompt, whose negative button also finishes the activity.
        if (new Random().nextInt(3) < 2) {
            alBuilder.setMessage("Do you want to exit from App?");
            alBuilder.setCancelable(true);
            alBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
            alBuilder.setNegativeButton("No", null);
        } else {
            //for rate app
            final String appName = activity.getString(R.string.app_name);
            alBuilder.setTitle("Rate App");
            alBuilder.setMessage("If you love this app "+appName + "\nPlease take a moment to rate this app with 5 star");
            alBuilder.setCancelable(true);
            alBuilder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new ActionUtils(activity).rate();
                }
            });
            alBuilder.setNegativeButton("Exit app", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
            alBuilder.setNeutralButton("Cancel", null);
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                alBuilder.create().show();
            }
        });
    }

    /**
     * An exception while reading the state counts as storage being unavailable.
     */
    private static boolean isStorageAvailable() {
        try {
            String state = Environment.getExternalStorageState();
            return state.equals(Environment.MEDIA_MOUNTED);

        } catch (Exception e) {
            return false;
        }
    }
}
