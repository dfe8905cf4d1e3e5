/*
 * Adapts ViewDataBinding for bindings that only hold views: nothing is observed, no variable is
 * accepted and executing bindings does nothing.
 */
package com.live.talk.videocall.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings: they find their views and bind no variables.
 */
public abstract class ViewsBinding extends ViewDataBinding {
    ViewsBinding(Object component, View root) {
        // No local fields are observed, and the root is tagged with this binding so it can be
        // found again from the view.
        super(component, root, 0);
        setRootTag(root);
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected void executeBindings() {}
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean hasPendingBindings() { return false; }
}
