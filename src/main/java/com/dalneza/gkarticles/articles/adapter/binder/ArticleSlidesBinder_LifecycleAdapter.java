/*
 * Relays lifecycle events from a LifecycleOwner to an ArticleSlidesBinder: ON_START calls start()
 * and ON_STOP calls stop(). Other events and the onAny pass do nothing. When a MethodCallsLogger
 * is given, approveCall must agree before each call, so a method is not run twice for the same
 * event.
 */
package com.dalneza.gkarticles.articles.adapter.binder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ArticleSlidesBinder_LifecycleAdapter implements GeneratedAdapter {
    final ArticleSlidesBinder binder;

    ArticleSlidesBinder_LifecycleAdapter(ArticleSlidesBinder binder) {
        this.binder = binder;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = (logger != null);
        // No handler is wired to the catch-all pass, so it returns immediately.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("start", 1)) {
                this.binder.start();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP &&
                (!hasLogger || logger.approveCall("stop", 1))) {
            this.binder.stop();
        }
    }
}
