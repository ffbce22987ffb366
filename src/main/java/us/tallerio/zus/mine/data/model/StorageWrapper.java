/*
 * Wraps a possibly null StorageDO and derives storage power as a per-unit factor times the stored
 * size.
 */
package us.tallerio.zus.mine.data.model;

public class StorageWrapper {

  public static StorageWrapper EMPTY = new StorageWrapper(null);

  private StorageDO storage;

  private float power;

  public StorageWrapper(StorageDO storage) {
    this.storage = storage;
  }

  /**
   * Reads storage directly, so the wrapper must not be empty.
   */
  public long getSize() {
    return storage.sharedSpaceSize;
  }

  /**
   * Does nothing on an empty wrapper.
   */
  public void setSize(long sharedSpaceSize) {
    if (isEmpty()) {
      return;
    }
    storage.sharedSpaceSize = sharedSpaceSize;
  }

  /**
   * Power 0.5 with size 20 gives 10.0; an empty wrapper, or size NULL (-1), gives 0.
   */
  public float getPower() {
    if (isEmpty() || getSize() < 0) {
      return 0f;
    }
    return power * getSize();
  }

  public void setPower(float power) {
    this.power = power;
  }

  public boolean isEmpty() {
    return storage == null;
  }

}
