/*
 * Hosts a JavaScript runtime for a dynamic ad template and connects it to Android views and to a
 * shared MessageBus. startJsRuntime puts a bundled JS SDK in front of the template's script and
 * registers a RuntimeJsInterface under the "van" namespace. It then evaluates the script and calls
 * van.onReady, reporting the outcome to an optional JsRuntimeListener. Callback messages posted on
 * the bus are filtered by runtime id and passed back into the evaluator. As the ITemplateCreator
 * given to that interface, the class can also build nested template views, each with its own
 * runtime copy that is destroyed when the view detaches; setters must run before startJsRuntime or
 * createView, because both read the fields the setters fill.
 */
package com.ss.android.vangogh.ttad.js;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.api.js.JsCallback;
import com.ss.android.vangogh.api.log.LoggerHelper;
import com.ss.android.vangogh.message.js.message.BaseJsMessage;
import com.ss.android.vangogh.message.js.message.JsCallbackMessage;
import com.ss.android.vangogh.ttad.VanGoghViewCreator;
import com.ss.android.vangogh.ttad.data.DynamicAdModel;
import com.ss.android.vangogh.ttad.data.DynamicAdViewModel;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.views.base.ITemplateCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Holds the configuration supplied through setters, the evaluator created by startJsRuntime and
 * the runtime id used to pick out its own bus messages. One instance drives one script evaluation,
 * and createView spawns more instances for nested templates.
 */
public class JsRuntimeEnvironmentImpl implements ITemplateCreator {

    /**
     * Context captured by startJsRuntime, or copied in by deepCopy. createView reuses it to build
     * nested templates and start their runtimes. It stays null until startJsRuntime gets past its
     * empty-script check.
     */
    private Context mContext;

    /**
     * Source of the builder and of the dynamic ad model list that createView searches. It must be
     * set before createView, which dereferences it without a null check.
     */
    private VanGoghViewCreator mViewCreator;

    /**
     * View context handed to the RuntimeJsInterface at start and to every nested template view
     * built by createView.
     */
    private ViewContextData mViewContextData;

    /**
     * Global JSON handed to the RuntimeJsInterface; only the value present when startJsRuntime
     * runs reaches the interface.
     */
    private JSONObject mGlobalInfo;

    /**
     * Rectangle forwarded to the view builder in createView; no other method here reads it.
     */
    private Rect mImpressionRect;

    /**
     * Tracking handler passed to the RuntimeJsInterface at start and copied into nested runtimes
     * by deepCopy.
     */
    private ITrackHandler mTrackHandler;

    /**
     * Service handed to each new JsRuntimeEvaluatorProxy. The proxy receives the value held when
     * startJsRuntime runs, so the setter must be called first for it to take effect.
     */
    private JsEvaluatorService mJsEvaluatorService;

    /**
     * Evaluator for this runtime: created in startJsRuntime and cleared in destroy.
     * invokeJsCallback uses it for every callback delivered from the bus, so it is non-null only
     * between those two calls.
     */
    private JsRuntimeEvaluatorProxy mJsEvaluator;

    /**
     * Receives onReady, onError and onDestroy. It stays null for runtimes started by createView,
     * which is why every use is null-checked.
     */
    private JsRuntimeListener mJsRuntimeListener;

    /**
     * Identifier compared against each bus message's runtime id. It keeps its default 0 until
     * startJsRuntime assigns it, and nested runtimes use their view's hashCode.
     */
    private int mId;

    /**
     * Name under which the RuntimeJsInterface is registered. The bundled SDK script extends a
     * global with this same name, so the two must agree.
     */
    public static final String NAMESPACE = "van";

    /**
     * String map handed to the RuntimeJsInterface. startJsRuntime creates it lazily unless
     * deepCopy has already installed the parent's instance, so a template and its nested templates
     * share one map object.
     */
    private Map<String, String> mValuesMap;

    private boolean mIsDebug;

    /**
     * Registers on the shared MessageBus during construction, so every instance, including copies
     * made by deepCopy, receives postMessage calls until destroy unregisters it.
     */
    public JsRuntimeEnvironmentImpl() {
        // Pairs with the unregister call in destroy; an instance that is never destroyed stays on
        // the bus and keeps receiving messages.
        MessageBus.getInstance().register(this);
    }

