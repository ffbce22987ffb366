/*
 * Version levels from ObdVersionMatcher: N for empty input, otherwise V1 or V2.
 */
package us.tallerio.zus.app.domain

enum class OBDV {
    N, V1, V2
}
