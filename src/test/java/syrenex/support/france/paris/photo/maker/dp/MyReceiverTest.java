/*
 * Calls MyReceiver.onReceive directly with an empty intent and checks the notification it posts.
 */
package syrenex.support.france.paris.photo.maker.dp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void reminderOpensTheHomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(app, new Intent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted with id 1, and its content intent must open HomeActivity.
        Notification reminder = shadowOf(manager).getNotification(1);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
