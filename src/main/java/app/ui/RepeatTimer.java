package app.ui;

import framework.core.task.TaskRunner;

public class RepeatTimer {
    boolean running;
    int intervalMs;
    int ticks = 0;
    int completedTicks = 0;
    int generation = 0;

    public static RepeatTimer create() {
        return new RepeatTimer();
    }

    /**
     * Does nothing while already running, so a new interval takes effect only after stop() and
     * start().
     */
    public void start(int interval, final IntervalListener listener) {
        if (running) {
            return;
        }
        intervalMs = interval;
        running = true;

        scheduleTick(listener);
    }

    // Sleeps in the background, then notifies the listener and schedules the next tick while running.
    void scheduleTick(final IntervalListener listener) {
        if (running) {
            ticks++;
            final int scheduled = generation;
            TaskRunner.getInstance().execute(new TaskRunner.Task() {
                @Override
                public Object run() {
                    try {
                        // An interrupted sleep is ignored, so that tick fires early.
                        Thread.sleep(intervalMs);
                    } catch (Exception e) {
                    }
                    return null;
                }

                @Override
                public void onFinish(Object result) {
                    // The listener is called even if stop() ran during the sleep. Scheduling the
                    // next tick checks running and that no stop() came since.
                    listener.onInterval(RepeatTimer.this);
                    completedTicks++;
                    if (scheduled == generation) {
                        scheduleTick(listener);
                    }
                }
            });
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        generation++;
        ticks = 0;
        completedTicks = 0;
    }

    public static interface IntervalListener {
        public void onInterval(RepeatTimer timer);
    }
}
