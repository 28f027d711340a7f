package g.a.l;

import app.scheduler.i_2;
import app.scheduler.j_2;

import java.util.concurrent.Callable;

public final class a_2 {
    /**
     * Holder class: the JVM runs its initializer, and so creates the instance, only on first
     * access to a, which happens inside f_2.call(). The same holds for d_2, a_3 and g_2.
     */
    public static final class e_2 {
        public static final g.a.e_2 a = new g.a.j.g.c_2();
    }

    public static final class f_2 implements Callable {
        @Override
        public Object call() {
            return e_2.a;
        }
    }

    public static final class d_2 {
        public static final g.a.e_2 a = new g.a.j.g.b_2();
    }

    public static final class c_2 implements Callable {
        @Override
        public Object call() {
            return d_2.a;
        }
    }

    public static final class a_3 {
        public static final g.a.e_2 a = new g.a.j.g.a_2();
    }

    public static final class b_2 implements Callable {
        @Override
        public Object call() {
            return a_3.a;
        }
    }

    public static final class g_2 {
        public static final g.a.e_2 a = new i_2();
    }

    public static final class h_2 implements Callable {
        @Override
        public Object call() {
            return g_2.a;
        }
    }

    public static final g.a.e_2 a;

    static {
        g.a.k.a_2.a(new h_2());
        g.a.k.a_2.a(new b_2());

        Callable loader = new c_2();
        // Only the value returned for c_2 is kept in a.
        a = g.a.k.a_2.a(loader);

        j_2 trampolineScheduler1 = j_2.a;
        j_2 trampolineScheduler2 = j_2.a;

        g.a.k.a_2.a(new f_2());
    }
}
