/*
 * Retrofit interface: a GET on the base URL itself returns the config as ServerMainModel.
 */
package com.dormetec.armnalfsngraf.AdsModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiAppDataService {

    @GET(".")
    Call<ServerMainModel> getApplicationData();
}
