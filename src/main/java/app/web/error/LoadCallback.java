package app.web.error;

/** Gets a load's result; a failed load gives null. */
public interface LoadCallback {
    void onResult(Object result);
}