    /**
     * Prepends the SDK, wires the native interface, evaluates the script, then calls van.onReady
     * and reports the outcome to the listener. The listener may be null, as it is for the runtimes
     * createView starts.
     */
    public void startJsRuntime(Context context,
                               int id,
                               String runtimeJs,
                               JsRuntimeListener jsRuntimeListener) {
        // An empty or null script aborts before any field is assigned. No evaluator is created,
        // mId and mContext keep their earlier values, and the listener is never notified.
        if (TextUtils.isEmpty(runtimeJs)) {
            return;
        }
        // Logged only after the empty-script check, so this line marks runtimes that actually go
        // on to evaluation.
        LoggerHelper.getLogger().v("vangogh-js-runtime",
                "JsRuntimeEnvironmentImpl start js runtime");
        // Bundled SDK, evaluated ahead of the template script. A small module loader runs its one
        // module, which builds an event registry whose addEvent returns an increasing id. It also
        // builds a base view wrapper whose methods send ("UI", method, {viewID, params}) through
        // van.callFunction, plus Video, Text, Button, Image and LottieView subclasses registered
        // by name in van.componets. van.callFunction takes the next van.callid and stores a
        // callback under that id when one is given, otherwise sending -1. It then either returns
        // van.onMessage of the JSON-serialised request or, when van.iOS is set, calls
        // _vanNativeBridge.
        final String vangoghSdk = "!\n" +
                "function(e) {\n" +
                "    var n = {};\n" +
                "    function t(o) {\n" +
                "        if (n[o]) return n[o].exports;\n" +
                "        var r = n[o] = {\n" +
                "            i: o,\n" +
                "            l: !1,\n" +
                "            exports: {}\n" +
                "        };\n" +
                "        return e[o].call(r.exports, r, r.exports, t),\n" +
                "        r.l = !0,\n" +
                "        r.exports\n" +
                "    }\n" +
                "    t.m = e,\n" +
                "    t.c = n,\n" +
                "    t.d = function(e, n, o) {\n" +
                "        t.o(e, n) || Object.defineProperty(e, n, {\n" +
                "            enumerable: !0,\n" +
                "            get: o\n" +
                "        })\n" +
                "    },\n" +
                "    t.r = function(e) {\n" +
                "        \"undefined\" != typeof Symbol && Symbol.toStringTag && Object.defineProperty(e, Symbol.toStringTag, {\n" +
                "            value: \"Module\"\n" +
                "        }),\n" +
                "        Object.defineProperty(e, \"__esModule\", {\n" +
                "            value: !0\n" +
                "        })\n" +
                "    },\n" +
                "    t.t = function(e, n) {\n" +
                "        if (1 & n && (e = t(e)), 8 & n) return e;\n" +
                "        if (4 & n && \"object\" == typeof e && e && e.__esModule) return e;\n" +
                "        var o = Object.create(null);\n" +
                "        if (t.r(o), Object.defineProperty(o, \"default\", {\n" +
                "            enumerable: !0,\n" +
                "            value: e\n" +
                "        }), 2 & n && \"string\" != typeof e) for (var r in e) t.d(o, r,\n" +
                "        function(n) {\n" +
                "            return e[n]\n" +
                "        }.bind(null, r));\n" +
                "        return o\n" +
                "    },\n" +
                "    t.n = function(e) {\n" +
                "        var n = e && e.__esModule ?\n" +
                "        function() {\n" +
                "            return e.\n" +
                "        default\n" +
                "        }:\n" +
                "        function() {\n" +
                "            return e\n" +
                "        };\n" +
                "        return t.d(n, \"a\", n),\n" +
                "        n\n" +
                "    },\n" +
                "    t.o = function(e, n) {\n" +
                "        return Object.prototype.hasOwnProperty.call(e, n)\n" +
                "    },\n" +
                "    t.p = \"\",\n" +
                "    t(t.s = 0)\n" +
                "} ([function(e, n, t) {\n" +
                "    \"use strict\";\n" +
                "    function o(e, n) {\n" +
                "        for (var t = 0; t < n.length; t++) {\n" +
                "            var o = n[t];\n" +
                "            o.enumerable = o.enumerable || !1,\n" +
                "            o.configurable = !0,\n" +
                "            \"value\" in o && (o.writable = !0),\n" +
                "            Object.defineProperty(e, o.key, o)\n" +
                "        }\n" +
                "    }\n" +
                "    function r(e, n, t) {\n" +
                "        return n in e ? Object.defineProperty(e, n, {\n" +
                "            value: t,\n" +
                "            enumerable: !0,\n" +
                "            configurable: !0,\n" +
                "            writable: !0\n" +
                "        }) : e[n] = t,\n" +
                "        e\n" +
                "    }\n" +
                "    t.r(n);\n" +
                "    var i = function() {\n" +
                "        function e() { !\n" +
                "            function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, e),\n" +
                "            r(this, \"eventID\", void 0),\n" +
                "            r(this, \"event\", {}),\n" +
                "            this.event = {},\n" +
                "            this.eventID = 0\n" +
                "        }\n" +
                "        var n, t, i;\n" +
                "        return n = e,\n" +
                "        (t = [{\n" +
                "            key: \"addEvent\",\n" +
                "            value: function(e) {\n" +
                "                var n = this.eventID++;\n" +
                "                return this.event[n] = e,\n" +
                "                n\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"removeEventListener\",\n" +
                "            value: function(e) {\n" +
                "                delete this.event[e]\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"emitEvent\",\n" +
                "            value: function(e, n) { (0, this.event[e])(void 0, n)\n" +
                "            }\n" +
                "        }]) && o(n.prototype, t),\n" +
                "        i && o(n, i),\n" +
                "        e\n" +
                "    } ();\n" +
                "    function u(e, n) {\n" +
                "        for (var t = 0; t < n.length; t++) {\n" +
                "            var o = n[t];\n" +
                "            o.enumerable = o.enumerable || !1,\n" +
                "            o.configurable = !0,\n" +
                "            \"value\" in o && (o.writable = !0),\n" +
                "            Object.defineProperty(e, o.key, o)\n" +
                "        }\n" +
                "    }\n" +
                "    var a = function() {\n" +
                "        function e(n) {\n" +
                "            var t, o, r; !\n" +
                "            function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, e),\n" +
                "            r = void 0,\n" +
                "            (o = \"viewId\") in (t = this) ? Object.defineProperty(t, o, {\n" +
                "                value: r,\n" +
                "                enumerable: !0,\n" +
                "                configurable: !0,\n" +
                "                writable: !0\n" +
                "            }) : t[o] = r,\n" +
                "            this.viewId = n\n" +
                "        }\n" +
                "        var n, t, o;\n" +
                "        return n = e,\n" +
                "        (t = [{\n" +
                "            key: \"update\",\n" +
                "            value: function(e) {\n" +
                "                van.callFunction(\"UI\", \"update\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [e]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"hide\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"hide\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"show\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"show\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"startAnimation\",\n" +
                "            value: function(e) {\n" +
                "                van.callFunction(\"UI\", \"startAnimation\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [e]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"removeView\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"removeView\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"removeAllViews\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"removeAllViews\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"addView\",\n" +
                "            value: function(e) {\n" +
                "                van.callFunction(\"UI\", \"addView\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [\"ViewID:\" + e.viewId]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"addViewWithIndex\",\n" +
                "            value: function(e, n) {\n" +
                "                van.callFunction(\"UI\", \"addView\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [\"ViewID:\" + e.viewId, n]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onLoad\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onLoad\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onUnload\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onUnload\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onClick\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onClick\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"frame\",\n" +
                "            value: function() {\n" +
                "                return van.callFunction(\"UI\", \"frame\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"size\",\n" +
                "            value: function() {\n" +
                "                var e = this.frame();\n" +
                "                return {\n" +
                "                    width: e.width,\n" +
                "                    height: e.height\n" +
                "                }\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"origin\",\n" +
                "            value: function() {\n" +
                "                var e = this.frame();\n" +
                "                return {\n" +
                "                    x: e.x,\n" +
                "                    y: e.y\n" +
                "                }\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"addEventListener\",\n" +
                "            value: function(e, n) {\n" +
                "                var t = van.eventListener.addEvent(n);\n" +
                "                return van.callFunction(\"UI\", e, {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [t]\n" +
                "                }),\n" +
                "                t\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"removeEventListener\",\n" +
                "            value: function(e) {\n" +
                "                van.eventListener.removeEventListener(e)\n" +
                "            }\n" +
                "        }]) && u(n.prototype, t),\n" +
                "        o && u(n, o),\n" +
                "        e\n" +
                "    } ();\n" +
                "    function c(e) {\n" +
                "        return (c = \"function\" == typeof Symbol && \"symbol\" == typeof Symbol.iterator ?\n" +
                "        function(e) {\n" +
                "            return typeof e\n" +
                "        }: function(e) {\n" +
                "            return e && \"function\" == typeof Symbol && e.constructor === Symbol && e !== Symbol.prototype ? \"symbol\": typeof e\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function l(e, n) {\n" +
                "        for (var t = 0; t < n.length; t++) {\n" +
                "            var o = n[t];\n" +
                "            o.enumerable = o.enumerable || !1,\n" +
                "            o.configurable = !0,\n" +
                "            \"value\" in o && (o.writable = !0),\n" +
                "            Object.defineProperty(e, o.key, o)\n" +
                "        }\n" +
                "    }\n" +
                "    function f(e, n) {\n" +
                "        return ! n || \"object\" !== c(n) && \"function\" != typeof n ?\n" +
                "        function(e) {\n" +
                "            if (void 0 === e) throw new ReferenceError(\"this hasn't been initialised - super() hasn't been called\");\n" +
                "            return e\n" +
                "        } (e) : n\n" +
                "    }\n" +
                "    function v(e) {\n" +
                "        return (v = Object.setPrototypeOf ? Object.getPrototypeOf: function(e) {\n" +
                "            return e.__proto__ || Object.getPrototypeOf(e)\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function s(e, n) {\n" +
                "        return (s = Object.setPrototypeOf ||\n" +
                "        function(e, n) {\n" +
                "            return e.__proto__ = n,\n" +
                "            e\n" +
                "        })(e, n)\n" +
                "    }\n" +
                "    var y = function(e) {\n" +
                "        function n() {\n" +
                "            return function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, n),\n" +
                "            f(this, v(n).apply(this, arguments))\n" +
                "        }\n" +
                "        var t, o, r;\n" +
                "        return function(e, n) {\n" +
                "            if (\"function\" != typeof n && null !== n) throw new TypeError(\"Super expression must either be null or a function\");\n" +
                "            e.prototype = Object.create(n && n.prototype, {\n" +
                "                constructor: {\n" +
                "                    value: e,\n" +
                "                    writable: !0,\n" +
                "                    configurable: !0\n" +
                "                }\n" +
                "            }),\n" +
                "            n && s(e, n)\n" +
                "        } (n, a),\n" +
                "        t = n,\n" +
                "        (o = [{\n" +
                "            key: \"play\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"play\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"pause\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"pause\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"stop\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"stop\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"mute\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"mute\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"vocal\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"vocal\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"setVolume\",\n" +
                "            value: function(e) {\n" +
                "                van.callFunction(\"UI\", \"setVolume\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [e]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"enterFullScreen\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"enterFullScreen\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"exitFullScreen\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"exitFullScreen\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"addViewOnFloat\",\n" +
                "            value: function(e) {\n" +
                "                van.callFunction(\"UI\", \"addViewOnFloat\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [\"ViewID:\" + e.viewId]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"removeViewFromFloat\",\n" +
                "            value: function(e) {\n" +
                "                van.callFunction(\"UI\", \"removeViewFromFloat\", {\n" +
                "                    viewID: this.viewId,\n" +
                "                    params: [\"ViewID:\" + e.viewId]\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"removeAllViewFromFloat\",\n" +
                "            value: function() {\n" +
                "                van.callFunction(\"UI\", \"removeAllViewFromFloat\", {\n" +
                "                    viewID: this.viewId\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onPlay\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onPlay\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onPause\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onPause\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onStop\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onStop\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onResume\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onResume\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onPlayOver\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onPlayOver\", e)\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onProgress\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onProgress\",\n" +
                "                function() {\n" +
                "                    if (null != e && arguments.length >= 2) {\n" +
                "                        var n = JSON.parse(arguments[1]),\n" +
                "                        t = null == n.progress ? 0 : n.progress,\n" +
                "                        o = null == n.duration ? 0 : n.duration;\n" +
                "                        e(t, o)\n" +
                "                    }\n" +
                "                })\n" +
                "            }\n" +
                "        },\n" +
                "        {\n" +
                "            key: \"onError\",\n" +
                "            value: function(e) {\n" +
                "                this.addEventListener(\"onError\", e)\n" +
                "            }\n" +
                "        }]) && l(t.prototype, o),\n" +
                "        r && l(t, r),\n" +
                "        n\n" +
                "    } ();\n" +
                "    function p(e) {\n" +
                "        return (p = \"function\" == typeof Symbol && \"symbol\" == typeof Symbol.iterator ?\n" +
                "        function(e) {\n" +
                "            return typeof e\n" +
                "        }: function(e) {\n" +
                "            return e && \"function\" == typeof Symbol && e.constructor === Symbol && e !== Symbol.prototype ? \"symbol\": typeof e\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function b(e) {\n" +
                "        return (b = Object.setPrototypeOf ? Object.getPrototypeOf: function(e) {\n" +
                "            return e.__proto__ || Object.getPrototypeOf(e)\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function d(e) {\n" +
                "        if (void 0 === e) throw new ReferenceError(\"this hasn't been initialised - super() hasn't been called\");\n" +
                "        return e\n" +
                "    }\n" +
                "    function w(e, n) {\n" +
                "        return (w = Object.setPrototypeOf ||\n" +
                "        function(e, n) {\n" +
                "            return e.__proto__ = n,\n" +
                "            e\n" +
                "        })(e, n)\n" +
                "    }\n" +
                "    var h = function(e) {\n" +
                "        function n() {\n" +
                "            var e, t, o, r, i, u, a; !\n" +
                "            function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, n);\n" +
                "            for (var c = arguments.length,\n" +
                "            l = new Array(c), f = 0; f < c; f++) l[f] = arguments[f];\n" +
                "            return o = this,\n" +
                "            t = !(r = (e = b(n)).call.apply(e, [this].concat(l))) || \"object\" !== p(r) && \"function\" != typeof r ? d(o) : r,\n" +
                "            i = d(t),\n" +
                "            a = void 0,\n" +
                "            (u = \"text\") in i ? Object.defineProperty(i, u, {\n" +
                "                value: a,\n" +
                "                enumerable: !0,\n" +
                "                configurable: !0,\n" +
                "                writable: !0\n" +
                "            }) : i[u] = a,\n" +
                "            t\n" +
                "        }\n" +
                "        return function(e, n) {\n" +
                "            if (\"function\" != typeof n && null !== n) throw new TypeError(\"Super expression must either be null or a function\");\n" +
                "            e.prototype = Object.create(n && n.prototype, {\n" +
                "                constructor: {\n" +
                "                    value: e,\n" +
                "                    writable: !0,\n" +
                "                    configurable: !0\n" +
                "                }\n" +
                "            }),\n" +
                "            n && w(e, n)\n" +
                "        } (n, a),\n" +
                "        n\n" +
                "    } ();\n" +
                "    function m(e) {\n" +
                "        return (m = \"function\" == typeof Symbol && \"symbol\" == typeof Symbol.iterator ?\n" +
                "        function(e) {\n" +
                "            return typeof e\n" +
                "        }: function(e) {\n" +
                "            return e && \"function\" == typeof Symbol && e.constructor === Symbol && e !== Symbol.prototype ? \"symbol\": typeof e\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function I(e, n) {\n" +
                "        return ! n || \"object\" !== m(n) && \"function\" != typeof n ?\n" +
                "        function(e) {\n" +
                "            if (void 0 === e) throw new ReferenceError(\"this hasn't been initialised - super() hasn't been called\");\n" +
                "            return e\n" +
                "        } (e) : n\n" +
                "    }\n" +
                "    function O(e) {\n" +
                "        return (O = Object.setPrototypeOf ? Object.getPrototypeOf: function(e) {\n" +
                "            return e.__proto__ || Object.getPrototypeOf(e)\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function g(e, n) {\n" +
                "        return (g = Object.setPrototypeOf ||\n" +
                "        function(e, n) {\n" +
                "            return e.__proto__ = n,\n" +
                "            e\n" +
                "        })(e, n)\n" +
                "    }\n" +
                "    var k = function(e) {\n" +
                "        function n() {\n" +
                "            return function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, n),\n" +
                "            I(this, O(n).apply(this, arguments))\n" +
                "        }\n" +
                "        return function(e, n) {\n" +
                "            if (\"function\" != typeof n && null !== n) throw new TypeError(\"Super expression must either be null or a function\");\n" +
                "            e.prototype = Object.create(n && n.prototype, {\n" +
                "                constructor: {\n" +
                "                    value: e,\n" +
                "                    writable: !0,\n" +
                "                    configurable: !0\n" +
                "                }\n" +
                "            }),\n" +
                "            n && g(e, n)\n" +
                "        } (n, a),\n" +
                "        n\n" +
                "    } ();\n" +
                "    function _(e) {\n" +
                "        return (_ = \"function\" == typeof Symbol && \"symbol\" == typeof Symbol.iterator ?\n" +
                "        function(e) {\n" +
                "            return typeof e\n" +
                "        }: function(e) {\n" +
                "            return e && \"function\" == typeof Symbol && e.constructor === Symbol && e !== Symbol.prototype ? \"symbol\": typeof e\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function j(e, n) {\n" +
                "        return ! n || \"object\" !== _(n) && \"function\" != typeof n ?\n" +
                "        function(e) {\n" +
                "            if (void 0 === e) throw new ReferenceError(\"this hasn't been initialised - super() hasn't been called\");\n" +
                "            return e\n" +
                "        } (e) : n\n" +
                "    }\n" +
                "    function S(e) {\n" +
                "        return (S = Object.setPrototypeOf ? Object.getPrototypeOf: function(e) {\n" +
                "            return e.__proto__ || Object.getPrototypeOf(e)\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function F(e, n) {\n" +
                "        return (F = Object.setPrototypeOf ||\n" +
                "        function(e, n) {\n" +
                "            return e.__proto__ = n,\n" +
                "            e\n" +
                "        })(e, n)\n" +
                "    }\n" +
                "    var P = function(e) {\n" +
                "        function n() {\n" +
                "            return function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, n),\n" +
                "            j(this, S(n).apply(this, arguments))\n" +
                "        }\n" +
                "        return function(e, n) {\n" +
                "            if (\"function\" != typeof n && null !== n) throw new TypeError(\"Super expression must either be null or a function\");\n" +
                "            e.prototype = Object.create(n && n.prototype, {\n" +
                "                constructor: {\n" +
                "                    value: e,\n" +
                "                    writable: !0,\n" +
                "                    configurable: !0\n" +
                "                }\n" +
                "            }),\n" +
                "            n && F(e, n)\n" +
                "        } (n, a),\n" +
                "        n\n" +
                "    } ();\n" +
                "    function E(e) {\n" +
                "        return (E = \"function\" == typeof Symbol && \"symbol\" == typeof Symbol.iterator ?\n" +
                "        function(e) {\n" +
                "            return typeof e\n" +
                "        }: function(e) {\n" +
                "            return e && \"function\" == typeof Symbol && e.constructor === Symbol && e !== Symbol.prototype ? \"symbol\": typeof e\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function D(e, n) {\n" +
                "        return ! n || \"object\" !== E(n) && \"function\" != typeof n ?\n" +
                "        function(e) {\n" +
                "            if (void 0 === e) throw new ReferenceError(\"this hasn't been initialised - super() hasn't been called\");\n" +
                "            return e\n" +
                "        } (e) : n\n" +
                "    }\n" +
                "    function V(e) {\n" +
                "        return (V = Object.setPrototypeOf ? Object.getPrototypeOf: function(e) {\n" +
                "            return e.__proto__ || Object.getPrototypeOf(e)\n" +
                "        })(e)\n" +
                "    }\n" +
                "    function U(e, n) {\n" +
                "        return (U = Object.setPrototypeOf ||\n" +
                "        function(e, n) {\n" +
                "            return e.__proto__ = n,\n" +
                "            e\n" +
                "        })(e, n)\n" +
                "    }\n" +
                "    var L = function(e) {\n" +
                "        function n() {\n" +
                "            return function(e, n) {\n" +
                "                if (! (e instanceof n)) throw new TypeError(\"Cannot call a class as a function\")\n" +
                "            } (this, n),\n" +
                "            D(this, V(n).apply(this, arguments))\n" +
                "        }\n" +
                "        return function(e, n) {\n" +
                "            if (\"function\" != typeof n && null !== n) throw new TypeError(\"Super expression must either be null or a function\");\n" +
                "            e.prototype = Object.create(n && n.prototype, {\n" +
                "                constructor: {\n" +
                "                    value: e,\n" +
                "                    writable: !0,\n" +
                "                    configurable: !0\n" +
                "                }\n" +
                "            }),\n" +
                "            n && U(e, n)\n" +
                "        } (n, a),\n" +
                "        n\n" +
                "    } ();\n" +
                "    van = van || Object.create({}),\n" +
                "    van.callid = 0,\n" +
                "    van.callback = {},\n" +
                "    van.eventListener = new i,\n" +
                "    van.invokeCallBack = function(e, n) {\n" +
                "        var t = van.callback[e];\n" +
                "        null != t && null != t && t(n),\n" +
                "        delete van.callback[e]\n" +
                "    },\n" +
                "    van.emitEvent = function(e, n) {\n" +
                "        van.eventListener.emitEvent(e, n)\n" +
                "    },\n" +
                "    van.callFunction = function(e, n, t, o) {\n" +
                "        var r = van.callid++,\n" +
                "        i = -1;\n" +
                "        if (null != o && null != o && (van.callback[r] = o, i = r), !van.iOS) {\n" +
                "            var u = {\n" +
                "                module: e,\n" +
                "                method: n,\n" +
                "                params: t,\n" +
                "                callback: i\n" +
                "            };\n" +
                "            return van.onMessage(JSON.stringify(u))\n" +
                "        }\n" +
                "        van.callNativeFunction(e, n, t, i)\n" +
                "    },\n" +
                "    van.callNativeFunction = function(e, n, t, o) {\n" +
                "        _vanNativeBridge.callNativeFunction({\n" +
                "            module: e,\n" +
                "            method: n,\n" +
                "            params: t,\n" +
                "            callback: o\n" +
                "        })\n" +
                "    },\n" +
                "    van.createView = function(e) {\n" +
                "        var n = van.createNativeView(e);\n" +
                "        return new a(n)\n" +
                "    },\n" +
                "    van.delay = function(e, n) {\n" +
                "        setTimeout(n, e)\n" +
                "    },\n" +
                "    van.componets = {},\n" +
                "    van.registComponent = function(e, n) {\n" +
                "        van.componets[e] = n\n" +
                "    },\n" +
                "    van.getViewById = function(e, n) {\n" +
                "        return (0, van.componets[e])(n)\n" +
                "    },\n" +
                "    van.version = \"1.0.0\",\n" +
                "    van.registComponent(\"View\",\n" +
                "    function(e) {\n" +
                "        return new a(e)\n" +
                "    }),\n" +
                "    van.registComponent(\"Video\",\n" +
                "    function(e) {\n" +
                "        return new y(e)\n" +
                "    }),\n" +
                "    van.registComponent(\"Text\",\n" +
                "    function(e) {\n" +
                "        return new h(e)\n" +
                "    }),\n" +
                "    van.registComponent(\"Button\",\n" +
                "    function(e) {\n" +
                "        return new P(e)\n" +
                "    }),\n" +
                "    van.registComponent(\"Image\",\n" +
                "    function(e) {\n" +
                "        return new L(e)\n" +
                "    }),\n" +
                "    van.registComponent(\"LottieView\",\n" +
                "    function(e) {\n" +
                "        return new k(e)\n" +
                "    })\n" +
                "}]);";
        // The SDK comes first so that van.callFunction, van.createView and the component registry
        // exist before any template code runs. The template script starts right after the SDK's
        // closing semicolon.
        final String runtime = vangoghSdk + runtimeJs;
        // Stored so that postMessage can drop messages meant for other runtimes sharing the bus.
        this.mId = id;
        // Captured here so createView can later build nested templates with the same context.
        this.mContext = context;
        // Kept in a field rather than captured by the callback, so the onReady callback below
        // reads it only when it fires. A destroy that runs first nulls it and suppresses the
        // notification.
        this.mJsRuntimeListener = jsRuntimeListener;
        // A fresh proxy is built on each start, using whatever evaluator service the setter
        // supplied beforehand.
        mJsEvaluator = new JsRuntimeEvaluatorProxy(context, mJsEvaluatorService);
        // Only created when absent, so a map that deepCopy installed from the parent runtime is
        // kept, not replaced.
        if (null == mValuesMap) {
            mValuesMap = new HashMap<>();
        }
        // The interface receives globalInfo, the values map and the track handler as they stand
        // now. Reassigning those fields later through the setters does not change the references
        // it already holds.
        RuntimeJsInterface runtimeJsInterface = new RuntimeJsInterface(context,
                id,
                mGlobalInfo,
                mValuesMap,
                mTrackHandler);
        // Read at this moment, so setViewContextData must come before startJsRuntime for the
        // interface to see the value.
        runtimeJsInterface.setViewContextData(mViewContextData);
        // Gives the interface this object as its ITemplateCreator, so the interface holds a way to
        // call createView on this runtime for nested templates.
        runtimeJsInterface.setTemplateCreator(this);
        // Registration comes before evaluate, so the interface is in place before any script runs.
        mJsEvaluator.registerVanGoghJsInterface(NAMESPACE, runtimeJsInterface);
        // Evaluates the SDK and the template script together in a single pass.
        mJsEvaluator.evaluate(runtime);
        // Calls van.onReady after evaluation. The SDK string defines no onReady, so that function
        // is expected to come from the template script.
        mJsEvaluator.callFunction(new JsCallback() {
            @Override
            public void onResult(String result, Object... args) {
                // Null-checked because nested runtimes pass no listener, and destroy may already
                // have cleared the field.
                if (mJsRuntimeListener != null) {
                    mJsRuntimeListener.onReady();
                }
                // Logged after the listener has been notified.
                LoggerHelper.getLogger().v("vangogh-js-runtime",
                        "call js van.onReady success");
            }

            @Override
            public void onError(RuntimeException exception) {
                // The listener hears about the failure before the exception is handed to
                // VanGoghErrorHandler, so it is informed even if the handler rethrows.
                if (mJsRuntimeListener != null) {
                    mJsRuntimeListener.onError(exception);
                }
                VanGoghErrorHandler.safeThrowRuntimeException(exception, 
                        "js运行时执行onReady出错");
                // The exception message is logged last, after both the listener and the error
                // handler have run.
                LoggerHelper.getLogger().v("vangogh-js-runtime",
                        "call js van.onReady on error:" + exception.getMessage());
            }
        }, "van.onReady");
    }

