package us.tallerio.zus.app.tool.imageloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide loader that never goes to the network: the fetch fails, so only an image Glide already
 * has in its cache under the same url is shown.
 */
class OfflineModelLoader implements StreamModelLoader<String> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                throw new IOException("offline: " + model + " is not cached");
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // the same cache key an online load of this url uses
                return model;
            }

            @Override
            public void cancel() {
            }
        };
    }
}
