package com.sysabex;

/**
 * Called once the licence is accepted and the models are loaded.
 */
public interface InitializationListener<T> {
    void onInit(T instance);
}