    /**
     * Unregisters from the bus first so that no callback message can reach invokeJsCallback once
     * the evaluator is gone. On a repeated call, both blocks below are skipped because their
     * fields are already null.
     */
    public void destroy() {
        MessageBus.getInstance().unregister(this);
        if (null != mJsEvaluator) {
            // Releases the proxy; nulling it makes later destroy calls skip this step.
            mJsEvaluator.destroy();
            mJsEvaluator = null;
        }
        if (null != mJsRuntimeListener) {
            // onDestroy fires at most once per listener assignment, since the field is nulled
            // right after.
            mJsRuntimeListener.onDestroy();
            mJsRuntimeListener = null;
        }
    }

    /**
     * Called by the MessageBus for each posted BaseJsMessage while this instance is registered.
     */
    @Subscriber
    public void postMessage(BaseJsMessage message) {
        // A null message is ignored rather than dereferenced.
        if (null == message) {
            return;
        }
        // Every live runtime is registered on the same bus, so each compares the message's runtime
        // id with its own mId and ignores the rest. For example, a message tagged 42 is handled
        // only by the runtime started with id 42.
        if (message.getJsRuntimeId() != mId) {
            return;
        }
        // Only callback messages are acted on; any other BaseJsMessage subtype reaching this
        // runtime is dropped.
        if (message instanceof JsCallbackMessage) {
            invokeJsCallback((JsCallbackMessage) message);
        } 
    }

