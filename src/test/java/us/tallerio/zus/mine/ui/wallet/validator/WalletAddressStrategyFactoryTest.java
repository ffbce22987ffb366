package us.tallerio.zus.mine.ui.wallet.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import us.tallerio.zus.mine.data.WalletType;

public class WalletAddressStrategyFactoryTest {

    private final WalletAddressStrategyFactory factory = new WalletAddressStrategyFactory();

    @Test
    public void eachWalletTypeChecksItsOwnAddressForm() {
        WalletAddressValidator eth = factory.getWalletAddressCheckStrategy(WalletType.ETH);
        assertTrue(eth.isWalletAddressValid("0x" + repeat("a", 40)));
        assertFalse(eth.isWalletAddressValid("0x" + repeat("a", 39)));

        WalletAddressValidator eos = factory.getWalletAddressCheckStrategy(WalletType.EOS);
        assertTrue(eos.isWalletAddressValid("abcde12345zz"));
        assertFalse(eos.isWalletAddressValid("abcde12345z6"));

        WalletAddressValidator xrp = factory.getWalletAddressCheckStrategy(WalletType.XRP);
        assertTrue(xrp.isWalletAddressValid("r" + repeat("A1", 16) + "b"));
        assertFalse(xrp.isWalletAddressValid("x" + repeat("A1", 16) + "b"));
    }

    private static String repeat(String s, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(s);
        }
        return builder.toString();
    }
}
