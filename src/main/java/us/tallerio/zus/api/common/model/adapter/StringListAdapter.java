/*
 * Reads a JSON array of strings into a RealmList of RealmString wrappers, in array order.
 */
package us.tallerio.zus.api.common.model.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import us.tallerio.zus.api.common.model.RealmString;

public class StringListAdapter extends TypeAdapter<RealmList<RealmString>> {
    @Override
    public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {
    }

    @Override
    public RealmList<RealmString> read(JsonReader in) throws IOException {
        // Consumes a JSON null and returns null. Otherwise the next token must be an array, or
        // beginArray throws.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        RealmList<RealmString> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            // nextString also accepts numbers and returns their literal text, so 12 becomes "12".
            // A null element throws.
            list.add(new RealmString(in.nextString()));
        }
        in.endArray();
        return list;
    }
}
