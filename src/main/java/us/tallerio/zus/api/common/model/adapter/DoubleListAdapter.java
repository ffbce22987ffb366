/*
 * Reads a JSON array of numbers into a RealmList of RealmDouble wrappers, keeping the array order.
 */
package us.tallerio.zus.api.common.model.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import us.tallerio.zus.api.common.model.RealmDouble;

public class DoubleListAdapter extends TypeAdapter<RealmList<RealmDouble>> {
    @Override
    public void write(JsonWriter out, RealmList<RealmDouble> value) throws IOException {
    }

    @Override
    public RealmList<RealmDouble> read(JsonReader in) throws IOException {
        // A JSON null must be consumed with nextNull before returning, or the reader stays stuck
        // on that token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        RealmList<RealmDouble> list = new RealmList<>();
        // Any token other than null or an array makes beginArray throw. An empty array yields an
        // empty list.
        in.beginArray();
        while (in.hasNext()) {
            // nextDouble also parses quoted numbers, so "2.5" becomes 2.5.
            list.add(new RealmDouble(in.nextDouble()));
        }
        in.endArray();
        return list;
    }
}
