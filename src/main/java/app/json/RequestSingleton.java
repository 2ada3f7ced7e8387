package app.json;

import android.content.Context;

import app.network.AppNetwork;

import n5.p_2;

import o5.d_2;
import o5.g_2;

/**
 * Holds a single request queue shared across the app.
 */
public final class RequestSingleton {

    public static Context appContext;
    public static RequestSingleton instance;
    //the only object reference at a class level for the queue
    public p_2 requestQueue;

    public RequestSingleton(Context context) {
        // This static is overwritten by every constructor call.
        appContext = context;

        //the cache is kept in the app's cache directory
        d_2 cache = new d_2(appContext.getCacheDir());
        //Set up the network
        AppNetwork network = new AppNetwork(appContext.getApplicationContext(), new g_2());
        //Instantiate the request queue with the cache and network
        requestQueue = new p_2(cache, network);
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized RequestSingleton getInstance(Context context) {
        if (instance == null)
            instance = new RequestSingleton(context);
        return instance;
    }


    /**
     * Stops the request queue.
     */
    public void stop() {
        requestQueue.c();
    }

}
