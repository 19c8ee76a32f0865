package com.ixnoria.up.now.live.start;

import com.ixnoria.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** One run of the app for {@link AppStart}: launches it and works the screen from the commands read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AppSession {

    @Test
    public void run() throws Exception {
        StubServer server = HostApp.server;
        // The value splits at its first colon, so "13800001111:a:b" registers phone 13800001111
        // with password "a:b"; a value without a colon registers nothing.
        String account = System.getProperty("register", "");
        if (account.contains(":")) {
            server.register(account.substring(0, account.indexOf(':')), account.substring(account.indexOf(':') + 1));
        }
        AppDriver app = new AppDriver().launch();
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            // At most three words, so typed text keeps its spaces: "type et_login a b" types "a
            // b".
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        // Everything after "tap " is the target, so "tap Take photo" stays whole.
                        app.tap(line.trim().substring(4));
                        break;
                    case "swipe":
                        app.swipe(words[1], words.length > 2 ? words[2] : "up");
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        app.settle();
                        break;
                    case "open":
                        app.open(words[1]);
                        break;
                    case "wechat":
                        // With a code the call gets 0 and the code; without one it gets -4 and
                        // null, the case the command list calls a denial.
                        app.weChatAnswers(words.length > 1 ? 0 : -4, words.length > 1 ? words[1] : null);
                        break;
                    default:
                        System.out.println("commands: tap <id or text> | type <id> <text> | swipe <id> up|down|left|right"
                                + " | back | wait | open <link> | wechat [<code>] (WeChat allows the login with the code; none: denies it) | quit");
                        continue;
                }
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
                continue;
            }
            System.out.print(app.screen());
        }
        server.stop();
    }
}
