/*
 * Retrofit endpoints: a GET that yields a ResponseCategory, and a form-encoded POST that sends one
 * category field and yields a ResponseBirth.
 */
package com.jalmedor.cakesideas.birthday.connections;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface myapi {


    @GET("AllCategory.php")
    Call<ResponseCategory> getCategory();


    @FormUrlEncoded
    @POST("ResponseBirth.php")
    Call<ResponseBirth> allDesigns(
            @Field("category") String category);


}
