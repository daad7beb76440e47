/*
 * Context element for exception handling. On Android API levels 26 and 27, it passes an error to
 * the thread uncaught-exception pre-handler, if the platform exposes one. The pre-handler getter
 * is looked up reflectively once and cached in a volatile field, and the instance itself marks
 * "not looked up yet".
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends ContextElementBase implements ContextElement {
   // Holds "this" until the reflective lookup has run, then the cached method or null.
   private volatile Object _preHandler = this;

   public PreHandlerExceptionHandler() {
      super(CoreKeys.EXCEPTION_HANDLER);
   }

   public final void dispatchUncaught(Throwable error) throws IllegalAccessException, InvocationTargetException {
      // On any other API level the call does nothing.
      if(Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
         Object cached = this._preHandler;
         Method method;
         // The sentinel tells "not looked up yet" apart from "looked up and absent", which is
         // cached as null.
         if(cached != this) {
            method = (Method)cached;
         } else {
            method = null;

            try {
               Method candidate = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
               // Only a public static getter is used. Any lookup failure leaves the method null,
               // and that null is cached, so the lookup is not retried.
               if(Modifier.isPublic(candidate.getModifiers()) && Modifier.isStatic(candidate.getModifiers())) {
                  method = candidate;
               }
            } catch (Throwable ignored) {
            }

            // Threads racing here may each do the lookup, but they store the same result.
            this._preHandler = method;
         }

         Thread.UncaughtExceptionHandler handler = null;
         Object result;
         if(method != null) {
            // The getter is static, so it is invoked with no receiver.
            result = method.invoke(null);
         } else {
            result = null;
         }

         // A null result, or any non-handler result, means nothing is forwarded.
         if(result instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler)result;
         }

         if(handler != null) {
            Thread thread = Thread.currentThread();
            handler.uncaughtException(thread, error);
         }

      }
   }
}
