/*
 * Identifier subtype that only passes its id to the base class.
 */
package us.tallerio.zus.carfinder.event;

public class ParkingIdentifier extends Identifier {

    public ParkingIdentifier(String id) {
        super(id);
    }
}
