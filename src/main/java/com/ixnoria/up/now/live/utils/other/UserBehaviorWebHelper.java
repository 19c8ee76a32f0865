/*
 * Handles a web page's "j2n_payInfo" bridge call by parsing its JSON string into UserBehavior and
 * passing a recharge success or failure to UserBehaviorUtils. The response callback is never
 * called.
 */
package com.ixnoria.up.now.live.utils.other;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnoria.up.now.live.bean.UserBehavior;
import com.ixnoria.up.now.live.socket.WVJBWebViewClient;

public class UserBehaviorWebHelper implements WVJBWebViewClient.WVJBHandler {

    public static final String HANDLER_NAME = "j2n_payInfo";
    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {

        // Non-String data, JSON that cannot be parsed and empty input, for which Gson returns
        // null, are all ignored.
        if (data instanceof String) {
            Gson gson = new Gson();
            UserBehavior userBehavior;
            try {
                userBehavior = gson.fromJson((String) data, UserBehavior.class);
            } catch (JsonParseException e) {
                return;
            }
            if (userBehavior == null) {
                return;
            }

            // success() chooses the branch: a success sends the purchase details, a failure sends
            // only failType.
            if (userBehavior.success()){
                UserBehaviorUtils.send_recharge(userBehavior.from, userBehavior.sagement, userBehavior.productId, userBehavior.currencyCode, userBehavior.channel);

            } else {
                UserBehaviorUtils.sendRechargeFailed(userBehavior.failType);
            }
        }
    }
}
