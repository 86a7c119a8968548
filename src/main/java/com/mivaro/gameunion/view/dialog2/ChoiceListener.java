/*
 * Receives which button closed a ChoiceDialog; each click calls exactly one of these methods.
 */
package com.mivaro.gameunion.view.dialog2;

public interface ChoiceListener {
    void onConfirm();

    void onCancel();
}
