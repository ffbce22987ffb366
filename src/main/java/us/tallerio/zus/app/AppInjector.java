package us.tallerio.zus.app;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Stage;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Fills the @Inject fields of screens and plain objects from the app's Guice bindings. The
 * modules are named here and loaded by name, as RoboGuice loads the modules a manifest names, so
 * the screens' base classes do not depend on every area's implementations. A module missing from
 * the build is skipped with a warning; concrete classes are still injected.
 */
public final class AppInjector {

    private static final String[] MODULES = {
            "us.tallerio.zus.app.AppModule",
            "us.tallerio.zus.cam.ota.OtaModule",
    };

    private static final class InjectorHolder {
        private static final Injector instance = Guice.createInjector(Stage.DEVELOPMENT, loadModules());
    }

    private AppInjector() {
    }

    public static Injector getInjector() {
        return InjectorHolder.instance;
    }

    public static void inject(Object target) {
        getInjector().injectMembers(target);
    }

    private static List<Module> loadModules() {
        List<Module> modules = new ArrayList<>();
        for (String name : MODULES) {
            try {
                modules.add((Module) Class.forName(name).newInstance());
            } catch (ClassNotFoundException e) {
                Timber.w("Guice module %s is not in this build", name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load Guice module " + name, e);
            }
        }
        return modules;
    }
}
