/*
 * Callback base for background and foreground transitions; both hooks do nothing by default.
 */
package com.belvalix.function;

public abstract class BackgroundListener {
    public void enterBackground(){}
    public void enterForeground(){}
}
