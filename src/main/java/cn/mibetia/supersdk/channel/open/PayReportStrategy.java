package cn.mibetia.supersdk.channel.open;

/**
 * The SDK server's answer on how to report a payment to the ad platform: flag 1 report now,
 * 0 skip, 2 wait and ask again. The bill is in fen.
 */
public class PayReportStrategy {

    private final int reportFlag;
    private final int payBill;

    public PayReportStrategy(int reportFlag, int payBill) {
        this.reportFlag = reportFlag;
        this.payBill = payBill;
    }

    public int getReportFlag() {
        return reportFlag;
    }

    public int getPayBill() {
        return payBill;
    }

    @Override
    public String toString() {
        return "PayReportStrategy{reportFlag=" + reportFlag + ", payBill=" + payBill + "}";
    }
}
