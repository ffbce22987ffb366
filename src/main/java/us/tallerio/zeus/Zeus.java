/*
 * Registry that maps Module and Navigator interface types to factories, then lazily builds and
 * caches one instance per type. init() must come first. A lookup checks the instance cache, then
 * runs the registered factory once under a lock. The OrDefault variants fall back to a dynamic
 * proxy whose calls either throw or are logged and ignored, depending on strict. The static
 * findNavi and findModule go through the OrDefault path, so they never return null.
 */
package us.tallerio.zeus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * module 与 navigator 的注册和查找
 */
public final class Zeus {

  public static Zeus getInstance() {
    return SingletonHolder.instance;
  }

  public static <N extends Navigator> N findNavi(@NonNull Class<N> navigatorClass) {
    return (N) getInstance().getNavigatorOrDefault(navigatorClass);
  }

  public static <M extends Module> M findModule(@NonNull Class<M> moduleClass) {
    return (M) getInstance().getModuleOrDefault(moduleClass);
  }

  private ContextHolder contextHolder;

  /**
   * 默认false
   * <b>true</b>: 未注册时返回的默认实现忽略方法调用, 返回null
   * <b>false</b>: 未注册时返回的默认实现在调用方法时抛出异常
   */
  private boolean strict;

  /**
   * Calling init(context) on its own leaves strict as it was.
   */
  public void init(Context context) {
    contextHolder = new ContextHolder(context);
  }

  public void init(Context context, boolean strict) {
    init(context);
    this.strict = strict;
  }

  private void checkInitialized() {
    if (contextHolder == null) {
      throw new NullPointerException("call Zeus.init() before use it !");
    }
  }

  public void register(@NonNull Class<? extends Module> moduleClass, @NonNull ModuleFactory factory) {
    checkInitialized();

    moduleFactories.put(moduleClass, factory);
  }

  public void register(@NonNull Class<? extends Navigator> navigatorClass, @NonNull NavigatorFactory factory) {
    checkInitialized();

    navigatorFactories.put(navigatorClass, factory);
  }

  @Nullable
  public Module getModule(@NonNull Class<? extends Module> moduleClass) {
    checkInitialized();
    // The lock-free check serves cached modules, and the synchronized re-check makes concurrent
    // first lookups run the factory only once.
    if (modules.containsKey(moduleClass)) {
      return modules.get(moduleClass);
    }

    if (moduleFactories.containsKey(moduleClass)) {
      synchronized (modules) {
        Module module = modules.get(moduleClass);
        if (module == null) {
          module = moduleFactories.get(moduleClass).create();
          modules.put(moduleClass, module);
        }
        return module;
      }
    }
    return null;
  }

  @Nullable
  public Navigator getNavigator(@NonNull Class<? extends Navigator> navigatorClass) {
    checkInitialized();
    if (navigators.containsKey(navigatorClass)) {
      return navigators.get(navigatorClass);
    }

    if (navigatorFactories.containsKey(navigatorClass)) {
      synchronized (navigators) {
        Navigator navigator = navigators.get(navigatorClass);
        if (navigator == null) {
          navigator = navigatorFactories.get(navigatorClass).create();
          navigators.put(navigatorClass, navigator);
        }
        return navigator;
      }
    }
    return null;
  }

  /**
   * module未注册将返回默认实现, 见 {@link #strict}.
   */
  @NonNull
  public Module getModuleOrDefault(@NonNull Class<? extends Module> moduleClass) {
    Module module = getModule(moduleClass);
    if (module == null) {
      module = (Module) createProxy(moduleClass, strict);
      // The proxy is cached like a real module, so register() for this class after a first lookup
      // has no effect, because the cached proxy is found before the factory.
      modules.put(moduleClass, module);
    }
    return module;
  }

  /**
   * navigator未注册将返回默认实现, 见 {@link #strict}.
   */
  @NonNull
  public Navigator getNavigatorOrDefault(@NonNull Class<? extends Navigator> navigatorClass) {
    Navigator navigator = getNavigator(navigatorClass);
    if (navigator == null) {
      navigator = (Navigator) createProxy(navigatorClass, strict);
      navigators.put(navigatorClass, navigator);
    }
    return navigator;
  }

  /**
   * Proxy.newProxyInstance accepts only interfaces, so a concrete class here throws
   * IllegalArgumentException. Every method, including toString, equals and hashCode, reaches the
   * handler. In strict mode, a method with a primitive return type gets null, which the proxy
   * turns into a NullPointerException.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  private static <T> Object createProxy(@NonNull final Class<? extends T> clazz, final boolean strict) {
    return Proxy.newProxyInstance(clazz.getClassLoader(),
        new Class[]{clazz},
        new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (!strict) {
              throw new UnsupportedOperationException(clazz.getSimpleName() + " has not registered");
            } else {
              Log.w("Zeus", "ignore " + method.getName() + "() call, while " + clazz.getSimpleName() + " has not registered");
              return null;
            }
          }
        });
  }

  /**
   * ConcurrentHashMap rejects null keys and values, so a factory that returns null makes the put
   * in getModule throw.
   */
  private final Map<Class<? extends Module>, ModuleFactory> moduleFactories = new ConcurrentHashMap<>();
  private final Map<Class<? extends Module>, Module> modules = new ConcurrentHashMap<>();

  private final Map<Class<? extends Navigator>, NavigatorFactory> navigatorFactories = new ConcurrentHashMap<>();
  private final Map<Class<? extends Navigator>, Navigator> navigators = new ConcurrentHashMap<>();

  private static final class SingletonHolder {
    private static final Zeus instance = new Zeus();
  }

  /**
   * Keeps the application context rather than the context that was passed in.
   */
  private static final class ContextHolder {
    private final Context context;

    private ContextHolder(Context context) {
      this.context = context.getApplicationContext();
    }
  }
}
