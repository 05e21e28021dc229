/*
 * Defines the share contract. The SHARE_* string keys name entries of the contents map passed to
 * doShare, SHARE_SUCCESS and SHARE_FAILURE are result codes, SOCIAL_* pick a social network and
 * SHARE_TO_* pick a destination. The three doShare overloads take no target, one socialType, or an
 * array of them.
 */
package com.s.core.plugin.share;

import java.util.Map;

public interface SIShareFinal {
    /** 文本内容 */
    String SHARE_TEXT = "text";

    /** 标题 */
    String SHARE_TITLE = "title";

    /** 描述 */
    String SHARE_DESCRIPTION = "description";

    /** 图片网络URL */
    String SHARE_IMAGE_URL = "image_url";

    /** 图片RAW数据 */
    String SHARE_IMAGE_DATA = "image_data";

    /** 图片本地路径 */
    String SHARE_IMAGE_LOCAL_PATH = "image_local_path";

    /** 缩略图网络URL */
    String SHARE_THUMB_IMAGE_URL = "thumb_image_url";

    /** 缩略图RAW数据 */
    String SHARE_THUMB_IMAGE_DATA = "thumb_image_data";

    /** 缩略图本地路径 */
    String SHARE_THUMB_IMAGE_LOCAL_PATH = "thumb_image_local_path";

    /** 跳转链接 */
    String SHARE_LINK_URL = "link_url";

    /** 扩展信息 */
    String SHARE_EXTEND = "extend";

    int SHARE_SUCCESS = 0;
    int SHARE_FAILURE = 1;

    /**
     * Social network ids run from 0 to 3, while destination ids start at 100, so the two sets
     * never overlap.
     */
    int SOCIAL_WECHAT = 0;
    int SOCIAL_QQ = 1;
    int SOCIAL_SINA = 2;
    int SOCIAL_FACEBOOK = 3;

    int SHARE_TO_WECHAT_SESSION = 100;
    int SHARE_TO_WECHAT_TIMELINE = 101;
    int SHARE_TO_QQ = 102;
    int SHARE_TO_QZONE = 103;
    int SHARE_TO_SINA = 104;
    int SHARE_TO_FACEBOOK = 105;

    void doShare(Map<String, Object> contents);

    void doShare(Map<String, Object> contents, int socialType);

    void doShare(Map<String, Object> contents, int[] socialTypes);
}
