/*
 * Builds a Purpose from 0, an empty string and the unit price of USPurpose.Business.
 */
package us.tallerio.zus.mileage.data.dto;

import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.data.model.USPurpose;

public class BusinessPurpose extends Purpose {

    public BusinessPurpose() {
        super(0, "", USPurpose.Business.getUnitPrice());
    }
}
