/*
 * Wraps Java reflection lookups and calls so that a failure prints a stack trace and yields null
 * (or 0) instead of throwing. The usual path is loadClass, then findMethod or findConstructor,
 * then invokeMethod or newInstance, and every step can hand null to the next. callStringMethod
 * chains findMethod and invokeMethod for a single no-argument call. createProxy builds a dynamic
 * proxy that logs each call before passing it to a caller-supplied handler. The only shared state
 * is the log tag.
 */
package com.veldaro.sdk.ad.support;

import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 反射类工具
 */
public final class ReflectUtils {
    private static final String LOG_TAG = "RefUtils";

    //region 反射工具
    private static String toDebugString(Object[] args) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (args == null) {
            builder.append("null");
        } else {
            for (Object arg : args) {
                builder.append((arg == null ? "null" : arg.getClass().getName()) + ":");
                builder.append(arg);
                builder.append("\n");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * 加载类，类名可以是Base64编码的
     * @param clazzName 类名
     */
    public static Class loadClass( String clazzName) {
        // The name is Base64-decoded first, and the decoded text is used only when it is non-null,
        // non-blank and printable ASCII; otherwise the name is loaded as given.
        String decodedClassName = StringUtils.base64Decode(clazzName);
        if (decodedClassName != null && !decodedClassName.trim().equals("") && StringUtils.isAsciiPrintable(decodedClassName)) {
            clazzName = decodedClassName;
        }
        Class clazz = null;
        try {
            // Class.forName also initializes the class; a missing class is printed and null is
            // returned, so callers must null-check.
            clazz = Class.forName(clazzName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * 获取方法
     */
    public static Method findMethod(Class methodClazz, String methodName, Class<?>... args) {
        // getMethod finds only public methods, inherited ones included, that match the exact
        // parameter types; a missing method gives null.
        Method method = null;
        try {
            method = methodClazz.getMethod(methodName, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * 方法调用
     * @param thisObject 调用对象
     * @param method 要执行的方法
     * @param args 参数列表
     */
    public static Object invokeMethod(Object thisObject, Method method, Object... args) {
        // Every exception is printed and swallowed, so a null result can mean a void or null
        // return or a failure; for a static method thisObject may be null.
        Object ret = null;
        try {
            ret = method.invoke(thisObject, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Constructor findConstructor(Class clazz, Class<?>... parameterTypes) {
        // getConstructor sees only public constructors; if no public constructor matches the exact
        // parameter types, null is returned.
        Constructor constructor = null;
        try {
            constructor = clazz.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return constructor;
    }

    public static Object newInstance(Constructor constructor, Object... initArgs) {
        Object ret = null;
        // Only the three checked reflection exceptions are caught; an argument mismatch
        // (IllegalArgumentException) propagates to the caller.
        try {
            ret = constructor.newInstance(initArgs);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }
    public static Object createProxy(final Class clazz,
                                     final InvocationHandler handler) {
        // Proxy requires clazz to be an interface, and the proxy is defined in clazz's own class
        // loader. Every call on the proxy, including toString, equals and hashCode, is logged with
        // its method name and arguments and then passed unchanged to handler.
        return Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args)
                            throws Throwable {
                        LogUtils.i(LOG_TAG, "callback: " + method.getName()
                                + "\tclass: " + clazz.getName() + "\tparams: "
                                + toDebugString(args));
                        return handler.invoke(proxy, method, args);
                    }
                });
    }
    public static Object getStaticFieldValue(Class clazz, String fieldName) {
        try {
            // getField finds only public fields; the object argument to get is ignored for a
            // static field, and any failure leaves the result null.
            Field field = clazz.getField(fieldName);
            return field.get(clazz);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public static int getStaticIntField(Class clazz, String fieldName) {
        try {
            Field field = clazz.getField(fieldName);
            // getInt widens byte, short and char fields; a missing field returns 0, which cannot
            // be told apart from a real 0 value.
            return field.getInt(clazz);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String callStringMethod(Object[] args, int index, String name) {
        String s = null;
        // Index 2 requires args.length of at least 3. When the named public no-argument method is
        // missing, findMethod returns null, invoke then throws NullPointerException, and
        // invokeMethod returns null. The result must be a String, or the cast throws.
        if (args != null && args.length >= index + 1 && args[index] != null) {
            Method method = findMethod(args[index].getClass(), name);
            s = (String) invokeMethod(args[index], method);
        }
        return s;
    }
    //endregion
}
