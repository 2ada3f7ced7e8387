package app.json;

import android.content.Context;

import app.network.AppNetwork;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * Holds a single request queue shared across the app.
 */
public final class RequestSingleton {

    public static Context appContext;
    public static RequestSingleton instance;
    //the only object reference at a class level for the queue
    public RequestQueue requestQueue;

    public RequestSingleton(Context context) {
        // This static is overwritten by every constructor call.
        appContext = context;

        //the cache is kept in the app's cache directory
        DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir());
        //Set up the network
        AppNetwork network = new AppNetwork(appContext.getApplicationContext(), new HurlStack());
        //Instantiate the request queue with the cache and network
        requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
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
        requestQueue.stop();
    }

}
