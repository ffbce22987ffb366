// Stand-in for Realm 4.x (not served here): a list field of a model. Unmanaged lists are plain
// lists; the stand-in store copies them element by element when an object is stored or detached.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
