// Stand-in for DSBridge's wendu.dsbridge.DWebView, written for this app: a WebView that lets the
// page call methods of the Java objects added with addJavascriptObject. The page calls
// window._dsbridge.call(method, json) with json {"data": arguments, "_dscbstub": callback name};
// the method "name" or "namespace.name" taking (Object, CompletionHandler) is invoked, and its
// answer is handed to window[callback] in the page. As in DSBridge, complete() ends the call: a
// later complete() on the same handler reaches the page no more. Only what this app calls is kept.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    // A null namespace puts the object's methods at the top level.
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    // Runs a page call: the result is the JSON the page's bridge script expects.
    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot > 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javascriptObjects.get(namespace);
            if (target == null) {
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            Object data = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            Method method = target.getClass().getMethod(methodName, Object.class, CompletionHandler.class);
            CompletionHandler<Object> handler = new CompletionHandler<Object>() {
                private boolean completed;

                // The first answer completes the call; the page's callback is gone after it.
                @Override
                public void complete(Object value) {
                    if (completed) {
                        return;
                    }
                    completed = true;
                    answer(callback, value);
                }
            };
            method.invoke(target, data, handler);
            ret.put("code", 0);
        } catch (Exception e) {
            // An unknown method or bad arguments leave code -1 for the page.
        }
        return ret.toString();
    }

    private void answer(String callback, Object value) {
        if (callback == null) {
            return;
        }
        String data = value == null ? "null" : JSONObject.quote(value.toString());
        String script = "window." + callback + "&&window." + callback + "(" + data + ");";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return DWebView.this.call(methodName, argStr);
        }
    }
}
