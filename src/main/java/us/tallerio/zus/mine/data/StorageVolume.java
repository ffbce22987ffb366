/*
 * Four fixed shared-storage sizes in megabytes, indexed by position so a 0 to 1 progress value
 * maps to a level and back.
 */
package us.tallerio.zus.mine.data;

import android.util.SparseArray;

public enum StorageVolume {

    LEVEL1(50, "50M"),
    LEVEL2(200, "200M"),
    LEVEL3(350, "350M"),
    LEVEL4(700, "700M");

    int size; // MB
    String desc;

    StorageVolume(int size, String desc) {
        this.size = size;
        this.desc = desc;
    }

    public int getSize() {
        return size;
    }

    public static SparseArray<String> convert(SparseArray<String> out) {
        out.clear();

        StorageVolume[] volumes = StorageVolume.values();
        for (int i = 0; i < volumes.length; i++) {
            out.put(i, volumes[i].desc);
        }

        return out;
    }

    /**
     * Progress is clamped to 0..1 and rounded to the nearest index, e.g. 0.5 gives round(1.5) = 2,
     * which is 350; NaN fails both clamps and lands on index 0.
     */
    public static int getSizeByProgress(float progress) {
        if (progress < 0) progress = 0;
        if (progress > 1) progress = 1;

        int index = Math.round(progress * (StorageVolume.values().length - 1));
        return StorageVolume.values()[index].size;
    }

    /**
     * Only exact sizes match: 200 gives 1/3, and any other size returns 0, the same as the 50 MB
     * level.
     */
    public static float getProgressBySize(long size) {
        StorageVolume[] volumes = StorageVolume.values();
        int length = volumes.length;
        for (int i = 0; i < length; i++) {
            if (volumes[i].size == size) {
                return (float) i / (length - 1);
            }
        }
        return 0;
    }
}
