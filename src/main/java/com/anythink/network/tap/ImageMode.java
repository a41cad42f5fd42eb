/*
 * Integer codes for ad creative layouts: big image, video and template.
 */
package com.anythink.network.tap;

public class ImageMode {
    /** 大图 */
    public static final int BIG_IMAGE = 1;
    /** *视频 */
    public static final int VIDEO = 2;
    /** *新模版广告类型 */
    public static final int HTML = 6 ;

}
