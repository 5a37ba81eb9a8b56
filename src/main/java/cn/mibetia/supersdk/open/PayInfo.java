/*
 * Mutable description of one purchase, filled through setters; SuperPlatform.pay reads only the
 * price.
 */
package cn.mibetia.supersdk.open;

/**
 * One purchase. The price is in yuan.
 */
public class PayInfo {

    /**
     * Whole yuan: pay multiplies it by 100 for the order in fen, so 6 becomes 600, and passes the
     * yuan value itself to the ad report.
     */
    private int price;
    private String serverId;
    private String productName;
    private int productNumber;
    private String cutsomInfo;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setCutsomInfo(String cutsomInfo) {
        this.cutsomInfo = cutsomInfo;
    }
}
