/*
 * Base class whose single onEvent hook does nothing until a subclass overrides it.
 */
package app.ad.listener;

/**
 * 方法默认为空实现，子类可以重写。
 */
public class EmptyAdListener {
    public void onEvent() {
        // 子类可以重写实现
    }
}
