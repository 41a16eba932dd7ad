// Stand-in for Google Play services' GoogleApiClient, which cannot be had here: no account is asked
// for on this machine, so connect() connects at once and tells the connection callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        for (ConnectionCallbacks c : callbacks) {
            // Called within connect() with a null hint, while the library connects asynchronously
            // and calls back later.
            c.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        // Connections here never fail, and every API and scope is granted.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
