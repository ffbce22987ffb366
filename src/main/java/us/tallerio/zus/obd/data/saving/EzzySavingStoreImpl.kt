/*
 * Implements EzzySavingStore; that interface has no members, so this class adds nothing.
 */
package us.tallerio.zus.obd.data.saving

class EzzySavingStoreImpl : EzzySavingStore {
}
