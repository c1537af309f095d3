package com.ht.adsdk.core.api.client;

import com.ht.adsdk.core.api.enums.HttpMethod;
import com.ht.adsdk.core.api.model.ApiCallback;
import com.ht.adsdk.core.api.model.ApiRequest;
import com.ht.adsdk.core.api.model.ApiResponse;
import com.ht.adsdk.core.api.model.HttpClientBuilderParams;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends ApiRequests to the host of its builder params over OkHttp. Callbacks run on OkHttp's
 * threads.
 */
public class HttpApiClient {
    private HttpClientBuilderParams params;
    private OkHttpClient client;

    public boolean isInit() {
        return client != null;
    }

    public void init(HttpClientBuilderParams params) {
        this.params = params;
        client = new OkHttpClient.Builder()
                .sslSocketFactory(params.getSslSocketFactory(), params.getX509TrustManager())
                .hostnameVerifier(params.getHostnameVerifier())
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void sendAsyncRequest(final ApiRequest request, final ApiCallback callback) {
        Request.Builder builder = new Request.Builder()
                .url(params.getScheme().name().toLowerCase(Locale.ROOT) + "://" + params.getHost() + request.getPath());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (request.getMethod() == HttpMethod.POST_FORM) {
            FormBody.Builder form = new FormBody.Builder();
            for (ApiRequest.Param param : request.getParams()) {
                if (param.encoded) {
                    form.addEncoded(param.name, param.value);
                } else {
                    form.add(param.name, param.value);
                }
            }
            builder.post(form.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    callback.onResponse(request, new ApiResponse(response.code(), response.message(),
                            body == null ? null : body.bytes()));
                }
            }
        });
    }
}
