package app;

import framework.core.BaseView;

/**
 * 绑定时 element() 创建的元素类，默认 BaseView
 */
public class BinderSupport {
    private static Class<? extends BaseView> elementClass = BaseView.class;

    public static Class<? extends BaseView> getBinderElementClass() {
        return elementClass;
    }

    public void setBinderElementClass(Class<? extends BaseView> cls) {
        elementClass = cls;
    }
}
