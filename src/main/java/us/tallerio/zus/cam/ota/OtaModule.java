/*
 * Guice module that binds the connect and OTA presenter interfaces to their implementation
 * classes, so injection points asking for either interface receive that implementation.
 */
package us.tallerio.zus.cam.ota;

import com.google.inject.AbstractModule;

import us.tallerio.zus.cam.ota.presenter.OtaPresenterImpl;
import us.tallerio.zus.cam.ota.presenter.OtaPresenter;
import us.tallerio.zus.cam.ota.presenter.ConnectPresenter;
import us.tallerio.zus.cam.ota.presenter.ConnectPresenterImpl;

public class OtaModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ConnectPresenter.class).to(ConnectPresenterImpl.class);
        bind(OtaPresenter.class).to(OtaPresenterImpl.class);
    }
}
