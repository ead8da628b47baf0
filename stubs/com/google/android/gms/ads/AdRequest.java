// Stand-in for the ads service's AdRequest: only what AdmobPlugin calls. The ads service is not part of this project.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Fills the request at once, without a network, answering later on the UI thread as the service does. */
    void fill(Runnable loaded) {
        // Every request succeeds here and is answered by a post to the main looper, unlike the
        // real service, which fetches over the network and can fail to load.
        new Handler(Looper.getMainLooper()).post(loaded);
    }
}
