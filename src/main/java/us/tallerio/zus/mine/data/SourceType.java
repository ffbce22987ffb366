package us.tallerio.zus.mine.data;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

/**
 * Where a mining record comes from (IncomeRecord.sourceType). Each source has a label for money
 * coming in and one for money going out.
 */
public enum SourceType {
    REWARD("reward", R.string.mining_source_reward, R.string.mining_source_reward),
    OTHER("other", R.string.mining_source_other_in, R.string.mining_source_other_out);

    private final String sourceType;
    private final int labelIn;
    private final int labelOut;

    SourceType(String sourceType, int labelIn, int labelOut) {
        this.sourceType = sourceType;
        this.labelIn = labelIn;
        this.labelOut = labelOut;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getLabelIn() {
        return ResourceUtils.getString(labelIn);
    }

    public String getLabelOut() {
        return ResourceUtils.getString(labelOut);
    }

    public boolean equalsType(String type) {
        return sourceType.equals(type);
    }
}
