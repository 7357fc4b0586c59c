package com.magic.publiclib.network;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIMagicService {
    /**
     * The body carries totalNum: the user's sessions on other phones.
     */
    @GET("user/state")
    Call<Map<String, Object>> getUserState(@Query("userId") String userId);
}
