/*
 * Passes an event, a result code and data on to observers.
 */
package com.ralsatia.preschoolrobt.ui.ClienManager;

public interface PRListener {
    void notifyObservers(int event, int resultCode, Object data);
}
