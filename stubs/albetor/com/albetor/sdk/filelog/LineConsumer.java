// Stand-in for the proxy SDK's LineConsumer: takes the lines FileLogReader reads.
package com.albetor.sdk.filelog;

public interface LineConsumer {
    void consume(LineEvent event);
}
