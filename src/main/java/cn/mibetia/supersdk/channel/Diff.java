/*
 * Holds the third-party channel number and display name as public static fields.
 */
package cn.mibetia.supersdk.channel;

public class Diff {
    //第三方渠道号
    public static int getThirdPartnerId = 17001784;
    //第三方渠道名称
    public static String getThirdPartnerName = "示例渠道";

}
