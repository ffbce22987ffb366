/*
 * Wraps two remote voltage history endpoints built on ExtraParamsBuilder. A GET lists every
 * history entry for a vehicle, and a POST uploads a batch of entries. Both parse the response as a
 * list of VoltageHistoryDO.
 */
package us.tallerio.zus.history.voltage.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO;

@Deprecated
public class VoltageHistoryApi extends ExtraParamsBuilder {

  public VoltageHistoryApi(@NonNull PageInfo pageInfo) {
    super(pageInfo);
  }


  @Deprecated
  public Observable<List<VoltageHistoryDO>> listAllHistory(String vehicleId) {
    // The vehicleId argument fills the {vehicleId} segment of the path.
    return get2().url("/zus/vehicle/{vehicleId}/voltage/list")
        .addPathParams("vehicleId", vehicleId)
        .calls(VoltageHistoryDO.class);
  }


  @Deprecated
  public Observable<List<VoltageHistoryDO>> recordHistory(List<VoltageHistoryDO> histories) {
    // The whole batch is sent under the single voltage_data_list parameter.
    return post2().url("/zus/voltage")
        .addParams("voltage_data_list", histories)
        .calls(VoltageHistoryDO.class);
  }

}
