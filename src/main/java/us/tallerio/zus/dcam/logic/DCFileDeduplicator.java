/*
 * An Rx transformer that collapses camera file entries for the same recording, such as a clip and
 * its _s copy, into one entry per getUniqueTag value.
 */
package us.tallerio.zus.dcam.logic;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.tallerio.zus.dcam.data.DCFileBO;

public class DCFileDeduplicator implements SingleTransformer<List<DCFileBO>, List<DCFileBO>> {

  public static DCFileDeduplicator create() {
    return new DCFileDeduplicator();
  }

  @Override
  public SingleSource<List<DCFileBO>> apply(Single<List<DCFileBO>> upstream) {
    return upstream.map(DCFileDeduplicator::deduplicate);
  }

  private static List deduplicate(List<DCFileBO> dcFileBOList) throws Exception {
    HashMap<String, DCFileBO> dcFileMap = new HashMap<>();

    // 去重
    for (DCFileBO dcFileBO : dcFileBOList) {
      String uniqueTag = dcFileBO.getUniqueTag();
      // The first entry seen for a tag is kept, and later ones only contribute their downloaded
      // flag through append.
      if (dcFileMap.containsKey(uniqueTag)) {
        dcFileMap.get(uniqueTag).append(dcFileBO);
      } else {
        dcFileMap.put(uniqueTag, dcFileBO);
      }
    }

    if (dcFileMap.isEmpty()) {
      return new ArrayList();
    }

    List<DCFileBO> deduplicateDCFileBOS = new ArrayList<>();
    // The output order follows HashMap iteration, not the input order.
    for (String key : dcFileMap.keySet()) {
      deduplicateDCFileBOS.add(dcFileMap.get(key));
    }

    return deduplicateDCFileBOS;
  }
}
