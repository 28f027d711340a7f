/*
 * Registers RxJava's single, computation, IO and new-thread default schedulers with RxJavaPlugins
 * when this class is first initialized. Each scheduler sits in a static field of its own holder
 * class, and a matching Callable returns that field. By the JVM's class-initialization rules, a
 * scheduler is built only when its Callable is first called. The static block passes each Callable
 * to the matching RxJavaPlugins init method. That method calls the Callable, or passes it to an
 * init handler if one is installed.
 */
package g.a.l;

import app.scheduler.TrampolineScheduler;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class a_2 {
    public static final class e_2 {
        public static final Scheduler a = new NewThreadScheduler();
    }

    public static final class f_2 implements Callable {
        @Override
        public Object call() {
            return e_2.a;
        }
    }

    public static final class d_2 {
        public static final Scheduler a = new IoScheduler();
    }

    public static final class c_2 implements Callable {
        @Override
        public Object call() {
            return d_2.a;
        }
    }

    public static final class a_3 {
        public static final Scheduler a = new ComputationScheduler();
    }

    public static final class b_2 implements Callable {
        @Override
        public Object call() {
            return a_3.a;
        }
    }

    public static final class g_2 {
        public static final Scheduler a = new SingleScheduler();
    }

    public static final class h_2 implements Callable {
        @Override
        public Object call() {
            return g_2.a;
        }
    }

    /**
     * Holds what initIoScheduler returned: the IoScheduler from d_2, unless an installed IO init
     * handler returned a different scheduler.
     */
    public static final Scheduler a;

    static {
        RxJavaPlugins.initSingleScheduler(new h_2());
        RxJavaPlugins.initComputationScheduler(new b_2());

        Callable loader = new c_2();
        a = RxJavaPlugins.initIoScheduler(loader);

        TrampolineScheduler trampolineScheduler1 = TrampolineScheduler.INSTANCE;
        TrampolineScheduler trampolineScheduler2 = TrampolineScheduler.INSTANCE;

        RxJavaPlugins.initNewThreadScheduler(new f_2());
    }
}
