package util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks off the main thread, one after another. */
public final class TaskExecutor {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Task task) {
        EXECUTOR.execute(task::execute);
    }

    /** A unit of background work, named by tag, id and taskName. */
    public abstract static class Task {
        public final String tag;
        public final long id;
        public final String taskName;

        public Task(String tag, long id, String taskName) {
            this.tag = tag;
            this.id = id;
            this.taskName = taskName;
        }

        public abstract void execute();
    }
}
