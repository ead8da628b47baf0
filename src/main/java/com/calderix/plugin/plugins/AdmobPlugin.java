/*
 * Wires AdMob ads into the host activity. onCreate reads ad unit IDs from the app's manifest
 * meta-data and builds a general banner, top banner, bottom banner and interstitial, but only for
 * IDs that are not blank. The other public methods each take a string argument, post work to the
 * UI thread, attach a load listener and request an ad. Each of them does nothing when its view was
 * not built. Banners are added to the activity's FrameLayout the first time they load, and
 * per-view flags stop repeated calls from adding a view twice. The lifecycle hooks are empty.
 */
package com.calderix.plugin.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calderix.CaldeRix;
import com.calderix.logger;
import com.calderix.plugin.IPlugin;

import org.json.JSONObject;

public class AdmobPlugin implements IPlugin{
	/**
	 * General banner; it stays null unless ADMOB_BANNER_ID is set, and then initBanner, showBanner
	 * and hideBanner do nothing.
	 */
	private AdView adView;
	private AdView adTopView;
	private AdView adBottomView;
	private InterstitialAd adInterstitial;
	/**
	 * Set once the banner has been added to the layout. showBanner and hideBanner act only after
	 * that, and the flag blocks a second addView, which Android rejects for a view that already
	 * has a parent.
	 */
	private boolean adLoaded = false;
	/**
	 * Same one-time add guard for the top and bottom banners, set inside their load listeners.
	 */
	private boolean adTopLoaded = false;
	private boolean adBottomLoaded = false;
    public AdmobPlugin() {
    }

