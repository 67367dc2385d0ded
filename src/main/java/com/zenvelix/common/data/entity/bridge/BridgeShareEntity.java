/*
 * Share request data: the target platform, plus URL, title, text and image URL, with the int
 * constants giving the platform and share-type codes.
 */
package com.zenvelix.common.data.entity.bridge;

public class BridgeShareEntity {

    // 分享渠道  3：微信朋友圈
    public final static int PLATFORM_ALL = 1;
    public final static int PLATFORM_WX = 2;
    public final static int PLATFORM_WXMOMENTS = 3;

    // 分享类型(1: 文本, 2: 图片, 3: 网页)
    public final static int SHARE_TEXT = 1;
    public final static int SHARE_IMAGE = 2;
    public final static int SHARE_WEBPAGE = 3;

    /**
     * Holds one of the PLATFORM_ codes above, for example 3 for moments.
     */
    public int sharePlatform;
    private int shareType; // 1: 文本, 2: 图片, 3: 网页
    public String url;
    public String title;
    public String content;
    public String imageUrl;

}
