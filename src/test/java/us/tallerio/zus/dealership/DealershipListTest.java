package us.tallerio.zus.dealership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.dealership.api.DealershipApi;
import us.tallerio.zus.dealership.api.model.DealerCompany;
import us.tallerio.zus.dealership.api.model.DealerInfo;
import us.tallerio.zus.dealership.api.model.DealerTreeNode;
import us.tallerio.zus.dealership.api.model.DealershipInfo;
import us.tallerio.zus.dealership.lookup.DealershipLookup;

@RunWith(RobolectricTestRunner.class)
public class DealershipListTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void dealershipListComesFromTheServer() throws Exception {
        server.signUp("dealer@example.com", "secret1");
        List<? extends DealerCompany> companies = new DealershipApi(PageInfo.EMPTY_INFO).getDealershipList()
                .map(DealershipListMapper.INSTANCE)
                .blockingFirst();
        assertEquals(2, companies.size());
        assertEquals("Bayside Motors", companies.get(0).getCompanyName());
        assertEquals(2, companies.get(0).getStoreList().size());
    }

    @Test
    public void unnamedCompaniesAndStoresAreDroppedAndAStoreIsFoundById() throws Exception {
        DealerTreeNode named = node("Acme Motors", store("7", "Downtown", "1 Main St"), store("8", "", null));
        DealerTreeNode unnamed = node("", store("9", "Nowhere", null));

        List<DealerCompany> companies = DealershipListMapper.INSTANCE.apply(Arrays.asList(named, unnamed));

        assertEquals(1, companies.size());
        assertEquals(1, companies.get(0).getStoreList().size());
        DealershipInfo info = DealershipLookup.Companion.findDealershipInfoById("7", companies);
        assertEquals("Acme Motors", info.companyName);
        assertEquals("Downtown", info.storeName);
        assertEquals("1 Main St", info.storeAddress);
    }

    private static DealerTreeNode node(String name, DealerInfo... stores) {
        DealerTreeNode node = new DealerTreeNode();
        node.name = name;
        node.children = new ArrayList<>(Arrays.asList(stores));
        return node;
    }

    private static DealerInfo store(String id, String name, String address) {
        DealerInfo info = new DealerInfo();
        info.id = id;
        info.name = name;
        info.address = address;
        return info;
    }
}
