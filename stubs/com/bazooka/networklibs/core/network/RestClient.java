// Stand-in for the author's networklibs library: the app's backend API over Retrofit. The base URL is
// the system property settings.url; callbacks come on the main thread, as on a device.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.core.model.SettingAds;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class RestClient {

    public interface Service {
        @GET("settings/{packageName}")
        Call<NetResponse<SettingAds>> getSettingAds(@Path("packageName") String packageName);
    }

    static private RestClient restClient;
    private final Service service;

    private RestClient() {
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("settings.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                .build()
                .create(Service.class);
    }

    static public RestClient getInstance() {
        if (restClient == null) {
            restClient = new RestClient();
        }
        return restClient;
    }

    public Service getService() {
        return service;
    }
}
