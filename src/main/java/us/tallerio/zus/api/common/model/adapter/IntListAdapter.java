/*
 * Reads a JSON array of integers into a RealmList of RealmInt wrappers, keeping the order of the
 * array.
 */
package us.tallerio.zus.api.common.model.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import us.tallerio.zus.api.common.model.RealmInt;

public class IntListAdapter extends TypeAdapter<RealmList<RealmInt>> {
    @Override
    public void write(JsonWriter out, RealmList<RealmInt> value) throws IOException {
    }

    @Override
    public RealmList<RealmInt> read(JsonReader in) throws IOException {
        // On a JSON null, the null token is consumed and the method returns null instead of an
        // empty list.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        RealmList<RealmInt> list = new RealmList<>();
        in.beginArray();
        while (in.hasNext()) {
            // nextInt throws NumberFormatException for values such as 1.5 or anything outside the
            // int range. Quoted integers like "7" are accepted.
            list.add(new RealmInt(in.nextInt()));
        }
        in.endArray();
        return list;
    }
}
