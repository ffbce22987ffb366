/*
 * Wraps a possibly null CarServiceLast so callers can ask whether service is due, and treats a
 * missing response as not due.
 */
package us.tallerio.zus.carservice.api.model;

public class CarServiceReminder {

    private CarServiceLast carServiceLast;

    public CarServiceReminder(CarServiceLast carServiceLast) {
        this.carServiceLast = carServiceLast;
    }

    public boolean needCarService() {
        if (carServiceLast == null) return false;
        return carServiceLast.reminderNeeded;
    }

}