    public VanGoghViewCreator getViewCreator() {
        return mViewCreator;
    }

    /**
     * Must be set before createView, which dereferences it. deepCopy passes the same creator, and
     * so the same builder, to nested runtimes.
     */
    public void setViewCreator(VanGoghViewCreator viewCreator) {
        this.mViewCreator = viewCreator;
    }

    public JSONObject getGlobalInfo() {
        return mGlobalInfo;
    }

    /**
     * Takes effect only if called before startJsRuntime, which hands the current value to the
     * RuntimeJsInterface.
     */
    public void setGlobalInfo(JSONObject globalInfo) {
        this.mGlobalInfo = globalInfo;
    }

    public ViewContextData getViewContextData() {
        return mViewContextData;
    }

    /**
     * Read both by startJsRuntime, for the interface, and by createView, for nested template
     * views.
     */
    public void setViewContextData(ViewContextData viewContextData) {
        this.mViewContextData = viewContextData;
    }

    public JsEvaluatorService getJsEvaluatorService() {
        return mJsEvaluatorService;
    }

    /**
     * Must be called before startJsRuntime, which passes the service into the new evaluator proxy.
     */
    public void setJsEvaluatorService(JsEvaluatorService jsEvaluatorService) {
        this.mJsEvaluatorService = jsEvaluatorService;
    }

