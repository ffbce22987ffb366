/*
 * Orders voltage history entries newest first. It compares year, then month, then day, each as the
 * second value minus the first. For months 3 and 5 that gives 2, so the month-3 entry sorts after
 * the other; identical days give zero.
 */
package us.tallerio.zus.history.voltage.data;

import java.util.Comparator;

import us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO;

public class HistoryDateComparator implements Comparator<VoltageHistoryDO> {
  @Override
  public int compare(VoltageHistoryDO history1, VoltageHistoryDO history2) {
    if (history1.year != history2.year) {
      return history2.year - history1.year;
    } else if (history1.month != history2.month) {
      return history2.month - history1.month;
    } else if (history1.day != history2.day) {
      return history2.day - history1.day;
    } else {
      return history2.year - history1.year;
    }
  }
}
