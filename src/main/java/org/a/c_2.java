package org.a;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public final class c_2 {
    public static class a_2 {
        private static Application b = null;
        private static org.a.a.a_2 c;
        private static b_2 d;

        private static boolean a = false;

        static {
            org.a.a.a.a_2.a();
        }

        public static void a(Application application) {
            if (a_2.b == null) {
                a_2.b = application;
            }
        }

        public static void a(org.a.a.a_2 helper) {
            if (a_2.c == null) {
                a_2.c = helper;
            }
        }

        public static void a(b_2 activityCallback) {
            a_2.d = activityCallback;
        }

        public static void a(boolean debug) {
            a_2.a = debug;
        }
    }

    public static org.a.a_2 a(org.a.a_2.a_3 daoConfig) {
        return org.a.b.b_2.a(daoConfig);
    }

    public static boolean a() {
        return a_2.a;
    }

    public static Application b() {
        if (a_2.b == null) {
            try {
                Class<?> renderActionCls = Class.forName("com.android.layoutlib.bridge.impl.RenderAction");
                Method getContextMethod = renderActionCls.getDeclaredMethod("getCurrentContext");
                Object context = getContextMethod.invoke(null);
                a_2.b = new b((Context) context);
            } catch (Throwable ex) {
                throw new RuntimeException("please invoke x.Ext.init(app) on Application#onCreate() "
                        + "and register your Application in manifest.");
            }
        }
        return a_2.b;
    }

    public static b_2 c() {
        if (a_2.d == null) {
            org.a.d.d.a();
        }
        return a_2.d;
    }

    private static class b extends Application {
        public b(Context ctx) {
            super();
            attachBaseContext(ctx);
        }
    }
}
