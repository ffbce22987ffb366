// A pick's result together with the activity or fragment that asked for it.
package us.tallerio.paparazzo.entity;

public class ResultWrapper<T, D> {
    private final T targetUI;
    private final D data;

    public ResultWrapper(T targetUI, D data) {
        this.targetUI = targetUI;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public D data() {
        return data;
    }
}
