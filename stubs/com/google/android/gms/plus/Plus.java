// Stand-in for Google+ sign-in, which cannot be had here: only the API and scope a client asks for.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();

    private Plus() {
    }
}
