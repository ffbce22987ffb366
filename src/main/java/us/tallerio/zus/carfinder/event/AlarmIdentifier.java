/*
 * Identifier subtype that only passes its id to the base class.
 */
package us.tallerio.zus.carfinder.event;

public class AlarmIdentifier extends Identifier {

    public AlarmIdentifier(String id) {
        super(id);
    }
}
