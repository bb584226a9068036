package com.torratec.divingcamera.libs;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * Abstract class for service
 */

public abstract class SQZService extends Service
 {

    public boolean                      mbFlagRunning;
    public static final String          NOTIFICATION_CHANNEL       = "TorraTecDivingCameraChannel";

    protected SharedPreferences         mSharedPreferences         = null;
    protected SharedPreferences.Editor  mSharedPreferencesEditor   = null;
    protected LocalBroadcastManager     mLocalBroadcastManager     = null;

    protected Notification              mNotification              = null;
    protected NotificationCompat.Builder mNotificationBuilder      = null;

    protected HashMap<Integer, SQZInterfaceMessageHandler>      mHashMapMessageHandlers       = null;
    protected HashMap<String,  SQZInterfaceIntentHandler>       mHashMapActionIntentHandlers  = null;
    protected HashMap<String,  SQZInterfaceCommandReceiver>     mHashMapLocalBroadcastReceivers  = null;

    protected String                    mstrPackageName            = null; // app package name

    protected abstract HashMap<String,  SQZInterfaceIntentHandler> onGetActionIntentHandlers();
    protected abstract HashMap<Integer, SQZInterfaceMessageHandler> onGetMessageHandlers();
    protected abstract HashMap<String,  SQZInterfaceCommandReceiver> onGetLocalBroadcastReceivers();

    protected void releaseResources(){
        // child classes override to release resources
    }



    public void setLightsOn(){
        // child classes override to set lights on
    }

    public void setLightsBlink( int iMilliSeconds ){
        // child classes override to blink lights
    }


    /**
     * This is a receiver for LocalBroadcast events
     */
    protected BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread; only actions registered in onCreate reach here, since the
            // filter was built from the same map's keys.
            String strAction = intent.getAction();

            if (mHashMapLocalBroadcastReceivers.containsKey(strAction) == true) {
                SQZInterfaceCommandReceiver commandReceiver = mHashMapLocalBroadcastReceivers.get(strAction);
                commandReceiver.onCommandReceived(context, intent);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drop pending commands first so no handler runs against resources freed by
        // releaseResources.
        mHandlerWorker.removeCallbacksAndMessages(null);

        // The receiver was registered only when this map was non-null, so unregistering is guarded
        // the same way.
        if (mHashMapLocalBroadcastReceivers != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
        }

        // Subclass cleanup runs before super.onDestroy so the service context is still usable.
        releaseResources();

        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * This handler is used to perform some actions by messages - commands
     * send commands to this handler to dispatch them to the registered message handlers
     */
    Handler mHandlerWorker = new Handler() {
        // Dispatches by msg.what to the handler registered for that command; unknown or
        // null-mapped commands are ignored.
        @Override
        public void handleMessage(Message msg) {
            if(mHashMapMessageHandlers != null) {
                if (mHashMapMessageHandlers.containsKey(msg.what) == true) {
                    if (mHashMapMessageHandlers.get(msg.what) != null) {
                        mHashMapMessageHandlers.get(msg.what).onMessage(msg);
                    }
                }
            }

            // Clears any other queued messages with the same what, so a burst of identical
            // commands collapses into one run.
            removeMessages(msg.what);
        }
    };

    /**
     * Send a command message to the worker handler
     *
     * @param iCommand
     */
    protected void sendMessageCommand(int iCommand) {
        // Message.obtain reuses pooled messages; the message must not be touched after sending.
        Message mMessageWorking = Message.obtain();
        mMessageWorking.what = iCommand;
        mHandlerWorker.sendMessage(mMessageWorking);
    }

    /**
     * Send a command message to the worker handler
     *
     * @param mMessageWorking
     */
    protected void sendMessageCommand(Message mMessageWorking) {
        mHandlerWorker.sendMessage(mMessageWorking);
    }



    /**
     * The system calls this method when another component, such as an activity, requests that
     * the service be started, by calling startService(). Once this method executes,
     * the service is started and can run in the background indefinitely.
     * If you implement this, it is your responsibility to stop the service when its work is
     * done, by calling stopSelf() or stopService(). (If you only want to provide
     * binding, you don't need to implement this method.)
     */
    @Override
    public int onStartCommand( Intent intent, int iFlags, int iStartId ) {
        int iStartMode = START_NOT_STICKY;

        if ( mHashMapActionIntentHandlers != null ) {
            // intent can be null when the system redelivers a start, which START_NOT_STICKY avoids
            // for restarts after kill.
            String strAction = intent.getAction();

            // Actions with no registered handler are accepted and ignored.
            if( mHashMapActionIntentHandlers.containsKey( strAction ) == true ) {
                SQZInterfaceIntentHandler intentHandler = mHashMapActionIntentHandlers.get(strAction);
                intentHandler.onIntent( intent );
            }
        }

        // START_NOT_STICKY means a killed service is not recreated until started again.
        return iStartMode;  /// iStartMode In this case, we don't care if the service is restarted or not, so we return START_NOT_STICKY = 2
    }



    /**
     * Called by the system when the service is first created.
     * This is where you should do all of your app startup work.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Uses the concrete subclass's package, so each service gets its own preferences file.
        mstrPackageName = this.getClass().getPackage().getName();

        // create local broadcaster listeners
        mHashMapMessageHandlers = onGetMessageHandlers();
        mHashMapActionIntentHandlers = onGetActionIntentHandlers();
        mHashMapLocalBroadcastReceivers = onGetLocalBroadcastReceivers();

        // Obtained even when there are no receivers, so onDestroy can always reference it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        if (mHashMapLocalBroadcastReceivers != null) {
            IntentFilter ifLocalBroadcasrReceiver = new IntentFilter();
            // The filter holds exactly the map's keys; an empty map registers a receiver that
            // matches nothing.
            for( String strAction : mHashMapLocalBroadcastReceivers.keySet() ){
                ifLocalBroadcasrReceiver.addAction(strAction);
            }
            mLocalBroadcastManager.registerReceiver(mLocalBroadcastReceiver, ifLocalBroadcasrReceiver);
        }



        // for saving some settings
        mSharedPreferences = getSharedPreferences( mstrPackageName, Context.MODE_PRIVATE );
        // A single shared editor; callers must commit or apply their own changes.
        mSharedPreferencesEditor = mSharedPreferences.edit();

    }

    /**
     * NotificationChannel exists only from API 26, so this is called only behind the SDK_INT
     * check.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String name = NOTIFICATION_CHANNEL;
        String description = "";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // The channel id doubles as its user-visible name; recreating an existing channel does not
        // change its settings.
        NotificationChannel mChannel = new NotificationChannel( NOTIFICATION_CHANNEL, name, importance);
        mChannel.setDescription(description);
        mChannel.enableLights(false);
        mChannel.enableVibration(false);
        // Silent, no lights or vibration, so the ongoing service notification does not disturb the
        // user.
        mChannel.setSound(null,null); //silent

        mNotificationManager.createNotificationChannel(mChannel);
    }

    protected void setNotification(Class<?> currentActivity, String strNotificationText, String strTicker, int iNotificationIconResource ) {
        Intent notificationIntent = new Intent( this.getApplicationContext(), currentActivity );

        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification starts a fresh task with the given activity as its root.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes later calls replace the extras of the same
        // pending intent.
        PendingIntent intent = PendingIntent.getActivity( getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
            mNotificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL);
        } else {
            // Before API 26 no channel is needed, so the channel-less builder is used.
            mNotificationBuilder = new NotificationCompat.Builder( getApplicationContext() );
        }

        mNotificationBuilder.setContentTitle(strNotificationText);
        mNotificationBuilder.setSmallIcon( iNotificationIconResource );   // it must be present
        mNotificationBuilder.setContentIntent(intent);
        mNotificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);

        // startForeground requires a notification with a small icon; id 100 is reused, so later
        // calls replace it.
        mNotification = mNotificationBuilder.build();

        // display notification of service running, and id set as 100, in status bar
        startForeground(100, mNotification);
    }


}
