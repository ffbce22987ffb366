package us.tallerio.zus.app.domain.vehicle.carmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The car makes and their models offered when a vehicle is added or edited, read once from
 * assets/carmodel.json: {"makes": [{"name": "...", "models": ["...", ...]}, ...]}. An unreadable
 * file gives empty lists.
 */
public class CarModelInfo {

    private static CarModelInfo instance;

    @SerializedName("makes")
    private List<Make> makes = new ArrayList<>();

    public static synchronized CarModelInfo get() {
        if (instance == null) {
            instance = new CarModelLoader()
                    .onErrorReturnItem(new CarModelInfo())
                    .blockingGet();
        }
        return instance;
    }

    public List<String> getMakeNames() {
        List<String> names = new ArrayList<>();
        for (Make make : makes) {
            names.add(make.name);
        }
        return names;
    }

    /**
     * The models of one make, matched ignoring case; none for an unknown make.
     */
    public List<String> getModelNames(String makeName) {
        for (Make make : makes) {
            if (make.name.equalsIgnoreCase(makeName)) {
                return new ArrayList<>(make.models);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The models of every make.
     */
    public List<String> getModelNames() {
        List<String> names = new ArrayList<>();
        for (Make make : makes) {
            names.addAll(make.models);
        }
        return names;
    }

    private static class Make {
        @SerializedName("name")
        String name;
        @SerializedName("models")
        List<String> models = new ArrayList<>();
    }
}
