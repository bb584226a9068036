/*
 * Robolectric tests for SQZService, run through a subclass that records in mListEvents each action
 * intent, message command and local broadcast it handles, plus its call to releaseResources. The
 * first test sends handled and unhandled inputs, runs the main looper and checks which events were
 * recorded and in what order. It also checks that the settings editor writes to the package's
 * preferences file, and that after destroy nothing more is handled. The second test checks the
 * foreground notification and the silent channel that setNotification sets up.
 */
package com.torratec.divingcamera.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQZServiceTest {
    /** The app's service, as it extends SQZService. */
    public static class CameraService extends SQZService {
        /**
         * Holds the events in the order the service handled them, so the tests can compare the
         * exact sequence.
         */
        final List<String> mListEvents = new ArrayList<>();

        @Override
        protected HashMap<String, SQZInterfaceIntentHandler> onGetActionIntentHandlers() {
            HashMap<String, SQZInterfaceIntentHandler> map = new HashMap<>();
            // Handlers are keyed by intent action, and only START_RECORDING has one.
            map.put("START_RECORDING", intent -> mListEvents.add("intent " + intent.getAction()));
            return map;
        }

        @Override
        protected HashMap<Integer, SQZInterfaceMessageHandler> onGetMessageHandlers() {
            HashMap<Integer, SQZInterfaceMessageHandler> map = new HashMap<>();
            // Handlers are keyed by Message.what, and only 1 has one.
            map.put(1, message -> mListEvents.add("message " + message.what));
            return map;
        }

        @Override
        protected HashMap<String, SQZInterfaceCommandReceiver> onGetLocalBroadcastReceivers() {
            HashMap<String, SQZInterfaceCommandReceiver> map = new HashMap<>();
            // Receivers are keyed by broadcast action; only LIGHTS_ON is handled.
            map.put("LIGHTS_ON", (context, intent) -> mListEvents.add("broadcast " + intent.getAction()));
            return map;
        }

        @Override
        protected void releaseResources() {
            mListEvents.add("released");
        }
    }

    @Test
    public void dispatchesIntentsCommandsAndBroadcastsUntilDestroyed() {
        ServiceController<CameraService> controller = Robolectric.buildService(CameraService.class).create();
        CameraService service = controller.get();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(service);

        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent("START_RECORDING"), 0, 1));
        // An action with no handler adds no event.
        controller.withIntent(new Intent("NO_HANDLER")).startCommand(0, 2);
        service.sendMessageCommand(1);
        service.sendMessageCommand(1);
        // There is no handler for what 2, so this adds no event.
        service.sendMessageCommand(2);
        localBroadcastManager.sendBroadcast(new Intent("LIGHTS_ON"));
        localBroadcastManager.sendBroadcast(new Intent("NO_RECEIVER"));
        // Idling the main looper delivers the queued messages and broadcasts before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // a burst of one command runs once
        assertEquals(Arrays.asList("intent START_RECORDING", "message 1", "broadcast LIGHTS_ON"), service.mListEvents);

        // settings go to the file named after the service's package
        service.mSharedPreferencesEditor.putInt("iso", 400).commit();
        // The value is read back through the application context from the same file name, so the
        // editor's commit must have gone to that file.
        assertEquals(400, RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.torratec.divingcamera.libs", Context.MODE_PRIVATE).getInt("iso", 0));

        // This message is sent just before destroy and a broadcast just after it; the expected
        // list has neither, and "released" comes last.
        service.sendMessageCommand(1);
        controller.destroy();
        localBroadcastManager.sendBroadcast(new Intent("LIGHTS_ON"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("intent START_RECORDING", "message 1", "broadcast LIGHTS_ON", "released"), service.mListEvents);
    }

    @Test
    public void setNotificationPutsTheServiceInTheForeground() {
        CameraService service = Robolectric.buildService(CameraService.class).create().get();
        service.setNotification(SQZActivityWebView.class, "Recording", "Recording started", android.R.drawable.ic_menu_camera);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The service is put in the foreground with notification id 100.
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(SQZService.NOTIFICATION_CHANNEL, notification.getChannelId());
        assertEquals("Recording", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(android.R.drawable.ic_menu_camera, notification.getSmallIcon().getResId());
        // The content intent opens the given activity with FLAG_ACTIVITY_CLEAR_TASK set.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SQZActivityWebView.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notificationManager.getNotificationChannel(SQZService.NOTIFICATION_CHANNEL));
        // The channel has no sound, so notifications posted on it play none.
        assertEquals(null, notificationManager.getNotificationChannel(SQZService.NOTIFICATION_CHANNEL).getSound());
    }
}
