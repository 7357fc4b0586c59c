/*
 * Receives an event code, a result code and the data that goes with them.
 */
package com.ralsatia.preschoolrobt.ui.ClienManager;

public interface IObserver {
    void notify(int iEvent, int iResultCode, Object aData);
}
