/*
 * Assembles query strings for API calls by appending key=value pairs to one buffer and
 * concatenating it onto a base URL. The two-argument constructor starts the buffer with a module
 * pair; the one-argument one starts it empty, so the first pair keeps its leading '&'. Most string
 * setters skip null or empty values, the int setters always write, and token and sign key are read
 * from login state or preferences. toUrl adds no signature and leaves the buffer unchanged, so it
 * can be called more than once.
 */
package com.ixnoria.up.now.live.builder;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixnoria.live.up.base.config.LoginConstant;
import com.ixnoria.live.up.base.config.UserInfoConstant;
import com.ixnoria.live.up.base.utils.SPUtils;

public class RequestBuilder{

    private String baseUrl;
    /**
     * Pairs appear in call order, and calling a setter twice adds its key twice.
     */
    private StringBuffer params = new StringBuffer();

    public RequestBuilder(@NonNull String baseUrl){
        this.baseUrl = baseUrl;
    }

    public RequestBuilder(@NonNull String baseUrl, @NonNull String module){
        this.baseUrl = baseUrl;
        params.append("module=").append(module);
    }

    // The argument is ignored; the token comes from the login state or preferences.
    public RequestBuilder withToken(String token){
        // A null in-memory token falls back to the value saved in preferences; an empty result
        // adds no pair.
        if(LoginConstant.token==null){
            token=SPUtils.getString(UserInfoConstant.TOKEN);
        }else{
            token= LoginConstant.token;
        }
        if(!TextUtils.isEmpty(token)){
            params.append("&token=").append(token);
        }
        return this;
    }

    // The argument is ignored; the sign key comes from the login state or preferences.
    public RequestBuilder withSignKey(String signKey){
        // The source is chosen by testing LoginConstant.token, not signKey, so the sign key is
        // read from the same place as the token.
        if(LoginConstant.token==null){
            signKey=SPUtils.getString(UserInfoConstant.SIGN_KEY);
        }else{
            signKey= LoginConstant.signKey;
        }
        if(!TextUtils.isEmpty(signKey)){
            params.append("&signkey=").append(signKey);
        }
        return this;
    }

    public RequestBuilder withAnchorId(String anchorId){
        if(!TextUtils.isEmpty(anchorId)){
            params.append("&anchor_id=").append(anchorId);
        }
        return this;
    }

    public RequestBuilder withCode(String code){
        if(!TextUtils.isEmpty(code)){
            params.append("&code=").append(code);
        }
        return this;
    }

    public RequestBuilder withAction(String action){
        if(!TextUtils.isEmpty(action)){
            params.append("&action=").append(action);
        }
        return this;
    }

    public RequestBuilder withThumbnail(String thumbnail){
        if(!TextUtils.isEmpty(thumbnail)){
            params.append("&thumbnail=").append(thumbnail);
        }
        return this;
    }

    public RequestBuilder withVideo(String video){
        if(!TextUtils.isEmpty(video)){
            params.append("&video=").append(video);
        }
        return this;
    }

    public RequestBuilder withContent(String content){
        if(!TextUtils.isEmpty(content)){
            // Only content is percent-encoded with Uri.encode; the other setters append their
            // values unencoded.
            params.append("&content=").append(Uri.encode(content));
        }
        return this;
    }

    public RequestBuilder withLabel(String label){
        if(!TextUtils.isEmpty(label)){
            params.append("&label=").append(label);
        }
        return this;
    }

    public RequestBuilder withAge(String age){
        if(!TextUtils.isEmpty(age)){
            params.append("&age=").append(age);
        }
        return this;
    }

    public RequestBuilder withStarBean(String starBean){
        if(!TextUtils.isEmpty(starBean)){
            params.append("&starBean=").append(starBean);
        }
        return this;
    }

    public RequestBuilder withStartTime(String startTime){
        if(!TextUtils.isEmpty(startTime)){
            params.append("&startTime=").append(startTime);
        }
        return this;
    }

    public RequestBuilder withEndTime(String endTime){
        if(!TextUtils.isEmpty(endTime)){
            params.append("&endTime=").append(endTime);
        }
        return this;
    }
    public RequestBuilder withType(String type){
        if(!TextUtils.isEmpty(type)){
            params.append("&type=").append(type);
        }
        return this;
    }

    /**
     * The int setters have no empty check, so 0 and negative numbers are written as well.
     */
    public RequestBuilder withPage(int page){
        params.append("&page=").append(page);
        return this;
    }

    public RequestBuilder withPageSize(int pageSize){
        params.append("&pagesize=").append(pageSize);
        return this;
    }

    public RequestBuilder withVersion(String version){
        if(!TextUtils.isEmpty(version)){
            params.append("&version=").append(version);
        }
        return this;
    }

    /**
     * Writes the lowercase key userid, while withUserId writes userId, so the two produce
     * different keys.
     */
    public RequestBuilder withUserid(String userid){
        if(!TextUtils.isEmpty(userid)){
            params.append("&userid=").append(userid);
        }
        return this;
    }

    public RequestBuilder withUserId(String userId){
        if(!TextUtils.isEmpty(userId)){
            params.append("&userId=").append(userId);
        }
        return this;
    }

    /**
     * Uses the lowercase key selfid, as withOtherId uses otherid.
     */
    public RequestBuilder withSelfId(String selfId){
        if(!TextUtils.isEmpty(selfId)){
            params.append("&selfid=").append(selfId);
        }
        return this;
    }

    public RequestBuilder withOtherId(String otherId){
        if(!TextUtils.isEmpty(otherId)){
            params.append("&otherid=").append(otherId);
        }
        return this;
    }
    public RequestBuilder withKey(String key){
        if(!TextUtils.isEmpty(key)){
            params.append("&key=").append(key);
        }
        return this;
    }
    public RequestBuilder withPackId(int pack_id){
        params.append("&pack_id=").append(pack_id);
        return this;
    }
    public RequestBuilder withTime(String time){
        if(!TextUtils.isEmpty(time)){
            params.append("&time=").append(time);
        }
        return this;
    }
    public RequestBuilder withSign(String sign){
        if(!TextUtils.isEmpty(sign)){
            params.append("&sign=").append(sign);
        }
        return this;
    }
    public RequestBuilder withOwnerId(String ownerId){
        if(!TextUtils.isEmpty(ownerId)){
            params.append("&ownerId=").append(ownerId);
        }
        return this;
    }
    public RequestBuilder withTimestamp(String timestamp){
        if(!TextUtils.isEmpty(timestamp)){
            params.append("&timestamp=").append(timestamp);
        }
        return this;
    }
    public RequestBuilder withTimestampMillis(long timestamp){
        // A long always turns into a non-empty string, so this always appends, e.g. 1700000000000
        // gives timestamp=1700000000000 with no conversion to seconds.
        return withTimestamp(String.valueOf(timestamp));
    }
    public RequestBuilder withK(String value){
        if(!TextUtils.isEmpty(value)){
            params.append("&k=").append(value);
        }
        return this;
    }

    public RequestBuilder withV(String value){
        if(!TextUtils.isEmpty(value)){
            params.append("&v=").append(value);
        }
        return this;
    }

    public String toUrl(){
        // Nothing is inserted between baseUrl and the buffer, so any separator has to be part of
        // baseUrl.
        return baseUrl + params;
    }
}
