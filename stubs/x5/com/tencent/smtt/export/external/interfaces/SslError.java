// Stand-in for the Tencent X5 SslError (not served): callers only pass it along, so it carries nothing.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
