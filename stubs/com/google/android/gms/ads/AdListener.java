// Stand-in for the ads service's AdListener: only what AdmobPlugin calls. The ads service is not part of this project.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
}
