/*
 * Copies the game's order map into typed fields, parsing the numeric values through the toInt and
 * toFloat helpers of RoleInfo.
 */
package com.s.plugin.platform.model;

import java.util.Map;

/**
 * The order as the game gives it. A number that is missing or not a number reads as 0.
 */
public final class OrderInfo {
    public String productId;
    public String productName;
    public String productDesc;
    public float productPrice;
    public int productCount;
    public int payType;
    public String coinName;
    public int coinRate;
    public String extInfo;
    public String serverId;

    public OrderInfo(Map<String, String> info) {
        this.productId = info.get("productId");
        this.productName = info.get("productName");
        this.productDesc = info.get("productDesc");
        // A price of "6.00" becomes 6.0f, while "abc" or a missing key gives 0.
        this.productPrice = RoleInfo.toFloat(info.get("productPrice"));
        this.productCount = RoleInfo.toInt(info.get("productCount"));
        // payType is read from the key productType, extInfo from extendInfo and serverId from
        // zoneId, so the game's map must use those key names.
        this.payType = RoleInfo.toInt(info.get("productType"));
        this.coinName = info.get("coinName");
        this.coinRate = RoleInfo.toInt(info.get("coinRate"));
        this.extInfo = info.get("extendInfo");
        this.serverId = info.get("zoneId");
    }
}
