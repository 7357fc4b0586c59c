/*
 * Retrofit endpoints for the family calls. Each is a POST that puts the given map into the URL
 * query and sends a request object as the body. Paths resolve against the client's base URL, and
 * each returned Call does nothing until it is executed or enqueued.
 */
package com.ralsatia.preschoolrobt.network;

import com.ralsatia.preschoolrobt.model.request.AddFamilyRequest;
import com.ralsatia.preschoolrobt.model.request.DeleteFamilyRequest;
import com.ralsatia.preschoolrobt.model.request.GetFamilyRequest;
import com.ralsatia.preschoolrobt.model.response.AddFamilyResponse;
import com.ralsatia.preschoolrobt.model.response.DeleteFamilyResponse;
import com.ralsatia.preschoolrobt.model.response.GetFamilyResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface APIService {
    @POST("family/add")
    Call<AddFamilyResponse> addFamily(@QueryMap Map<String, Object> query, @Body AddFamilyRequest request);

    @POST("family/delete")
    Call<DeleteFamilyResponse> deleteFamily(@QueryMap Map<String, Object> query, @Body DeleteFamilyRequest request);

    @POST("family/get")
    Call<GetFamilyResponse> getFamily(@QueryMap Map<String, Object> query, @Body GetFamilyRequest request);
}
