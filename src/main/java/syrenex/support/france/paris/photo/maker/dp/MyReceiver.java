/*
 * Posts one reminder notification each time the daily alarm set by HomeActivity fires, on API 11
 * and up. createNotification picks one random index for both titles and messages, so each title is
 * shown with the message at the same position. Tapping the notification opens HomeActivity with
 * CLEAR_TOP and SINGLE_TOP, reusing an instance already on top.
 */
package syrenex.support.france.paris.photo.maker.dp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Random;

public class MyReceiver extends BroadcastReceiver {

	/**
	 * Must keep the same length as titles, four entries, to match nextInt(4) below.
	 */
	private final static String messages[] = {
			"Support France by changing your picture",
			"Did you change your DP of WhatsApp yet?",
			"Share your Picture on social app with tag #\u200eIstandwithFrance",
			"Did you tell about this app to your friends?" };
	private final static String titles[] = { "Good Morning!!",
			"Good morning,Support France",
			"Good morning,\u202a#\u200eIstandwithFrance\u202c", "Good morning,Share app link" };

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			createNotification(context);
		}

	}

	private void createNotification(Context context) {
		try {
			NotificationManager mManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder mBuilder = new Notification.Builder(context);
			// nextInt(4) gives 0 to 3, so each of the four reminders comes up a quarter of the time.
			int index = (new Random()).nextInt(4);
			mBuilder.setContentTitle(titles[index]);
			mBuilder.setWhen(System.currentTimeMillis());
			// Lollipop and later get a separate notification icon.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				mBuilder.setSmallIcon(R.drawable.notification);
			else
				mBuilder.setSmallIcon(R.drawable.icon);
			Intent mIntent = new Intent(context, HomeActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingNotificationIntent = PendingIntent
					.getActivity(context, 0, mIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(pendingNotificationIntent);
			mBuilder.setAutoCancel(true);
			mBuilder.setContentText(messages[index]);
			// High priority with an empty vibration pattern, on Lollipop and later only.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				mBuilder.setPriority(Notification.PRIORITY_HIGH).setVibrate(
						new long[0]);
			Notification notification = mBuilder.build();
			notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			// The fixed id 1 makes each reminder replace the previous one instead of stacking.
			mManager.notify(1, notification);
		} catch (Exception e) {

		}

	}
}
