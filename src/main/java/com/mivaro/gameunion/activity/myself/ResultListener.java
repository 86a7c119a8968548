/*
 * Callback for a finished request, carrying result code, error text, response and action.
 */
package com.mivaro.gameunion.activity.myself;

public interface ResultListener
{
    void onResult(int resultCode, String errorMessage, String response, int action);
}
