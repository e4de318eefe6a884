// Stand-in for the author's AdMob wrapper: no network; a load fills only for an ad unit id of AdMob's
// form, and a shown ad is closed by the user at once.
package dg.admob;

import android.app.Activity;

public class AdmobAds {

    public interface MyInterstitialAdListener {
        void onAdClosed();
        void onAdOpened();
        void onAdLeftApplication();
        void onAdFailedToLoad();
        void onAdLoaded();
    }

    public static class InterstitialAd {
        private boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }

    static private AdmobAds admobAds;
    public InterstitialAd interstitialAd;

    static public AdmobAds getInstance() {
        if (admobAds == null) {
            admobAds = new AdmobAds();
        }
        return admobAds;
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd();
        interstitialAd.loaded = adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public void showInterstitialAd(MyInterstitialAdListener listener) {
        if (interstitialAd != null && interstitialAd.loaded) {
            interstitialAd.loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
