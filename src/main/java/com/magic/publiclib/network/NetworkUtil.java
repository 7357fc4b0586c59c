/*
 * Two connectivity checks. ping opens an HTTP connection to the API base URL on the io scheduler
 * and emits true if any status code comes back, or false on any exception. isNetworkConnected asks
 * the system for an active, connected network without touching the server.
 */
package com.magic.publiclib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralsatia.preschoolrobt.R;

import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class NetworkUtil {
    private final Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Whether the API server answers at all, asked off the main thread.
     */
    public Observable<Boolean> ping() {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.api_base_url)).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                // Any real status, even 404 or 500, gives true. A reply that isn't valid HTTP
                // gives -1 and so false, and a timeout throws and becomes false through
                // onErrorReturnItem.
                return connection.getResponseCode() > 0;
            } finally {
                connection.disconnect();
            }
        }).onErrorReturnItem(false).subscribeOn(Schedulers.io());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
