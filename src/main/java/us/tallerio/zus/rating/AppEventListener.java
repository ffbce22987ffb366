/*
 * Hooks for login, logout and a car search's start and end times.
 */
package us.tallerio.zus.rating;

public interface AppEventListener {
    void performLogin();

    void performLogout();

    void updateCarFindResult(long startFindCarTimeMills, long endFindCarTimeMills);
}
