/*
 * Identifier subtype that only passes its id to the base class.
 */
package us.tallerio.zus.carfinder.event;

public class TripIdentifier extends Identifier {

    public TripIdentifier(String id) {
        super(id);
    }
}
