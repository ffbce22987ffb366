/*
 * Empty class with no fields or methods.
 */
package us.tallerio.zus.mine.data.model;

public class PlaceholderModel {
}
