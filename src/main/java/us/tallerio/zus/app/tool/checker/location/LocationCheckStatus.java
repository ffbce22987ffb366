package us.tallerio.zus.app.tool.checker.location;

/**
 * Result of LocationChecker.check: ENABLE when location can be used, PENDING while the user was
 * sent to grant or turn it on, DISABLE when the user declined.
 */
public enum LocationCheckStatus {
    ENABLE,
    PENDING,
    DISABLE
}
