package app.ads;

import c.j.a.c.a.u;

/**
 * A no-op callback, registered only when the native ad's video controller a() returns true.
 */
public final class EmptyVideoCallback extends u.a_2 {
    public EmptyVideoCallback() {
    }

    @Override
    public void a() {
    }
}
