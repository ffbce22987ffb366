/*
 * Holds four dates as strings, one each for locate failure, car-find success, car-stop success and
 * the last alarm.
 */
package us.tallerio.zus.rating.state;

public class RatingDates {

    /**
     * All four fields start as empty strings rather than null, so the getters return non-null
     * values unless a setter is given null.
     */
    private String locateFailedDate = "";
    private String carFindSucceedDate = "";
    private String carStopSucceedDate = "";
    private String hasAlarmedDate = "";

    public String getLocateFailedDate() {
        return locateFailedDate;
    }

    public void setLocateFailedDate(String locateFailedDate) {
        this.locateFailedDate = locateFailedDate;
    }

    public String getCarFindSucceedtDate() {
        return carFindSucceedDate;
    }

    public void setCarFindSucceedtDate(String carFindSucceedDate) {
        this.carFindSucceedDate = carFindSucceedDate;
    }

    public String getCarStopSucceedDate() {
        return carStopSucceedDate;
    }

    public void setCarStopSucceedDate(String carStopSucceedDate) {
        this.carStopSucceedDate = carStopSucceedDate;
    }

    public String getHasAlarmedDate() {
        return hasAlarmedDate;
    }

    public void setHasAlarmedDate(String hasAlarmedDate) {
        this.hasAlarmedDate = hasAlarmedDate;
    }
}
