package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.internal.InternalNetworking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's ANRequest (com.amitshekhar.android:android-networking is
 * not served): a GET request run by OkHttp 3 on its own threads; the listener is called on the main
 * thread (through the main Looper) with the parsed answer or an ANError.
 */
public class ANRequest<T extends ANRequest> {
    private final String url;
    private final Object tag;

    public ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        enqueue(JSONObject::new, listener::onResponse, listener::onError);
    }

    public void getAsJSONArray(JSONArrayRequestListener listener) {
        enqueue(JSONArray::new, listener::onResponse, listener::onError);
    }

    private interface Parser<R> {
        R parse(String body) throws JSONException;
    }

    private interface Delivery<R> {
        void deliver(R value);
    }

    private <R> void enqueue(Parser<R> parser, Delivery<R> onResponse, Delivery<ANError> onError) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Only a plain GET with the URL and tag is built here. No headers or query or path
        // parameters are added, unlike the library's GetRequestBuilder, which can set them.
        Request request = new Request.Builder().url(url).tag(tag).build();
        InternalNetworking.sHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ANError error = new ANError(e);
                error.setErrorDetail("connectionError");
                mainThread.post(() -> onError.deliver(error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (response.code() >= 400) {
                    // The HTTP status goes only into the message here. The library's ANError also
                    // carries it as an error code, which this stub's ANError lacks.
                    ANError error = new ANError(response.code() + " " + response.message());
                    error.setErrorBody(body);
                    error.setErrorDetail("responseFromServerError");
                    mainThread.post(() -> onError.deliver(error));
                    return;
                }
                try {
                    R value = parser.parse(body);
                    mainThread.post(() -> onResponse.deliver(value));
                } catch (JSONException e) {
                    ANError error = new ANError(e);
                    error.setErrorDetail("parseError");
                    mainThread.post(() -> onError.deliver(error));
                }
            }
        });
    }

    /** Stand-in for ANRequest.GetRequestBuilder: the URL and tag of a GET request. */
    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String url;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        /** OkHttp's dispatcher has no priorities: requests run in the order they are made. */
        public T setPriority(Priority priority) {
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
