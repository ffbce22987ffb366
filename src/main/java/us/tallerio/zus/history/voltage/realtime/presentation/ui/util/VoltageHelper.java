/*
 * Declares no fields or methods and so carries no behaviour.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.util;

public class VoltageHelper {
}
