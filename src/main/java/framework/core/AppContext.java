package framework.core;

import java.util.concurrent.atomic.AtomicLong;

import framework.core.task.TaskRunner;
import framework.core.text.TextUtil;
import framework.core.util.Codec;
import framework.core.util.DateUtil;
import framework.core.util.JsonUtil;
import framework.core.util.Logger;

/**
 * 进程级的工具入口，不需要 Context
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private final Config config = new Config();
    private final IdGenerator idGenerator = new IdGenerator();
    private final DateUtil.Clock clock = new DateUtil.Clock(1000);

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    public static AppContext instance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public Logger getLogger() {
        return Utils.instance().log();
    }

    public TextUtil getFormatter() {
        return TextUtil.instance();
    }

    public TextUtil text() {
        return TextUtil.instance();
    }

    public JsonUtil getSerializer() {
        return Utils.instance().json();
    }

    public JsonUtil json() {
        return Utils.instance().json();
    }

    public Codec codec() {
        return Utils.instance().base64();
    }

    public Codec getEncoder() {
        return Utils.instance().base64();
    }

    public IdGenerator getIdGenerator() {
        return idGenerator;
    }

    public Utils util() {
        return Utils.instance();
    }

    public TaskRunner taskRunner() {
        return TaskRunner.getInstance();
    }

    // 秒时钟，与登录凭证的过期时间同一单位
    public DateUtil.Clock time() {
        return clock;
    }

    public static class Config {
        private boolean debug = true;

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public boolean isDebug() {
            return debug;
        }
    }

    public static class IdGenerator {
        private final AtomicLong id = new AtomicLong();

        public long nextId() {
            return id.incrementAndGet();
        }
    }
}
