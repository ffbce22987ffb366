/*
 * Realm-stored mining history entry mapped from JSON and ordered newest first by createdAt;
 * percent has no @SerializedName and is marked @SkipSerialization.
 */
package us.tallerio.zus.mine.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class MiningHistoryDO extends RealmObject implements Comparable<MiningHistoryDO> {

  @SerializedName("id")
  @PrimaryKey
  public String id;

  @SerializedName("created_at")
  public long createdAt;

  @SerializedName("amount")
  public double amount;

  @SerializedName("claimed")
  public boolean claimed;

  /**
   * Has no JSON key of its own; realmSet$percent writes it.
   */
  @SkipSerialization
  public double percent;

  /**
   * Sorts descending by createdAt. For this 200 and another 100, another < this gives -1, so this
   * sorts first and lists run newest first. Explicit comparison avoids the overflow that
   * subtracting two longs could hit.
   */
  @Override
  public int compareTo(@NonNull MiningHistoryDO another) {
    final long anotherCreatedAt = another.createdAt;
    final long thisCreatedAt = this.createdAt;

    return anotherCreatedAt < thisCreatedAt ? -1 : (anotherCreatedAt == thisCreatedAt ? 0 : 1);
  }

  public double realmGet$amount() {
    return amount;
  }

  public void realmSet$percent(double value) {
    percent = value;
  }
}
