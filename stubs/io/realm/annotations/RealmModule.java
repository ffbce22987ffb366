// Stand-in for Realm 4.x (not served here): names the model classes of a schema module. The
// stand-in store is schemaless, so modules only travel through the configuration.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    boolean library() default false;

    boolean allClasses() default false;

    Class<?>[] classes() default {};
}
