/*
 * Binds the three text views of an up-to-date firmware row onto the holder's fields by id, and
 * clears them again on reset. findRequiredView fails at injection if the inflated layout lacks one
 * of the ids.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class FirmwareLatestVH$$ViewInjector<T extends FirmwareLatestVH> implements ButterKnife.Injector<T> {
    public FirmwareLatestVH$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name goes into the error message, and castView casts the found view to
        // the field's type.
        target.firmwareNameTv = finder.castView(finder.findRequiredView(source, R.id.firmware_name, "field 'firmwareNameTv'"), R.id.firmware_name, "field 'firmwareNameTv'");
        target.firmwareVersionTv = finder.castView(finder.findRequiredView(source, R.id.firmware_version, "field 'firmwareVersionTv'"), R.id.firmware_version, "field 'firmwareVersionTv'");
        target.firmwareAlreadyLatest = finder.castView(finder.findRequiredView(source, R.id.firmware_already_latest, "field 'firmwareAlreadyLatest'"), R.id.firmware_already_latest, "field 'firmwareAlreadyLatest'");
    }

    @Override
    public void reset(T target) {
        // Nulls each bound field so the holder no longer references its views.
        target.firmwareNameTv = null;
        target.firmwareVersionTv = null;
        target.firmwareAlreadyLatest = null;
    }
}
