package com.dormetec.armnalfsngraf.AdsModel;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    // The config server's base URL; a run or a test points it at a server on this machine.
    private static final String BASE_URL_PROPERTY = "config.server.url";

    public static ApiAppDataService getApiAppDataService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiAppDataService.class);
    }
}