    /**
     * Only createView reads this rectangle, passing it to the builder.
     */
    public void setImpressionRect(Rect rect) {
        this.mImpressionRect = rect;
    }

    public ITrackHandler getTrackHandler() {
        return mTrackHandler;
    }

    /**
     * The handler reaches the interface only at start time, so set it before startJsRuntime.
     */
    public void setTrackHandler(ITrackHandler trackHandler) {
        mTrackHandler = trackHandler;
    }

    /**
     * Returns the first model whose meta style template URL equals templateUrl; when URLs repeat,
     * the earliest entry in the list wins.
     */
    private DynamicAdModel getDynamicAdModel(List<DynamicAdModel> dynamicAdModels,
                                             String templateUrl) {
        // A null or empty list, or an empty URL, returns null without iterating.
        if (dynamicAdModels == null ||
                dynamicAdModels.size() <= 0 ||
                TextUtils.isEmpty(templateUrl)) {
            return null;
        }
        // Example: for models [A with url "x", B with no meta, C with url "y"] and url "y", A
        // fails the comparison, B throws and is skipped, and C is returned.
        for (DynamicAdModel item : dynamicAdModels) {
            try {
                // templateUrl is the receiver of equals, so a model whose template URL is null
                // simply fails to match instead of throwing.
                if (templateUrl.equals(item.getMeta().getStyle().getTemplateUrl())) {
                    return item;
                }
            } catch (Exception e) { 
                // models without meta or style are skipped
            }
        }
        // Reached when nothing matched, including when every entry threw.
        return null;
    }

