/*
 * Connects the page's JavaScript to the registered Java modules. injectJs writes a script with one
 * object per module and one stub per public static method. A stub turns its call into a prompt,
 * which callJsPrompt parses, matches by module, name and argument count, converts, invokes and
 * answers as JSON. Callbacks return by evaluateJavascript into the page's cbs table, so they need
 * the web view that injectJs last stored.
 */
package com.dorvenix.x5Web.jsbridge;

import com.dorvenix.adSdk.AdListener;
import com.dorvenix.utils.LogUtil;
import com.dorvenix.x5Web.PromptResultImpl;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Joins a page to the modules of JsBridgeConfig. Each public static method of a module is a
 * function of the page object named after the module; a call sends the prompt
 * {@code <protocol>://{"module":..,"method":..,"args":[..]}}, where a function argument travels as
 * {"cb":id} and reaches the method as an AdListener that calls it back by script.
 */
public class JsBridge {
    private static final String TAG = "JsBridge ";
    /**
     * Read once when the bridge is built, so JsBridgeConfig must be set up before loadModule is
     * called.
     */
    private final String protocol = JsBridgeConfig.getSetting().getProtocol();
    /**
     * Keyed by simple class name, which is also the page object's name; if two modules share a
     * simple name, the class put later replaces the earlier one.
     */
    private final Map<String, Class<?>> modules = new LinkedHashMap<>();
    private WebView webView;

    private JsBridge() {
        for (Class<?> module : JsBridgeConfig.getSetting().getDefaultModules()) {
            modules.put(module.getSimpleName(), module);
        }
    }

    public static JsBridge loadModule() {
        return new JsBridge();
    }

    public void injectJs(WebView view) {
        webView = view;
        // Callback ids count up from 1 for each injection. Each page load resets n and cbs, so an
        // id from an old page finds nothing and is ignored.
        StringBuilder js = new StringBuilder("(function(){var cbs={},n=0;window.").append(protocol)
                .append("={cb:function(id,r){if(cbs[id])cbs[id](r);}};")
                .append("function call(m,f,a){a=Array.prototype.slice.call(a).map(function(x){")
                .append("if(typeof x!='function')return x;cbs[++n]=x;return {cb:n};});")
                .append("return prompt('").append(protocol)
                .append("://'+JSON.stringify({module:m,method:f,args:a}));}");
        for (Map.Entry<String, Class<?>> module : modules.entrySet()) {
            js.append("window.").append(module.getKey()).append("={");
            // Overloads produce duplicate keys in the object literal, so the page keeps one
            // function per name; find still picks the method by argument count.
            for (Method method : module.getValue().getDeclaredMethods()) {
                if (isCallable(method)) {
                    js.append(method.getName()).append(":function(){return call('").append(module.getKey())
                            .append("','").append(method.getName()).append("',arguments);},");
                }
            }
            js.append("};");
        }
        view.evaluateJavascript(js.append("})();").toString(), null);
    }

    /**
     * Calls the module method that the prompt names and confirms {"code":0,"data":..}, or
     * {"code":-1,"msg":..} when the message names no such method or the call fails.
     */
    public void callJsPrompt(String message, PromptResultImpl result) {
        if (JsBridgeConfig.getSetting().isDebug()) {
            LogUtil.d(TAG + message);
        }
        String answer;
        try {
            if (!message.startsWith(protocol + "://")) {
                throw new IllegalArgumentException("not a " + protocol + " call");
            }
            JSONObject call = new JSONObject(message.substring(protocol.length() + 3));
            JSONArray args = call.getJSONArray("args");
            // Matches on argument count only, so the first public static overload with that many
            // parameters is the one used.
            Method method = find(call.getString("module"), call.getString("method"), args.length());
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = argument(types[i], args, i);
            }
            // A void method returns null, and JSONObject.put with null removes the key, so "data"
            // is absent from the answer.
            answer = new JSONObject().put("code", 0).put("data", method.invoke(null, values)).toString();
        } catch (Exception e) {
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            LogUtil.d(TAG + message + " failed: " + cause);
            answer = "{\"code\":-1,\"msg\":" + JSONObject.quote(String.valueOf(cause)) + "}";
        }
        result.confirm(answer);
    }

    public void release() {
        webView = null;
    }

    private static boolean isCallable(Method method) {
        return Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers());
    }

    private Method find(String module, String name, int argCount) throws NoSuchMethodException {
        Class<?> type = modules.get(module);
        if (type != null) {
            for (Method method : type.getDeclaredMethods()) {
                if (isCallable(method) && method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(module + "." + name + " with " + argCount + " arguments");
    }

    private Object argument(Class<?> type, JSONArray args, int i) throws JSONException {
        if (type == int.class) {
            return args.getInt(i);
        }
        if (type == AdListener.class) {
            // A function argument arrives as {"cb":n}; any other value here throws and fails the
            // whole call with code -1.
            final int id = args.getJSONObject(i).getInt("cb");
            return new AdListener() {
                @Override
                public void adCallback(String json) {
                    // After release, or before any injectJs, the callback is silently dropped.
                    if (webView != null) {
                        webView.evaluateJavascript("window." + protocol + ".cb(" + id + "," + JSONObject.quote(json) + ")", null);
                    }
                }
            };
        }
        // Other types get the raw JSON value, so a String, boolean or JSONObject parameter accepts
        // it only when the value already has that type; otherwise invoke throws
        // IllegalArgumentException.
        return args.get(i);
    }
}
