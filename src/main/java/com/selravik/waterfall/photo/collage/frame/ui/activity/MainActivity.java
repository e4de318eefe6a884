/*
 * Sets up the preference store before creating the ad manager, which caches its ad settings there;
 * on destroy it drops the manager and its Facebook ad.
 */
package com.selravik.waterfall.photo.collage.frame.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import mylibsutil.util.SharePrefUtils;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharePrefUtils.init(this);
        ManagerAds.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        ManagerAds.OnDestroy();
        super.onDestroy();
    }
}
