package us.tallerio.zus.mine.ui.withdrawal.data.detail;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import us.tallerio.zus.util.GsonProvider;

public class WithdrawalWalletsTest {

    @Test
    public void anAnswerWithoutBoundWalletsHasNoWalletsToPick() {
        // The withdrawal screen hands this list to the wallet picker when its wallet row is tapped.
        WithdrawalInfo info = GsonProvider.getGson().fromJson("{\"limit_per_day\":1,\"used_limit_per_day\":0}", WithdrawalInfo.class);
        WithdrawalWallets wallets = new WithdrawalWallets(info);

        assertTrue(wallets.isUnboundedWallet());
        assertTrue(wallets.getWalletBOList().isEmpty());
    }
}
