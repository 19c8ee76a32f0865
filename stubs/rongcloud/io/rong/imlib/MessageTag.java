// Stand-in for the RongCloud IMLib 2.x @MessageTag (not served): value = the message type name on the wire
// (the relay's "type"), flag = the SDK's storage/count flags (kept, not acted on).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
