/*
 * Hands out sessions built on a backend. It prefers the backend held in the service slot. If that
 * is absent, it creates one shared ExtensionBackend under a lock. The extension adapter is
 * attached only if the reported extension version is high enough and the adapter reports support.
 */
package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class SharedLoader {
   public static final SharedLoader INSTANCE = new SharedLoader();
   public static final ServiceSlot _service;
   public static final CoreKeys policy;

   static {
      Reflection.classOf(SessionDecorator.class).simpleName();
      _service = new ServiceSlot(ServiceFactory.INSTANCE);
      policy = CoreKeys.NO_DECORATOR;
   }

   public static Session obtainSession(Context context) {
      context.getClass();
      SessionBackend backend = (SessionBackend)_service.get();
      if(backend == null) {
         // Double-checked: the unlocked read skips the lock once the backend exists, and the
         // re-check under the lock ensures only one backend is created.
         if(ExtensionBackend.instance == null) {
            ReentrantLock lock = ExtensionBackend.LOCK;
            lock.lock();
            try {
               if(ExtensionBackend.instance == null) {
                  ExtensionAdapter adapter = null;
                  try {
                     // The adapter is used only when the reported version is at least the required one.
                     ApiVersion current = ExtensionVersions.current();
                     if(current != null) {
                        ApiVersion required = ApiVersion.REQUIRED;
                        BigInteger currentValue = (BigInteger)current.bigValue.get();
                        BigInteger requiredValue = (BigInteger)required.bigValue.get();
                        // For example, a current version below the required one skips the adapter,
                        // and the backend is built without it.
                        if(currentValue.compareTo(requiredValue) >= 0) {
                           ExtensionAdapter candidate = new ExtensionAdapter(context);
                           if(candidate.isSupported()) {
                              adapter = candidate;
                           }
                        }
                     }
                  } catch (Throwable e) {
                  }
                  ExtensionBackend.instance = new ExtensionBackend(adapter);
               }
            } finally {
               lock.unlock();
            }
         }
         backend = ExtensionBackend.instance;
      }

      // Each call returns a new Session, even when the backend is shared.
      Session session = new Session(backend);
      // The policy is only null-checked here.
      policy.getClass();
      return session;
   }
}
