// Stand-in for the channel SDK's signed-in user (the SDK itself is not shipped here).
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
    private final String token;
    private final String channelId;
    private final String channelUserId;

    public SFOnlineUser(String token, String channelId, String channelUserId) {
        this.token = token;
        this.channelId = channelId;
        this.channelUserId = channelUserId;
    }

    public String getToken() {
        return token;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }
}