    /**
     * Delivers a native-side result back into JS by calling the message's JS method with the
     * callback id and params.
     */
    private void invokeJsCallback(JsCallbackMessage message) {
        int callbackId = message.getCallbackId();
        // The SDK sends -1 as the callback id when van.callFunction is given no callback function.
        // A negative id therefore means there is nothing on the JS side to invoke.
        if (callbackId < 0) {
            return;
        }
        // Params are passed through as the message's string form, without parsing on this side.
        String params = message.getParams();
        LoggerHelper.getLogger().v("vangogh-js-runtime",
                "invoke js callback params:" + params);
        // No result callback is passed. The (id, value) argument order matches van.invokeCallBack
        // in the SDK, which runs the stored function once and deletes it.
        mJsEvaluator.callFunction(null, message.getJsMethod(), callbackId, params);
    }

    /**
     * Used by deepCopy to share the parent's map; startJsRuntime then keeps it because it is
     * non-null.
     */
    private void setValuesMap(Map<String, String> valuesMap) {
        mValuesMap = valuesMap;
    }

    /**
     * Builds a new runtime for a nested template by copying field references, not contents. It
     * shares the view context, global info, view creator, context, rectangle, evaluator service,
     * track handler and values map. The id, listener and evaluator are not copied, so the copy
     * starts idle.
     */
    @NotNull
    private JsRuntimeEnvironmentImpl deepCopy() {
        // Constructing it registers the copy on the MessageBus at once, before any runtime has
        // started.
        JsRuntimeEnvironmentImpl jsRuntimeEnvironment = new JsRuntimeEnvironmentImpl();
        jsRuntimeEnvironment.setViewContextData(mViewContextData);
        jsRuntimeEnvironment.setGlobalInfo(mGlobalInfo);
        jsRuntimeEnvironment.setViewCreator(mViewCreator);
        // mContext has no setter, so the field is assigned directly with the context captured by
        // this runtime's startJsRuntime.
        jsRuntimeEnvironment.mContext = mContext;
        jsRuntimeEnvironment.setImpressionRect(mImpressionRect);
        jsRuntimeEnvironment.setJsEvaluatorService(mJsEvaluatorService);
        jsRuntimeEnvironment.setTrackHandler(mTrackHandler);
        // Shares the map instance, so the parent's and the child's RuntimeJsInterface objects
        // receive the same map.
        jsRuntimeEnvironment.setValuesMap(mValuesMap);
        return jsRuntimeEnvironment;
    }

