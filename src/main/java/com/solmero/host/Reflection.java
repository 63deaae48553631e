/*
 * Looks up a public method by class name, method name and parameter types and invokes it on the
 * receiver, which is null for a static method, printing the stack trace of any lookup or
 * invocation exception.
 */
package com.solmero.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    public static Object invokeMethod(String className, String methodName, Object receiver,
                                      Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(receiver, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after one of the four caught exceptions, so callers cannot tell this null
        // from a method that returned null or is void.
        return null;
    }
}
