/*
 * Builds the parameter string for payment requests by appending key=value pairs joined by '&' to
 * one buffer that always starts with module=Pay. Each setter adds to that buffer in call order, so
 * calling a setter twice adds its key twice. toMap and toUrl both first call createSign, which
 * sorts the current pairs, adds a key pair and takes an MD5, then append the result as sign. Call
 * every setter before either of these two methods.
 */
package com.ixnoria.up.now.live.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixnoria.live.up.base.config.IpAddressContant;
import com.ixnoria.live.up.base.utils.MD5Util;

import java.util.Arrays;
import java.util.HashMap;

public class PayRequestBuilder{

    /**
     * Prefix for toUrl; the buffer is concatenated directly after it with no separator added.
     */
    private String baseUrl = IpAddressContant.PAY_URL;
    private StringBuffer params = new StringBuffer();

    public PayRequestBuilder(){
        // Guarantees a first pair, so the splits in sortParams and toMap always yield at least one
        // element and parts[0] exists.
        params.append("module=").append("Pay");
    }

    /**
     * Like the other optional setters, a null or empty value adds nothing.
     */
    public PayRequestBuilder withAction(String action){
        if(!TextUtils.isEmpty(action)){
            params.append("&action=").append(action);
        }
        return this;
    }

    public PayRequestBuilder withChannelId(String channelId){
        if(!TextUtils.isEmpty(channelId)){
            params.append("&channel_id=").append(channelId);
        }
        return this;
    }

    public PayRequestBuilder withSubChannelId(String subChannelId){
        if(!TextUtils.isEmpty(subChannelId)){
            params.append("&sub_channel_id=").append(subChannelId);
        }
        return this;
    }

    public PayRequestBuilder withVersion(String version){
        if(!TextUtils.isEmpty(version)){
            params.append("&version=").append(version);
        }
        return this;
    }

    public PayRequestBuilder withPayChannel(String payChannel){
        if(!TextUtils.isEmpty(payChannel)){
            params.append("&pay_channel=").append(payChannel);
        }
        return this;
    }

    public PayRequestBuilder withPayPlatform(String payPlatform){
        if(!TextUtils.isEmpty(payPlatform)){
            params.append("&pay_platform=").append(payPlatform);
        }
        return this;
    }

    public PayRequestBuilder withTimestamp(){
        // Unix time in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        params.append("&timestamp=").append(System.currentTimeMillis() / 1000);
        return this;
    }

    public PayRequestBuilder withCurrency(String currency){
        if(!TextUtils.isEmpty(currency)){
            params.append("&currency=").append(currency);
        }
        return this;
    }

    public PayRequestBuilder withUserId(@NonNull String userId){
        params.append("&user_id=").append(userId);
        return this;
    }

    public PayRequestBuilder withMachineCode(@NonNull String machineCode){
        params.append("&machine_code=").append(machineCode);
        return this;
    }

    public PayRequestBuilder withDevice(@NonNull String device){
        params.append("&device=").append(device);
        return this;
    }

    public PayRequestBuilder withPrice(@NonNull String price){
        params.append("&price=").append(price);
        return this;
    }

    public PayRequestBuilder withBean(@NonNull String bean){
        params.append("&bean=").append(bean);
        return this;
    }

    public PayRequestBuilder withOtherId(String otherId){
        if(!TextUtils.isEmpty(otherId)){
            params.append("&other_id=").append(otherId);
        }else{
            params.append("&other_id=").append("0");
        }
        return this;
    }

    public PayRequestBuilder withRoomId(String roomId){
        if(!TextUtils.isEmpty(roomId)){
            params.append("&room_id=").append(roomId);
        }else{
            params.append("&room_id=").append("0");
        }
        return this;
    }

    public PayRequestBuilder withConfigId(String configId){
        // This setter and the three after it have no empty check.
        params.append("&config_id=").append(configId);
        return this;
    }

    public PayRequestBuilder withPurchaseData(String purchaseData){
        params.append("&purchase_data=").append(purchaseData);
        return this;
    }

    public PayRequestBuilder withDataSignature(String data_signature){
        params.append("&data_signature=").append(data_signature);
        return this;
    }

    public PayRequestBuilder withSign(String sign){
        params.append("&sign=").append(sign);
        return this;
    }

    public PayRequestBuilder withRechargeStatus(String rechargeStatus){
        params.append("&recharge_status=").append(rechargeStatus);
        return this;
    }

    public HashMap<String, String> toMap(){
        // Each call appends a new sign pair computed over everything in the buffer, including any
        // sign from an earlier toMap or toUrl call.
        withSign(createSign());
        String[] parts = params.toString().split("&");
        HashMap<String, String> result = new HashMap<>();
        JsonObject body = new JsonObject();
        for(String part : parts){
            // Every pair was written with '=', so index is never -1, and the value keeps any later
            // '=', e.g. purchase_data=a=b gives key purchase_data and value a=b.
            int index = part.indexOf("=");
            String key = part.substring(0, index);
            String value = part.substring(index + 1);
            // A repeated key keeps only its last value in the map.
            result.put(key, value);
            body.addProperty(key, value);
        }
        return result;
    }

    public String toUrl() {
        withSign(createSign());
        String url = baseUrl + params.toString();
        return url;
    }

    // Sign is the lower-case MD5 of the sorted parameters followed by the secret key.
    private String createSign(){
        StringBuffer buffer = sortParams();
        // The key pair follows the sorted pairs rather than being sorted with them, e.g.
        // action=buy and module=Pay are hashed as action=buy&module=Pay&key= followed by the key
        // constant.
        buffer.append("&key=").append("YOUR_PAY_SIGN_KEY");
        return MD5Util.md5(buffer.toString()).toLowerCase();
    }

    private StringBuffer sortParams(){
        String[] parts = params.toString().split("&");
        // Sorts whole key=value strings lexicographically, so pairs end up ordered mainly by key
        // name.
        Arrays.sort(parts);
        StringBuffer buffer = new StringBuffer();
        buffer.append(parts[0]);
        for(int i = 1; i < parts.length; i++){
            buffer.append("&").append(parts[i]);
        }
        return buffer;
    }
}
