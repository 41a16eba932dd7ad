/*
 * Wraps one GoogleApiClient for Play Games sign-in and reports each outcome to a
 * GameHelperListener. setup builds the client and stores the listener, so it has to run before any
 * method that uses the client. connectOnStart is the state the methods share:
 * beginUserInitiatedSignIn sets it, while signOut, a refused resolution and a failed connection
 * clear it, and onStart reconnects only while it is set. The client's connection callbacks are
 * turned into onSignInSucceeded or onSignInFailed.
 */
package com.syrobex.runkitty.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Play Games sign-in over one GoogleApiClient: it connects when the player signs in, reconnects and
 * disconnects with the activity while signed in, and tells its listener how sign-in went.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GameHelper";
    /**
     * Bit flag tested against clientsToUse in setup; only this bit adds the Games API and its
     * scope.
     */
    public static final int CLIENT_GAMES = 0x01;
    // Request code of a sign-in resolution whose result comes back through onActivityResult.
    public static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private Activity activity;
    /**
     * Bit set of CLIENT_ flags from the constructor, read once in setup; for example 0x01 adds
     * Games.API, while 0 builds a client with only the callbacks.
     */
    private int requestedClients;
    private GoogleApiClient apiClient;
    private GameHelperListener listener;
    private boolean debugLog;
    // Whether the player asked to be signed in, so that the next onStart connects again.
    private boolean connectOnStart;

    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        this.requestedClients = clientsToUse;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this);
        if ((requestedClients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
        }
        apiClient = builder.build();
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    /**
     * Replaces the stored activity with the one passed in, then reconnects only if the player has
     * asked to sign in.
     */
    public void onStart(Activity act) {
        activity = act;
        if (connectOnStart) {
            debug("onStart: connecting");
            apiClient.connect();
        }
    }

    /**
     * Disconnects whether or not the client is connected, but keeps connectOnStart, so the next
     * onStart connects again.
     */
    public void onStop() {
        debug("onStop: disconnecting");
        apiClient.disconnect();
    }

    /**
     * Results carrying other request codes are ignored. RESULT_OK retries the connection; any
     * other result clears connectOnStart and reports failure, so later onStart calls stay
     * disconnected.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_RESOLVE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            apiClient.connect();
        } else {
            connectOnStart = false;
            listener.onSignInFailed();
        }
    }

    /**
     * When already connected it reports success at once without connecting again; otherwise
     * success or failure arrives later through onConnected or onConnectionFailed.
     */
    public void beginUserInitiatedSignIn() {
        connectOnStart = true;
        if (apiClient.isConnected()) {
            listener.onSignInSucceeded();
        } else {
            debug("beginUserInitiatedSignIn: connecting");
            apiClient.connect();
        }
    }

    public void signOut() {
        connectOnStart = false;
        debug("signOut: disconnecting");
        apiClient.disconnect();
    }

    /**
     * Returns false before setup, while apiClient is still null.
     */
    public boolean isSignedIn() {
        return apiClient != null && apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debug("onConnected");
        listener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once and leaves connectOnStart unchanged.
        debug("onConnectionSuspended: reconnecting");
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debug("onConnectionFailed");
        // Cleared so that the next onStart does not try again until the player signs in anew.
        connectOnStart = false;
        listener.onSignInFailed();
    }

    private void debug(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
