/*
 * Turns the error body of a failed Retrofit response into a BaseErrorResponse using the Gson
 * converter of the shared Retrofit client. It returns an empty BaseErrorResponse when reading or
 * parsing throws IOException.
 */
package com.melreno.araciste.service;

import com.melreno.araciste.service.model.BaseErrorResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorConverter {

    public static BaseErrorResponse parseError(Response<?> response) {
        Converter<ResponseBody, BaseErrorResponse> converter = BaseApplication.getRetrofitInstance()
                .responseBodyConverter(BaseErrorResponse.class, new Annotation[0]);

        BaseErrorResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new BaseErrorResponse();
        }

        return error;
    }

}
