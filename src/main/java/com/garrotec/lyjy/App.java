/*
 * Holds the Application instance set in onCreate, plus an app-wide EventBus and ActivityStack
 * reached through static accessors. The static methods work only after onCreate has run. The bus
 * is built with no-subscriber logging turned off, so posting an event that nobody listens for
 * stays silent.
 */
package com.garrotec.lyjy;

import android.app.Application;

import com.garrotec.lyjy.page.mybase.event.EventMsg;

import org.greenrobot.eventbus.EventBus;

import utils.ActivityStack;

public class App extends Application {
    private static App instance;
    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).build();
    public final ActivityStack activityStack = new ActivityStack();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static EventBus eventBus() {
        return instance.eventBus;
    }

    /**
     * Delivers the event on the main thread to handleEventMsg of every live screen.
     */
    public static void postEvent(EventMsg eventMsg) {
        instance.eventBus.post(eventMsg);
    }

    public static void postEvent(int code) {
        postEvent(new EventMsg(code));
    }
}
