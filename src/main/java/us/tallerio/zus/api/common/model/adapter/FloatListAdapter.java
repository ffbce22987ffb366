/*
 * Reads a JSON array of numbers into a RealmList of RealmFloat wrappers, one element per array
 * entry and in the same order.
 */
package us.tallerio.zus.api.common.model.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import us.tallerio.zus.api.common.model.RealmFloat;

public class FloatListAdapter extends TypeAdapter<RealmList<RealmFloat>> {
    @Override
    public void write(JsonWriter out, RealmList<RealmFloat> value) throws IOException {
    }

    @Override
    public RealmList<RealmFloat> read(JsonReader in) throws IOException {
        // JSON null is consumed and mapped to a null list, which is not the same as an empty list.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        RealmList<RealmFloat> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            // Each number is read as a double and then narrowed. For example, 0.1 becomes the
            // nearest float, 0.100000001.
            list.add(new RealmFloat((float) in.nextDouble()));
        }
        in.endArray();
        return list;
    }
}
