/*
 * A Callable that returns null on each call and does nothing else.
 */
package app.qualetra;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable<Object> {

    @Override
    public Object call() {
        return null;
    }

}
