package app.api;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mindbodyonline.android.api.sales.model.enums.CServiceCategoryType;
import com.mindbodyonline.android.api.sales.model.pos.ODataFilters;
import com.mindbodyonline.android.api.sales.model.pos.catalog.CatalogFeedResponse;
import com.mindbodyonline.android.api.sales.model.pos.packages.CatalogFeedReference;
import com.weldaza.fma.core.data.remote.EnvironmentManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.koin.java.KoinJavaComponent;

/**
 * The sales API's catalog requests (`/api/sales/sites/{siteId}/catalog/…` on the business API): a site's catalog items
 * by OData filter, and the catalog feed of the pricing options that pay for a class or course. Answers arrive on the
 * main thread through Volley's listener types.
 */
public final class CartApi {
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private CartApi() {
    }

    /** A page ({@code skip}, {@code take}) of the site's catalog items and packages matching {@code filters}. */
    public static void getCatalogItems(int siteId, String clientId, ODataFilters filters, String orderBy, int skip, int take,
                                       Response.Listener<CatalogFeedResponse> success, Response.ErrorListener fail) {
        HttpUrl.Builder url = catalogUrl(siteId).addPathSegment("items")
                .addQueryParameter("$filter", filters.toString())
                .addQueryParameter("$skip", String.valueOf(skip))
                .addQueryParameter("$top", String.valueOf(take));
        if (clientId != null) url.addQueryParameter("clientId", clientId);
        if (orderBy != null) url.addQueryParameter("$orderby", orderBy);
        send(new Request.Builder().url(url.build()).get().build(), CatalogFeedResponse.class, success, fail);
    }

    /** Prepares the feed of the pricing options that pay for the class (or {@code count} sessions of a course). */
    public static void getCatalogFeedReference(int siteId, String clientId, long classId, Integer count, CServiceCategoryType type,
                                               Response.Listener<CatalogFeedReference> success, Response.ErrorListener fail) {
        JsonObject body = new JsonObject();
        body.addProperty("clientId", clientId);
        body.addProperty("classId", classId);
        body.addProperty("count", count);
        body.addProperty("type", type.name());
        Request request = new Request.Builder().url(catalogUrl(siteId).addPathSegment("feeds").build())
                .post(RequestBody.create(body.toString(), JSON)).build();
        send(request, CatalogFeedReference.class, success, fail);
    }

    /** A page of a prepared catalog feed. */
    public static void getCatalogFeed(int siteId, String clientId, String catalogFeedId, int skip, int take,
                                      Response.Listener<CatalogFeedResponse> success, Response.ErrorListener fail) {
        HttpUrl.Builder url = catalogUrl(siteId).addPathSegment("feeds").addPathSegment(catalogFeedId)
                .addQueryParameter("$skip", String.valueOf(skip))
                .addQueryParameter("$top", String.valueOf(take));
        if (clientId != null) url.addQueryParameter("clientId", clientId);
        send(new Request.Builder().url(url.build()).get().build(), CatalogFeedResponse.class, success, fail);
    }

    private static HttpUrl.Builder catalogUrl(int siteId) {
        String api = KoinJavaComponent.<EnvironmentManager>get(EnvironmentManager.class).getEnvironment().getApi();
        return HttpUrl.get(api).newBuilder().encodedPath("/").addPathSegments("api/sales/sites").addPathSegment(String.valueOf(siteId))
                .addPathSegment("catalog");
    }

    private static <T> void send(Request request, Class<T> type, Response.Listener<T> success, Response.ErrorListener fail) {
        Handler main = new Handler(Looper.getMainLooper());
        OkHttpClient client = KoinJavaComponent.get(OkHttpClient.class);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> fail.onErrorResponse(new VolleyError(e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        main.post(() -> fail.onErrorResponse(new VolleyError("HTTP " + response.code() + ": " + text, null)));
                    } else {
                        T value = GSON.fromJson(text, type);
                        main.post(() -> success.onResponse(value));
                    }
                } catch (Exception e) {
                    main.post(() -> fail.onErrorResponse(new VolleyError(e.getMessage(), e)));
                }
            }
        });
    }
}
