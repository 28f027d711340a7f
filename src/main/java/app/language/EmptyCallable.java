/*
 * A Callable whose call always returns null.
 */
package app.language;

import java.util.concurrent.Callable;

public final class EmptyCallable implements Callable<Object> {

    @Override
    public Object call() {
        return null;
    }
}
