/*
 * Declares a store type that has no members, so implementers have nothing to provide.
 */
package us.tallerio.zus.obd.data.saving

interface EzzySavingStore {

}
