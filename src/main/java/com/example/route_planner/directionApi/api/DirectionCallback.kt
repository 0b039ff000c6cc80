/*
 * Adapts Retrofit's directions callback to ApiResponseCallback. A transport failure sends the
 * throwable's message to onError. A non-2xx reply sends "Nothing Found". A successful reply passes
 * the whole Response on.
 */
package com.example.route_planner.directionApi.api

import com.example.route_planner.directionApi.interfaces.ApiResponseCallback
import com.example.route_planner.directionApi.model.DirectionResults
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DirectionCallback(private  val listener:  ApiResponseCallback) : Callback<DirectionResults> {


    override fun onFailure(call: Call<DirectionResults>, t: Throwable) {
        // t.message can be null, and it is passed on unchanged.
        listener.onError(t.message)
    }


    override fun onResponse(
        call: Call<DirectionResults>,
        response: Response<DirectionResults>?
    ) {
        // isSuccessful means a 200–299 status. The body is not checked here, so the listener reads
        // it from the Response itself.
        if (response!!.isSuccessful) {
            listener.onDirectionsResponse(response)
        } else {
            listener.onError("Nothing Found")

        }
    }
}
