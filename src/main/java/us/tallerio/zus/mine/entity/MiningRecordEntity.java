/*
 * Holds one income or outgoing record for a multi-item list, built either from a time and amount
 * or from a server income record. It formats the amount by direction, maps the source type string
 * to a display label and formats the time.
 */
package us.tallerio.zus.mine.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import us.tallerio.zus.mine.data.SourceType;
import us.tallerio.zus.mine.data.model.IncomeRecord;
import us.tallerio.zus.mine.math.TimeFormatter;

public class MiningRecordEntity implements MultiItemEntity {
    public double amount;
    public long time;
    public String type;
    private String currencyType;
    private static final String TYPE_IN = "in";
    private static final String TYPE_OUT = "out";
    private String sourceType;

    public MiningRecordEntity(long time, double amount) {
        this.time = time;
        this.amount = amount;
    }

    /**
     * Package-private; called by MiningAccountEntity.getIncomeList for each record.
     */
    MiningRecordEntity(IncomeRecord incomeRecord) {
        this.amount = incomeRecord.amount;
        this.time = incomeRecord.createdAt;
        this.type = incomeRecord.type;
        this.sourceType = incomeRecord.sourceType;
        // Falls back to an empty string when tokenInfo is null or its name is empty.
        currencyType = incomeRecord.tokenInfo == null ? "" : TextUtils.isEmpty(incomeRecord.tokenInfo.name) ? "" : incomeRecord.tokenInfo.name;
    }

    /**
     * Any type other than "out", including null, is formatted as incoming.
     */
    public String valueWithType() {
        if (TYPE_IN.equals(type)) {
            return TimeFormatter.formatInValue(amount);
        } else if (TYPE_OUT.equals(type)) {
            return TimeFormatter.formatOutValue(amount);
        } else {
            return TimeFormatter.formatInValue(amount);
        }
    }

    /**
     * Scans SourceType in declaration order for the first whose string equals this record's; "in"
     * picks the incoming label, any other type the outgoing one. A null or unmatched source gives
     * OTHER's outgoing label.
     */
    public String getMiningLabel() {
        SourceType[] sourceTypes = SourceType.values();
        for (SourceType sourceType : sourceTypes) {
            if (sourceType.getSourceType().equals(this.sourceType)) {
                return TYPE_IN.equals(type) ? sourceType.getLabelIn() : sourceType.getLabelOut();
            }
        }
        return SourceType.OTHER.getLabelOut();
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String timeStr() {
        return TimeFormatter.formatTime(time);
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
