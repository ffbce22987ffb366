/*
 * Wraps the store list so readers never get null. getServiceStoreList returns a new empty
 * ArrayList when the wrapped list is null.
 */
package us.tallerio.zus.carservice.api.model;

import java.util.ArrayList;
import java.util.List;

public class ServiceStoreList {
    private List<ServiceStore> serviceStoreList;

    public ServiceStoreList(List<ServiceStore> serviceStoreList){
        this.serviceStoreList = serviceStoreList;
    }

    public List<ServiceStore> getServiceStoreList(){
        return serviceStoreList != null ? serviceStoreList : new ArrayList<>();
    }
}
