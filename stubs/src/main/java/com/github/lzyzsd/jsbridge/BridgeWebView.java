// Stand-in for JsBridge (com.github.lzyzsd, not served by a registry): a WebView keeping native handlers by name, calling them for page messages and sending calls/answers into the page with loadUrl("javascript:...").
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls from Java go out at once through loadUrl. Answers from the page come back through
 * handleBridgeUrl and are matched to their callback by callbackId. The page must already define
 * WebViewJavascriptBridge, since nothing here injects its script, unlike JsBridge, whose client
 * loads WebViewJavascriptBridge.js when a page finishes loading.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    private static final String QUEUE_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    private static final String RETURN_QUEUE = "yy://return/_fetchQueue/";

    private Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(JSONObject message) {
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + json + "');");
    }

    /**
     * The page signals queued messages with yy://__QUEUE_MESSAGE__/ and delivers them as a JSON
     * array after yy://return/_fetchQueue/. Each is either the answer to a callHandler (responseId)
     * or a call of a registered handler, answered back into the page when it has a callbackId.
     */
    void handleBridgeUrl(String url) {
        if (url.startsWith(QUEUE_MESSAGE)) {
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
            return;
        }
        if (!url.startsWith(RETURN_QUEUE)) {
            return;
        }
        try {
            JSONArray messages = new JSONArray(Uri.decode(url.substring(RETURN_QUEUE.length())));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                String responseId = m.optString("responseId", null);
                if (responseId != null) {
                    CallBackFunction function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(m.isNull("responseData") ? null : m.optString("responseData"));
                    }
                    continue;
                }
                final String callbackId = m.optString("callbackId", null);
                CallBackFunction responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        if (callbackId == null) {
                            return;
                        }
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dispatchMessage(response);
                    }
                };
                BridgeHandler handler = messageHandlers.get(m.optString("handlerName"));
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(m.isNull("data") ? null : m.optString("data"), responseFunction);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
