/*
 * Follows a RequestInfo, holding a library name and URL, through okhttp3 and Retrofit objects
 * using NetworkBridge.requestInfos, keyed by the identity hash of whichever object currently
 * stands for the request. Call enqueue, execute and createRawCall key it by the Request.
 * okhttp3Response_body moves any entry keyed by a Response over to the key of its ResponseBody.
 * retrofitExceptionCatchingRequestBody_source then looks that body key up and wraps the body's
 * source through CreativeInfoManager. The body must therefore pass through okhttp3Response_body
 * before its source is requested, or the source comes back unwrapped. All bookkeeping sits inside
 * try/catch, so tracking errors are only logged and the underlying okhttp3 call still runs.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

public class RetrofitNetworkBridge {

    public static void okhttp3CallEnqueue(Call call, Callback responseCallback) {
        Logger.d("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->okhttp3CallEnqueue(Lokhttp3/Call;Lokhttp3/Callback;)V");
        try {
            Request request = call.request();
            // The identity hash keys on this exact Request instance rather than on Request
            // equality.
            int reqHashCode = System.identityHashCode(request);
            String url = request.url().toString();
            NetworkBridge.RequestInfo info = NetworkBridge.requestInfos.get(reqHashCode);
            // A new entry is labelled "retrofit2"; an existing entry keeps its library and only
            // has its URL refreshed.
            if (info == null) {
                info = new NetworkBridge.RequestInfo("retrofit2", url);
            } else {
                info.setUrl(url);
            }
            NetworkBridge.requestInfos.put(reqHashCode, info);
            Logger.d("SafeDKNetwork", "retrofitokhttp3Call_enqueue request id:" + reqHashCode + ", RequestInfo:" + info);
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork","retrofit|okhttp3.Call enqueue error " + e.getMessage());

        }

        // Outside the try, so exceptions from the real enqueue still reach the caller.
        call.enqueue(responseCallback);
    }

    public static Response okhttp3CallExecute(Call call) throws IOException {
        Logger.d("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->okhttp3CallExecute(Lokhttp3/Call;)Lokhttp3/Response;");
        try {
            Request request = call.request();
            int reqHashCode = System.identityHashCode(request);
            String url = request.url().toString();
            NetworkBridge.RequestInfo info = NetworkBridge.requestInfos.get(reqHashCode);
            if (info == null) {
                info = new NetworkBridge.RequestInfo("retrofit2", url);
            } else {
                info.setUrl(url);
            }
            NetworkBridge.requestInfos.put(reqHashCode, info);
            Logger.d("SafeDKNetwork", "retrofitCall_execute request id:" + reqHashCode + ", RequestInfo:" + info);
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork","retrofit|okhttp3 okhttp3.Call execute error " + e.getMessage());
        }
        // As with enqueue, the real execute runs outside the try and its IOException propagates.
        return call.execute();
    }

    public static okhttp3.ResponseBody okhttp3Response_body(Response response) {
        Logger.d("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->okhttp3Response_body(Lokhttp3/Response;)Lokhttp3/ResponseBody;");

        // Get ResponseBody and move the request info from the Response to it
        okhttp3.ResponseBody responseBody = response.body();
        try {
            int respHashCode = System.identityHashCode(response);
            // Removing the entry drops the Response key; if nothing was stored for this Response,
            // the body gets no entry.
            NetworkBridge.RequestInfo info = NetworkBridge.requestInfos.remove(respHashCode);
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body response id " + respHashCode + ", info " + info);

            if (info != null) {
                int respBodyHashCode = System.identityHashCode(responseBody);
                NetworkBridge.requestInfos.put(respBodyHashCode, info);
                Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body, removing response Id:" + respHashCode + ", adding " + " responseBodyId:" + respBodyHashCode + ", RequestInfo:" + info);
            }
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork","retrofitokhttp3Response_body error " + e.getMessage());
        }
        return responseBody;
    }

    public static okio.BufferedSource retrofitExceptionCatchingRequestBody_source(okhttp3.ResponseBody responseBody) {

        Logger.d("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->retrofitExceptionCatchingRequestBody_source(Lokhttp3/ResponseBody;)Lokio/BufferedSource;");

        BufferedSource realSource = responseBody.source();
        // Starting from the real source means a missing entry or an error returns the unwrapped
        // source.
        BufferedSource sdkSource = realSource;
        try {
            int responseBodyId = System.identityHashCode(responseBody);

            Logger.d("SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source bodyId " + responseBodyId + " retroReq " + NetworkBridge.requestInfos);
            // get rather than remove, so the entry stays keyed by the body after wrapping.
            NetworkBridge.RequestInfo info = NetworkBridge.requestInfos.get(responseBodyId);
            if (info != null) {
                // The wrapper receives the stored library and URL plus the body's identity hash.
                sdkSource = CreativeInfoManager.wrapSource(info.getLibrary(), info.getUrl(), realSource, responseBodyId);
                Logger.d("SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source found responseBodyId:" + responseBodyId + ", RequestInfo:" + info + ", returning Source: " + sdkSource);
            }
            return sdkSource;
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork","retrofit|retrofitExceptionCatchingRequestBody_source error " + e.getMessage());
            return sdkSource;
        }
    }

    public static Call retrofitOKHTTPCall_createRawCall(Object thizz) throws IOException {
        Logger.d("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->retrofitOKHTTPCall_createRawCall(Ljava/lang/Object;)Lokhttp3/Call;");
        // The real createRawCall of retrofit2.OkHttpCall runs on thizz with no arguments via
        // NetworkBridge.invokeMethod; its failures propagate because it sits outside the try.
        Call okHttpCall = (Call) NetworkBridge.invokeMethod("retrofit2.OkHttpCall", "createRawCall", thizz, null, null);

        Logger.d("SafeDKNetwork", "retrofitOKHTTPCall_createRawCall " + okHttpCall);
        try {
            Request req = okHttpCall.request();
            int reqId = System.identityHashCode(req);
            Logger.d("SafeDKNetwork", "retrofitOKHTTPCall_createRawCall reqId " + reqId + " url: " + req.url().toString());

            NetworkBridge.RequestInfo info = NetworkBridge.requestInfos.get(reqId);
            // Only an already-tracked Request is updated, and a fresh RequestInfo replaces the old
            // one, keeping its library with the new URL; for example, an entry ("retrofit2", old
            // URL) becomes ("retrofit2", req's URL), while an untracked Request gets no entry
            // here.
            if (info != null) {
                info = new NetworkBridge.RequestInfo(info.getLibrary(), req.url().toString());
                NetworkBridge.requestInfos.put(reqId, info);
                Logger.d("SafeDKNetwork", "retrofitOKHTTPCall_createRawCall, updating reqId:" + reqId + ", RequestInfo:" + info);
            }
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork","retrofit|retrofitOKHTTPCall_createRawCall error " + e.getMessage());
        }

        return okHttpCall;
    }
}
