/*
 * Declares an empty public class with no fields or methods.
 */
package us.tallerio.zus.mine.service;

public class MiningEmptyHolder {
}
