/*
 * Reads a JSON array of integral numbers into a RealmList of RealmLong wrappers, preserving
 * element order.
 */
package us.tallerio.zus.api.common.model.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import us.tallerio.zus.api.common.model.RealmLong;

public class LongListAdapter extends TypeAdapter<RealmList<RealmLong>> {
    @Override
    public void write(JsonWriter out, RealmList<RealmLong> value) throws IOException {
    }

    @Override
    public RealmList<RealmLong> read(JsonReader in) throws IOException {
        // A JSON null yields a null list. An empty array [] yields an empty list.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        RealmList<RealmLong> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            // nextLong rejects fractional values such as 3.2 with NumberFormatException. The
            // accepted long is then widened to double for the wrapper.
            list.add(new RealmLong((double) in.nextLong()));
        }
        in.endArray();
        return list;
    }
}
