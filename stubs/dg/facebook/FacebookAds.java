// Stand-in for the author's Facebook Audience Network wrapper: no network; a load fills only for a
// placement id of Facebook's form, and a shown ad is closed by the user at once.
package dg.facebook;

import android.app.Activity;

public class FacebookAds {

    public interface MyInterstitialAdListener {
        void onAdLoaded();
        void onError();
        void onInterstitialDismissed();
        void onInterstitialDisplayed();
        void onAdClicked();
    }

    public static class InterstitialAd {
        private boolean adLoaded;

        public boolean isAdLoaded() {
            return adLoaded;
        }
    }

    static private FacebookAds facebookAds;
    public InterstitialAd interstitialAd;
    private MyInterstitialAdListener listener;

    static public FacebookAds getInstance() {
        if (facebookAds == null) {
            facebookAds = new FacebookAds();
        }
        return facebookAds;
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd();
        interstitialAd.adLoaded = placementId.matches("\\d+_\\d+");
        if (interstitialAd.adLoaded) {
            listener.onAdLoaded();
        } else {
            listener.onError();
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.adLoaded) {
            interstitialAd.adLoaded = false;
            listener.onInterstitialDisplayed();
            listener.onInterstitialDismissed();
        }
    }

    public void onDestroy() {
        interstitialAd = null;
    }
}
