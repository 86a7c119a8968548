/*
 * Holds the state that a PollTask reads and writes: the running flag, the generation counter whose
 * change ends a poll loop, and the Session built from the address with timeout 300.
 */
package com.mivaro.miop;

import java.util.List;

public final class MiopClient implements ResultListener {
    String address;
    public Boolean running;
    public Integer generation;
    private Integer timeout;
    public Session session;
    public Thread thread;

    private MiopClient(final String address) {
        this.address = address;
        this.running = false;
        this.generation = 0;
        this.timeout = 300;
        this.session = new Session(address, this.timeout);
    }

    public MiopClient(final String address, final byte none) {
        this(address);
        this.session.init();
        // The address needs an '@'. The segment after the first '@' becomes the host, and an
        // address with nothing after its '@' makes urls[1] throw ArrayIndexOutOfBoundsException.
        final String[] urls = address.split("@");
        this.session.setHost(urls[1]);
    }

    @Override
    public final void onError(final Throwable e) {}

    @Override
    public final void onResult(final List l) {}
}
