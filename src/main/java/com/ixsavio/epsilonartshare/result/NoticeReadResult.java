/*
 * Holds four int values tied to notice reading, labelled in comments as balance payment, share
 * payment, car information and announcement notices. All four are primitives, so each reads 0
 * until set.
 */
package com.ixsavio.epsilonartshare.result;

public class NoticeReadResult {

    /*** 支付余额通知 */
    private int payBalance;

    /*** 支付股份通知 */
    private int payShares;

    /*** 车信息通知 */
    private int carInfo;

    /*** 公告 */
    private int noticeRead;


    public int getCarInfo() {
        return carInfo;
    }

    public int getNoticeRead() {
        return noticeRead;
    }

    public int getPayBalance() {
        return payBalance;
    }

    public int getPayShares() {
        return payShares;
    }

    public void setCarInfo(int carInfo) {
        this.carInfo = carInfo;
    }

    public void setNoticeRead(int noticeRead) {
        this.noticeRead = noticeRead;
    }

    public void setPayBalance(int payBalance) {
        this.payBalance = payBalance;
    }
}
