/*
 * Realm-stored reward built from an IncomeRecord, keyed by symbol plus creation time and ordered
 * newest first.
 */
package us.tallerio.zus.mine.data.model;

import android.support.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MiningRewardDO extends RealmObject implements Comparable<MiningRewardDO> {

  public String type;

  /**
   * Kept when the income has no tokenInfo.
   */
  public String symbol = "car";

  public long createdAt;

  public double amount;

  @PrimaryKey
  public String localId;

  public MiningRewardDO() {
  }

  /**
   * Copies time and amount, then the token symbol and type when tokenInfo exists; localId is built
   * last so it uses the final symbol. With no tokenInfo and createdAt 1500 it gives "car1500",
   * while a tokenInfo with a null symbol gives "null1500". Two incomes with equal symbol and time
   * share one key.
   */
  public MiningRewardDO(@NonNull IncomeRecord income) {
    this.createdAt = income.createdAt;
    this.amount = income.amount;
    if (income.tokenInfo != null) {
      this.symbol = income.tokenInfo.symbol;
      this.type = income.tokenInfo.type;
    }

    this.localId = symbol + createdAt;
  }

  /**
   * Same descending order by createdAt as MiningHistoryDO.
   */
  @Override
  public int compareTo(@NonNull MiningRewardDO another) {
    final long anotherCreatedAt = another.createdAt;
    final long thisCreatedAt = this.createdAt;

    return anotherCreatedAt < thisCreatedAt ? -1 : (anotherCreatedAt == thisCreatedAt ? 0 : 1);
  }

  public long realmGet$createdAt() {
    return createdAt;
  }

  public double realmGet$amount() {
    return amount;
  }

  public String realmGet$symbol() {
    return symbol;
  }
}
