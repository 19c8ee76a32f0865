package com.ixnoria.up.now.live.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (README): the server stand-in on this machine, then the app launched as a user launches it,
 * under Robolectric, its host here. Each screen is printed; commands come from standard input, one a line:
 * {@code tap <id or text>}, {@code type <id> <text>}, {@code back}, {@code wait}, {@code open <link>},
 * {@code wechat [<code>]} (the WeChat app's answer to a login request), {@code quit}.
 * {@code -Dregister=<phone>:<password>} registers that account on the stand-in first.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
