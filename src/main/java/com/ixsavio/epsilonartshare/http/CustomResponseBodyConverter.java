/*
 * Decodes a response body into a Result-shaped object, reading code, msg and count first and
 * running full Gson deserialization only when code is 200.
 */
package com.ixsavio.epsilonartshare.http;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private Type type;

    CustomResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(@NonNull ResponseBody responseBody) throws IOException {

        // The whole body is read into a string because it is parsed twice: once as a JSONObject,
        // then possibly again by Gson.
        String response = responseBody.string();
        Result result = new Result();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            int count = jsonObject.optInt("count");
            // only a successful response is parsed in full; otherwise keep code, msg and count
            if (code == 200) {
                // Assumes type is assignable to Result; a body such as {"code":404,"msg":"x"}
                // skips this and yields a Result with code 404, msg x and count 0, since optInt
                // returns 0 for a missing key.
                result = gson.fromJson(response, type);
            } else {
                result.setCode(code);
                result.setMsg(msg);
                result.setCount(count);
            }
        } catch (JSONException e) {
            // A body that is not a JSON object ends here and the method returns the fresh Result
            // with no fields set.
            e.printStackTrace();
        } finally {
            responseBody.close();
        }
        return (T) result;
    }
}
