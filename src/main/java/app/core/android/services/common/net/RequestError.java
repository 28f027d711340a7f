package app.core.android.services.common.net;

/** A failed request, as its listener reports it. */
public class RequestError extends Exception {
}
