/*
 * Stores one Serializable under a fixed key in a Bundle and reads it back, giving notices a single
 * payload slot.
 */
package us.tallerio.zus.app.notice;

import android.os.Bundle;

import java.io.Serializable;

public class NoticeBundles {
    private static final String SERIALIZABLE_KEY = "SERIALIZABLE";

    static Bundle toBundle(Serializable serializable) {
        Bundle bd = new Bundle();
        bd.putSerializable(SERIALIZABLE_KEY, serializable);
        return bd;
    }

    public static Serializable getSerializableObject(Bundle bd) {
        // A null bundle yields null.
        return bd == null ? null : bd.getSerializable(SERIALIZABLE_KEY);
    }
}
