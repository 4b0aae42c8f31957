/*
 * Holds one static, mutable ActivityContext shared app-wide; it is null until something assigns
 * it.
 */
package framework.core.global;

import framework.core.ActivityContext;

/**
 * 全局的应用级上下文，MaxApplication 启动时设置
 */
public class Globals {
    public static ActivityContext context;
}
