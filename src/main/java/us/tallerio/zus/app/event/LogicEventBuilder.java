/*
 * Builds LogicEvents named "<module>_<name>_logic", optionally filled with the module and the
 * string forms of a vehicle and its device manager.
 */
package us.tallerio.zus.app.event;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.app.domain.interfactor.Vehicle;

public class LogicEventBuilder {
    String name = "Zus";
    String module = "Zus";

    public LogicEventBuilder(String module, String name) {
        this.module = module;
        this.name = name;
    }

    public LogicEvent buildLogicEvent(Vehicle vehicle) {
        // Module "trip" and name "start" give "trip_start_logic".
        String _name = String.format("%s_%s_logic", module, name);
        LogicEvent event = new LogicEvent(_name);
        event.putModule(module);
        event.putValue("vehicle", vehicle.toString());
        // The device value is added only when the vehicle has a device manager.
        if (vehicle.getDeviceManager() != null)
            event.putValue("device", vehicle.getDeviceManager().toString());
        return event;
    }

    public LogicEvent buildLogicEvent() {
        String _name = String.format("%s_%s_logic", module, name);
        return new LogicEvent(_name);
    }
}
