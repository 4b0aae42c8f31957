/*
 * Process-wide singleton that runs Task work on a thread pool and posts each result back through a
 * main-looper Handler, so run() must not touch views while onFinish() may. post, countdown and the
 * countdown aliases use the same Handler, which gives main-thread callbacks either right away or
 * after a delay.
 */
package framework.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行任务，结果回到主线程
 */
public class TaskRunner {
    private static final TaskRunner instance = new TaskRunner();
    /**
     * A cached pool creates threads as needed and reuses idle ones, so several tasks run at the
     * same time rather than in submission order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskRunner getInstance() {
        return instance;
    }

    // run() 在后台线程，onFinish() 在主线程
    public void execute(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // If run() throws, the exception ends this worker runnable and onFinish is never
                // posted.
                final Object result = task.run();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // result is final so the main-thread runnable can carry it across threads;
                        // a null result is passed through as is.
                        task.onFinish(result);
                    }
                });
            }
        });
    }

    public void run(Task task) {
        execute(task);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    // 延时 ms 毫秒后在主线程回调
    public void countdown(long ms, final CountdownListener listener) {
        // Fires once, no sooner than ms milliseconds from now; no handle is returned for
        // cancelling it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, ms);
    }

    public void startCountdown(long ms, CountdownListener listener) {
        countdown(ms, listener);
    }

    public void delay(long ms, CountdownListener listener) {
        countdown(ms, listener);
    }

    public interface Task {
        Object run();

        void onFinish(Object result);
    }

    public interface CountdownListener {
        void onFinish();
    }
}
