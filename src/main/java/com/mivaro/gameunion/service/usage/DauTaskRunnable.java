/*
 * Makes one reportDauEvent call with the fixed value "-999" on whatever thread runs it.
 */
package com.mivaro.gameunion.service.usage;

final class DauTaskRunnable
    implements Runnable
{

    final DauTaskReceiver receiver;

    DauTaskRunnable(DauTaskReceiver dautaskreceiver)
    {
        receiver = dautaskreceiver;
    }

    @Override
    public final void run()
    {
        ForegroundAppMonitor.reportDauEvent("-999");
    }
}