    /**
     * Builds the view for the nested template identified by url and starts a separate JS runtime
     * for it when the template has its own script. Returns null when the builder, model list,
     * matching model, page model or built view is missing.
     */
    @Override
    public View createView(String url) {
        LoggerHelper.getLogger().v("vangogh-js-runtime",
                "create template view:" + url);
        // Uses the creator's shared builder; the setDynamicAdModel call below changes the model on
        // that same builder object.
        VanGoghViewCreator.Builder builder = mViewCreator.getMBuilder();
        List<DynamicAdModel> dynamicAdModels = mViewCreator.getDynamicAdModelList();
        // Without a builder or model list, every nested template quietly yields null.
        if (builder == null || dynamicAdModels == null) {
            return null;
        }
        // Matches url against each model's template URL, first match wins.
        final DynamicAdModel dynamicAdModel = getDynamicAdModel(dynamicAdModels, url);
        // The page model is needed later for the runtime script, so a model without one is treated
        // as no match.
        if (dynamicAdModel == null || dynamicAdModel.getVanGoghPageModel() == null) {
            return null;
        }
        builder.setDynamicAdModel(dynamicAdModel);
        // Building uses the context captured by startJsRuntime, so this call assumes this runtime
        // has been started.
        final DynamicAdViewModel dynamicAdViewModel = builder.build()
                .createView(mContext,
                        mImpressionRect,
                        mViewContextData,
                        null, false);
        // A null view model means the builder produced nothing, so null is returned below.
        if (dynamicAdViewModel != null) {
            View view = dynamicAdViewModel.getView();
            // A view model without a view is also treated as failure, and no runtime copy is made.
            if (view == null) {
                return null;
            }
            // Each created view gets its own runtime copy, even when the template has no script,
            // and that copy stays registered on the bus until the view detaches.
            JsRuntimeEnvironmentImpl jsRuntimeEnvironment = deepCopy();
            // Ties the child runtime's lifetime to the view's window attachment. Detaching
            // destroys it, and re-attaching does not restart it, since the attach callback is
            // empty.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Unregisters the child from the bus and destroys its evaluator; a later
                    // detach finds the fields already null.
                    jsRuntimeEnvironment.destroy();
                }
            });
            // Read from the page model that was checked non-null above.
            final String runtimeJs = dynamicAdModel.getVanGoghPageModel().getRuntimeJs();
            // An empty script leaves the copy unstarted; startJsRuntime would return early for it
            // anyway.
            if (!TextUtils.isEmpty(runtimeJs)) {
                LoggerHelper.getLogger().v("vangogh-js-runtime",
                        "start template view js runtime");
                // The view's hashCode becomes the child runtime id, so bus messages for this
                // nested template must carry that value. With no listener, onReady and onError
                // reach only the log and the error handler.
                jsRuntimeEnvironment.startJsRuntime(mContext,
                        view.hashCode(),
                        runtimeJs,
                        null);
            }
            // The view is returned whether or not a runtime was started for it.
            return view;
        }
        // Reached when the builder returned no view model.
        return null;
    }
}
