/*
 * Runs RxJava work on the thread that submits it. Direct calls run a task at once, or block the
 * caller for the delay first. A worker keeps a priority queue ordered by due time and then
 * submission order. An atomic counter lets one thread at a time drain that queue, so a task
 * scheduled from inside a running task is queued and run after it returns instead of being nested.
 */
package app.scheduler;

import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.AppUtils;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public final class TrampolineScheduler extends Scheduler
{

	public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();


	/**
	 * Makes the draining thread sleep until execTime. Disposal is checked again after the sleep
	 * because dispose may come from another thread in the meantime.
	 */
	public static final class SleepingRunnable implements Runnable
	{
		public final Runnable task;
		public final TrampolineWorker worker;
		public final long execTime;

		public SleepingRunnable(Runnable t, TrampolineWorker w, long exec)
		{
			this.task = t;
			this.worker = w;
			this.execTime = exec;
		}

		@Override
		public void run()
		{
			if ( !worker.disposed )
			{
				long waitTime = execTime - worker.now(TimeUnit.MILLISECONDS);
				if ( waitTime > 0 )
				{
					try
					{
						Thread.sleep(waitTime);
					}
					catch ( InterruptedException e )
					{
						// Restores the interrupt flag and skips the task rather than running it
						// early.
						Thread.currentThread().interrupt();
						AppUtils.reportError(e);
						return;
					}
				}
				if ( !worker.disposed )
				{
					task.run();
				}
			}
		}
	}


	public static final class TimedRunnable implements Comparable
	{
		public final Runnable task;
		public final long execTime;
		public final int sequence;

		public volatile boolean disposed;

		public TimedRunnable(Runnable t, Long exec, int seq)
		{
			this.task = t;
			this.execTime = exec;
			this.sequence = seq;
		}

		/**
		 * Orders by due time, then by sequence, so equal times run in submission order: (1000, seq
		 * 2) follows (1000, seq 1), and (900, seq 3) comes before both.
		 */
		public int compareTo(Object o2)
		{
			TimedRunnable o = (TimedRunnable) o2;

			int r = Long.compare(execTime, o.execTime);
			if ( r != 0 )
			{
				return r;
			}
			return Integer.compare(sequence, o.sequence);
		}
	}


	@Override
	public Disposable scheduleDirect(Runnable run)
	{
		// Runs synchronously, so the returned handle is already disposed because nothing stays
		// pending.
		run.run();
		return Disposables.disposed();
	}


	@Override
	public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit)
	{
		try
		{
			// Blocks the calling thread for the whole delay; if interrupted, the task is not run.
			unit.sleep(delay);
			Objects.requireNonNull(run, "run is null");
			run.run();
		}
		catch ( InterruptedException e )
		{
			Thread.currentThread().interrupt();
			AppUtils.reportError(e);
		}
		return Disposables.disposed();
	}


	@Override
	public Scheduler.Worker createWorker()
	{
		return new TrampolineWorker();
	}


	public static final class TrampolineWorker extends Scheduler.Worker implements Disposable
	{
		public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

		public final AtomicInteger wip = new AtomicInteger();

		public final AtomicInteger sequence = new AtomicInteger();

		public volatile boolean disposed;

		

		/**
		 * Cancels a task queued behind an active drain. Setting the flag covers the case where the
		 * drainer has already polled the task but not yet run it.
		 */
		public final class DisposeTask implements Runnable
		{
			public final TimedRunnable timedTask;

			public DisposeTask(TimedRunnable task)
			{
				this.timedTask = task;
			}

			@Override
			public void run()
			{
				timedTask.disposed = true;
				queue.remove(timedTask);
			}
		}


		@Override
		public Disposable schedule(Runnable command)
		{
			return enqueue(command, now(TimeUnit.MILLISECONDS));
		}

		@Override
		public Disposable schedule(Runnable run, long delay, TimeUnit unit)
		{

			long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);


			return enqueue(new SleepingRunnable(run, this, execTime), execTime);
		}


		public Disposable enqueue(Runnable run, long execTime)
		{
			if ( disposed )
			{
				return Disposables.disposed();
			}

			final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, sequence.incrementAndGet());
			queue.add(timedRunnable);

			// the first caller drains the queue on its own thread
			if ( wip.getAndIncrement() == 0 )
			{
				int missed = 1;
				for (; ; )
				{
					if ( disposed )
					{
						queue.clear();
						return Disposables.disposed();
					}

					final TimedRunnable polled = queue.poll();
					if ( polled == null )
					{
						// Example: thread A drains with wip at 1, and thread B enqueues, making
						// wip 2. When A finds the queue empty, addAndGet(-1) gives 1, so A polls
						// again and runs B's task. The next empty poll brings wip to 0 and A
						// returns.
						missed = wip.addAndGet(-missed);
						if ( missed == 0 )
						{
							return Disposables.disposed();
						}
						continue;
					}

					if ( !polled.disposed )
					{
						polled.task.run();
					}
				}
			}
			else
			{
				// Only callers that find a drain already running get a handle that can cancel
				// their queued task.
				return Disposables.fromRunnable(new DisposeTask(timedRunnable));
			}
		}

		@Override
		public void dispose()
		{
			disposed = true;
		}

		@Override
		public boolean isDisposed()
		{
			return disposed;
		}
	}
}
