// Stand-in for the proxy SDK's LineConsumer (not in the first commit): takes the lines FileLogReader reads.
package com.albetor.sdk.filelog;

public interface LineConsumer {
    void consume(LineEvent event);
}
