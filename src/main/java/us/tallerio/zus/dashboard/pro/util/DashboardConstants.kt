/*
 * Declares a file-private scale factor of 0.75 for dashboard code.
 */
package us.tallerio.zus.dashboard.pro.util

private const val SCALE_RATIO = 0.75f
