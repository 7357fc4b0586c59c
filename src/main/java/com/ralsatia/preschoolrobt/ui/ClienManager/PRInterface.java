/*
 * Takes an event, given as a char, together with its message.
 */
package com.ralsatia.preschoolrobt.ui.ClienManager;

public interface PRInterface {
    void HandleUSMgrEvent(char event, Object msg);
}
