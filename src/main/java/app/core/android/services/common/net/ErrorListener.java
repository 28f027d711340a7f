package app.core.android.services.common.net;

/** Told when a request fails. */
public interface ErrorListener {
    void onError(RequestError error);
}
