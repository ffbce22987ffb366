/*
 * Holds one snapshot of up to four tire records, keyed by tire index 0–3, plus a separate map of
 * per-index changed flags. update() merges raw packets into the records: a 12-byte packet
 * refreshes all four tires in place through TireDataCodec, and an 8-byte packet replaces one tire
 * with a freshly decoded record. The changed flags are never touched by update(); callers set them
 * through setTireChanged, setAllTireChanged or insertEmptySingleTireDO. getTireListClockwise,
 * isFrameDefault and compareTo read all four indexes, so they expect isFrameAvailable() to hold
 * first.
 */
package us.tallerio.zus.dashboard.tpms.domain.entity;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.util.TireDataCodec;

public class TireFrameDO implements Serializable,Comparable<TireFrameDO> {
    /**
     * Shared frame that starts with no tires and no flags.
     */
    public final static TireFrameDO EMPTY_TIRE_FRAME = new TireFrameDO();
    /**
     * Changed flag per tire index.
     */
    public final SparseBooleanArray mBooleanArray = new SparseBooleanArray(4);
    private final SparseArray<SingleTireDO> mSingleTireMap = new SparseArray<>(4);

    public TireFrameDO() {
        mBooleanArray.clear();
        mSingleTireMap.clear();
    }

    /**
     * ORs every byte together, so the result is true only when all bytes are zero; such a packet
     * is dropped by update().
     */
    private static boolean check12ValueIllegal(byte[] bytes) {
        int i = 0;
        for (byte b : bytes) {
            i = (i | b);
        }
        return i == 0;
    }

    public void update(byte[] input) {
        if (input == null) {
            return;
        }

        if (input.length == 12) {
            if (check12ValueIllegal(input)) {
                return;
            }

            int beginIndex = 0;
            // Each tire takes a 3-byte slice, and slots map to indexes 0,1,3,2: bytes 6–8 fill
            // index 3 and bytes 9–11 fill index 2.
            for (int i = 0; i < 4; i++, beginIndex += 3) {
                int tireIndex = i;
                if (i == 2) {
                    tireIndex = 3;
                } else if (i == 3) {
                    tireIndex = 2;
                }

                // The default from createEmpty is not stored by get(), so the put below is what
                // adds a first-time tire to the map; existing records are updated in place.
                SingleTireDO tire = mSingleTireMap.get(tireIndex, createEmpty(tireIndex));
                TireDataCodec.TireDecoder.updateSingleTire(tire, input, beginIndex);
                mSingleTireMap.put(tireIndex, tire);
            }
        } else if (input.length == 8) {
            // The decoder builds a whole record that replaces any earlier one at its own index; a
            // null result leaves the frame unchanged.
            SingleTireDO signalTire = TireDataCodec.TireDecoder.convert(input);
            if (signalTire == null) {
                return;
            }
            mSingleTireMap.put(signalTire.getIndex(), signalTire);
        }
    }

    public SingleTireDO createEmpty(int index) {
        return new SingleTireDO(index, 0, 0, false, false, false);
    }

    /**
     * Always returns four entries in index order 0–3; an index with no record yields null in its
     * slot.
     */
    public List<SingleTireDO> getTireListClockwise() {
        List<SingleTireDO> tireList = new ArrayList<>();
        tireList.add(mSingleTireMap.get(0));
        tireList.add(mSingleTireMap.get(1));
        tireList.add(mSingleTireMap.get(2));
        tireList.add(mSingleTireMap.get(3));
        return tireList;
    }

    public void insertSingleTireDO(SingleTireDO signalTire) {
        int index = signalTire.getIndex();
        // Indexes outside 0–3 are ignored, which keeps getTireListClockwise and isFrameAvailable
        // consistent.
        if (index > 3 || index < 0) {
            return;
        }
        mSingleTireMap.put(signalTire.getIndex(), signalTire);
    }

    public void insertEmptySingleTireDO() {
        for (int i = 0; i < 4; i++) {
            mSingleTireMap.put(i, createEmpty(i));
        }
        setAllTireChanged();
    }

    /**
     * True once four distinct indexes are stored.
     */
    public boolean isFrameAvailable() {
        return mSingleTireMap.size() >= 4;
    }

    /**
     * Dereferences all four records, so every index must be present.
     */
    public boolean isFrameDefault() {
        return mSingleTireMap.get(0).isSingleTireDefault() &&
                mSingleTireMap.get(1).isSingleTireDefault() &&
                mSingleTireMap.get(2).isSingleTireDefault() &&
                mSingleTireMap.get(3).isSingleTireDefault();
    }

    public void setAllTireChanged() {
        for (int i = 0; i < 4; i++) {
            mBooleanArray.put(i, true);
        }
    }

    public void setTireChanged(int index, boolean changed) {
        mBooleanArray.put(index, changed);
    }

    public boolean isTireChanged(int index) {
        return mBooleanArray.get(index);
    }

    /**
     * Walks flag positions 0..size-1 but looks each up by key, which matches only when the keys
     * are 0..n-1; with no flags stored it returns true.
     */
    public boolean isAllTireChanged() {
        boolean changed = true;
        for (int i = 0; i < mBooleanArray.size(); i++) {
            if (changed && isTireChanged(i)) {
                changed = true;
            } else {
                changed = false;
            }
        }
        return changed;
    }

    /**
     * True if any flag key from 0 to size-1 is set; false when no flag is stored.
     */
    public boolean hasTireChanged() {
        boolean changed = false;
        for (int i = 0; i < mBooleanArray.size(); i++) {
            if (changed || isTireChanged(i)) {
                changed = true;
            } else {
                changed = false;
            }
        }
        return changed;
    }

    @Override
    public String toString() {
        return "TireFrameDO{" +
                "mBooleanArray=" + mBooleanArray +
                ", mSingleTireMap=" + mSingleTireMap +
                '}';
    }

    /**
     * Returns -1 when any of the four tires differs and 0 otherwise, never 1, so it only tests
     * equality; both frames need all four tires.
     */
    @Override
    public int compareTo(@NonNull TireFrameDO o) {
        boolean isChanged = false;

        for (int i = 0; i < 4; i++) {
            if (isChanged || TireFrameDO.this.getTireListClockwise().get(i).compareTo(o.getTireListClockwise().get(i)) != 0) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        }

        return isChanged ? -1 : 0;
    }
}