    public void onCreateApplication(Context applicationContext) {}
    
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    	PackageManager manager = activity.getPackageManager();
    	try {
    	    ApplicationInfo info = manager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
    	    Bundle aBundle = info.metaData;
    	    // Starts blank, so with no meta-data bundle the general banner view stays null.
    	    String admobID = "";
    	    if (aBundle != null) {
                String admobTopID = aBundle.getString("ADMOB_BANNER_TOP_ID", "");
                String admobBottomID = aBundle.getString("ADMOB_BANNER_BOTTOM_ID", "");
    	    	String admobInterstitialID = aBundle.getString("ADMOB_INTERSTITIAL_ID", "");
    	        // Trimming means an ID made only of spaces counts as absent.
    	        if (!admobTopID.trim().equals("")) {
    	    	    adTopView = new AdView(activity);
    	    	    adTopView.setAdSize(AdSize.BANNER);
    	    	    adTopView.setAdUnitId(admobTopID);
    	        }
    	        if (!admobBottomID.trim().equals("")) {
    	    	    adBottomView = new AdView(activity);
    	    	    adBottomView.setAdSize(AdSize.BANNER);
    	    	    adBottomView.setAdUnitId(admobBottomID);
    	        }
    	        if (!admobInterstitialID.trim().equals("")) {
    	    	    adInterstitial = new InterstitialAd(activity);
    	            adInterstitial.setAdUnitId(admobInterstitialID);
    	        }
              admobID = aBundle.getString("ADMOB_BANNER_ID", "");
    	    }
    	    if (!admobID.trim().equals("")) {
    	    	adView = new AdView(activity);
    	    	adView.setAdSize(AdSize.BANNER);
    	    	adView.setAdUnitId(admobID);
        	} 
    	} catch (Exception e) {
    	    // A failed lookup, such as an unknown package name, is only logged. Views built before
    	    // the failure are kept and the rest stay null.
    	    Log.d("{admob} EXCEPTION", "" + e.getMessage());
    	    e.printStackTrace();
    	}
    }
    
    /**
     * Expects JSON with a "position" key. "top" anchors the banner top-center and any other value
     * anchors it bottom-center. A missing key throws inside the runnable and is logged, so no ad
     * is requested.
     */
    public void initBanner(String native_args){
    	logger.log("{admob} initBanner");
    	if (adView!=null){
    		CaldeRix.get().runOnUiThread(new Runnable() {
    			public void run() {
    				try {
    	    			JSONObject jsonData = new JSONObject(native_args);
    	    			final String pos = jsonData.getString("position");
    	    			adView.setAdListener(new AdListener() {
    	    				public void onAdLoaded() {
    	    					logger.log("{admob} ad loaded");
    	    					// A later initBanner call replaces the listener and loads again,
    	    					// but the view is only added the first time.
    	    					if(!adLoaded){
	    	    					FrameLayout group = CaldeRix.get().getGroup();
	    	    					if (pos.equals("top")){
	    	    						FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    	    						group.addView(adView, adViewLayoutParams);
	    	    					} else {
	    	    						FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    	    						group.addView(adView, adViewLayoutParams);
	    	    					}
	    	    					// The banner is hidden on arrival and becomes visible only
	    	    					// through showBanner.
	    	    					adView.setVisibility(View.GONE);
	    	    					adView.bringToFront();
	    							adLoaded = true;
    	    					}
    	    				}
    					});
    	    			AdRequest adRequest = new AdRequest.Builder().build();
    	                adView.loadAd(adRequest);
    	    		} catch(Exception e) {
    	    			logger.log("{admob} Exception while Initializing ads:",e.getMessage());
    	    		}
    			}
    		});
    	}
    }
    
    /**
     * Calling this before the first ad has loaded does nothing, and the banner will not appear on
     * its own when loading finishes later.
     */
    public void showBanner(String native_args){
    	if (adView!=null){
    		CaldeRix.get().runOnUiThread(new Runnable() {
    			public void run() {
    	    		logger.log("{admob} loadAd...");
    				if(adLoaded){
    					adView.setVisibility(View.VISIBLE);
    				}
    			}
    		});
    	}
    }
    
    public void hideBanner(String native_args){
    	if (adView!=null){
    		CaldeRix.get().runOnUiThread(new Runnable() {
    			public void run() {
    				logger.log("{admob} hideBanner");
    				if(adLoaded){
    					adView.setVisibility(View.GONE);
    				}
    			}
    		});
    	}
    }
    
    /**
     * Each call requests a new ad. The first load adds the view top-center, visible at once, and
     * later loads refresh it in place.
     */
    public void showTopBanner(String native_args){
    	if (adTopView!=null){
			new Thread(){
	            @Override
				public void run(){
	                CaldeRix.get().runOnUiThread(new Runnable(){
	                    @Override
						public void run(){
			    			logger.log("{admob} showTopBanner");
							adTopView.setAdListener(new AdListener() {
			    				public void onAdLoaded() {
			    					logger.log("{admob} top ad loaded");
			    					if(!adTopLoaded){
		    	    					FrameLayout group = CaldeRix.get().getGroup();
		    						FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		    						group.addView(adTopView, adViewLayoutParams);
		    						adTopView.bringToFront();
	    		    				adTopLoaded = true;
			    					}
			    				}
							});
							AdRequest adRequest = new AdRequest.Builder().build();
							adTopView.loadAd(adRequest);
	                    }
	                });
	            }
	        }.start();
    	}
    }
    
    /**
     * Same flow as showTopBanner, but anchored bottom-center and guarded by adBottomLoaded.
     */
    public void showBottomBanner(String native_args){
    	if (adBottomView!=null){
			new Thread(){
	            @Override
				public void run(){
	                CaldeRix.get().runOnUiThread(new Runnable(){
	                    @Override
	                    public void run(){
							logger.log("{admob} showBottomBanner");
							adBottomView.setAdListener(new AdListener() {
			    				public void onAdLoaded() {
			    					logger.log("{admob} bottom ad loaded");
			    					if(!adBottomLoaded){
	    		    					FrameLayout group = CaldeRix.get().getGroup();
	    		    					FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    		    					group.addView(adBottomView, adViewLayoutParams);
	    		    					adBottomView.bringToFront();
		 		    					adBottomLoaded = true;
			    					}
			    				}
							});
							AdRequest adRequest = new AdRequest.Builder().build();
							adBottomView.loadAd(adRequest);
	                    }
	                });
	            }
	        }.start();
    	}
    }
    
    /**
     * Loads a fresh interstitial on each call and shows it once it loads, so the ad appears some
     * time after this method returns.
     */
    public void showInterstitial(String native_args){
    	if (adInterstitial!=null){
			new Thread(){
	            @Override
				public void run(){
	                CaldeRix.get().runOnUiThread(new Runnable(){
	                    @Override
						public void run(){
			    			logger.log("{admob} showInterstitial");
							adInterstitial.setAdListener(new AdListener() {
			    				@Override
                                public void onAdLoaded() {
			    					logger.log("{admob} adInterstitial loaded");
			    					// Show is called only when the interstitial reports a loaded
			    					// ad.
			    					if (adInterstitial.isLoaded()){
			    						adInterstitial.show();
			    					}
			    				}
							});
							AdRequest adRequest = new AdRequest.Builder().build();
							adInterstitial.loadAd(adRequest);
	                    }
	                });
	            }
	        }.start();
    	}
    }

    public void onResume() {}
    public void onStart() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void setInstallReferrer(String referrer) {}
    
    public void onActivityResult(Integer request, Integer result, Intent data) {}
    public boolean consumeOnBackPressed() {return true;}
    public void onBackPressed() {}
}
