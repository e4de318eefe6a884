/*
 * Chooses between Facebook and AdMob full-screen interstitials from two string flags cached in
 * shared preferences, loads the chosen network's ad, and shows it with a close callback.
 * getInstance builds one shared instance whose initAds enqueues a request for fresh flags and then
 * reads the cached ones, writing the reply to that cache. Facebook is preferred when its flag is
 * set, with AdMob loaded after a Facebook error and shown whenever no Facebook ad is ready.
 * OnDestroy releases the Facebook ad and clears the shared instance so the next getInstance starts
 * over.
 */
package com.selravik.waterfall.photo.collage.frame.ui.activity;

import android.app.Activity;

import com.selravik.waterfall.photo.collage.frame.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    private final String TAG = "ManagerAds";

    /**
     * Receives true once a shown interstitial is closed, or false at once when no ad could be
     * shown.
     */
    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isLoadedAds);
    }

    /**
     * Set from the cached strings in initAds and read by reloadAds and showFullBanner, so setAdmob
     * and setFacebook only change later calls and load nothing themselves.
     */
    private boolean isAdmob = false;
    private boolean isFacebook = false;
    private ControlAds controlAds;
    /**
     * Public shared instance; null until getInstance runs and again after OnDestroy.
     */
    static public ManagerAds managerAds = null;
    private Activity activity;

    public ManagerAds() {

    }

    /**
     * The activity is used only when the instance is created; later calls return the existing
     * instance and ignore the argument.
     */
    static public ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    static public void OnDestroy()
    {
        // Releases the Facebook ad before dropping the instance, so the next getInstance re-reads
        // the cache and loads afresh.
        managerAds.onDestroy();
        managerAds = null;
    }

    public void initAds(Activity activity) {

        this.activity = activity;

        // The request is enqueued, not awaited, before the cache below is read.
        getSettingAdsFromURL(activity);

        controlAds = new ControlAds();
        // default values, used when no settings are cached
        controlAds.setAdmob("true");
        controlAds.setFacebook("true");

        // An empty string, whether never saved or saved when the server sent no control settings,
        // keeps both defaults true.
        String jsonControl = SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "");
        if (jsonControl.length() != 0) {
            controlAds = new Gson().fromJson(jsonControl, ControlAds.class);
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }

        // parseBoolean gives true only for "true" in any letter case; "yes", "1" or null give
        // false, so a cached admob of "1" turns AdMob off.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());

        // Only one network is loaded up front: Facebook when enabled, with AdMob requested only
        // after a Facebook error, otherwise AdMob alone.
        if (isFacebook) {
            FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onError() {
                    // fall back to AdMob when Facebook fails
                    if (isAdmob) {
                        AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                    }
                }

                @Override
                public void onInterstitialDismissed() {

                }

                @Override
                public void onInterstitialDisplayed() {

                }

                @Override
                public void onAdClicked() {

                }
            });


            FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");
        } else if (isAdmob) {
            AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
        }

    }

    public void reloadAds(Activity activity) {
        // Reloading runs only when no Facebook interstitial is loaded; otherwise the call does
        // nothing.
        if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
            if (isFacebook) {
                // The listener is set again because showFullBanner replaces it with one that has
                // no AdMob fallback.
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onError() {
                        if (isAdmob) {
                            // A loaded AdMob ad is kept rather than requested again.
                            if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                                AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                            }
                        }
                    }

                    @Override
                    public void onInterstitialDismissed() {

                    }

                    @Override
                    public void onInterstitialDisplayed() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });

                FacebookAds.getInstance().initInterstitialAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
            } else if (isAdmob) {
                if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
                    AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/0000000000");
                }

            }
        }
    }

    private void getSettingAdsFromURL(Activity activity) {
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName()).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> model) {
                // The cache takes what the server returns; no control settings empty it.
                SettingAds settingAds = model.getData();
                // A null data or null control settings saves an empty string, which initAds treats
                // as no cache.
                ControlAds controlAds = settingAds == null ? null : settingAds.getControlAds();
                String json = controlAds == null ? "" : new Gson().toJson(controlAds);
                SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError error) {
                // A failed request leaves the earlier cached settings in place.
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * Tries a loaded Facebook ad first when Facebook is enabled; an unloaded ad or a false flag
     * falls through to AdMob, which reports false if it has nothing ready.
     */
    public void showFullBanner(OnListenerManagerAds onListenerManagerAds) {
        if (isFacebook) {
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                // Replacing the listener drops the AdMob fallback set at load time; the caller
                // hears true when the Facebook ad is dismissed.
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onInterstitialDismissed() {
                        if (onListenerManagerAds != null)
                            onListenerManagerAds.OnCloseAds(true);
                    }

                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    public void showFullBannerAdmob(OnListenerManagerAds onListenerManagerAds) {
        // An absent and an unloaded AdMob ad both report false at once, so the caller can continue
        // without waiting.
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null)
                onListenerManagerAds.OnCloseAds(false);
        } else if (AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
            if (onListenerManagerAds != null)
                onListenerManagerAds.OnCloseAds(false);
        } else {
            // The caller hears true only when the ad is closed.
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    if (onListenerManagerAds != null)
                        onListenerManagerAds.OnCloseAds(true);
                }

                @Override
                public void onAdOpened() {
                    L.d(TAG, "Show full screen ADMOB");
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdLoaded() {

                }
            });
        }
    }


    /**
     * Only the Facebook ad is released here; AdMob state and the shared instance stay.
     */
    public void onDestroy() {
        FacebookAds.getInstance().onDestroy();
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }
}
