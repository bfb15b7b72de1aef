/*
 * Carries everything a single artwork's detail view uses as one mutable serializable bean. It
 * holds descriptive data and name variants, share totals and holdings, and groups of fields for
 * the current auction, the caller's own bid, auction history and an order awaiting payment. Fields
 * are written and read through plain setters and getters with no validation or cross-field checks.
 * Five getters substitute a default for null: currentUserId, waitPayUserId, yourOrderId and
 * yourOrderState come back as 0, and historyBidMember comes back as "0". Code reading through
 * those getters never sees null, but cannot tell an unset value from an explicit zero. toString
 * prints the raw fields, so it shows null where those getters show a default.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class ArtworkDetailsResult implements Serializable {

    /**
     * Boxed with no getter default, so getId can return null, unlike getCurrentUserId,
     * getWaitPayUserId and getYourOrderId.
     */
    private Integer id;
    private String artistName;             //艺术家
    private String imgUrl;               //作品图片
    private String limitImgUrl;      //缩略图
    /**
     * Width and height are text, so no size arithmetic or unit handling happens in this class.
     */
    private String width;           //宽
    private String height;          //高
    private String depict;              //描述

    //股份状态
    private long totalShares;              //总份数
    /**
     * The share figures are set independently; nothing checks shareholders, holdings or
     * maximumHolding against totalShares.
     */
    private Integer shareholders;           //股东人数
    /**
     * A primitive long starting at 0, so a zero limit and an unset one read the same.
     */
    private long maximumHolding;         //最多持有份数
    private String referenceNo;         //参考号
    private String name;                 //作品名称
    /**
     * Each name variant is its own string beside name; no getter falls back to name when a variant
     * is null.
     */
    private String nameCn ;
    private String nameFr ;
    private String nameTw ;
    private Integer type ;
    private String birthDeath ;
    private String typeName ;
    /**
     * sizeCm and sizeIn are independent; setting one leaves the other unchanged.
     */
    private String sizeCm ;
    private String sizeIn ;
    private Integer likeQuantity ;
    /**
     * An Integer flag, not a boolean, so null and any number pass through unchanged.
     */
    private Integer isLike ;


    // 持有份数
    private long holdShares ; //持有数量
    /**
     * A long defaulting to 0, set on its own rather than derived from holdShares or myShares.
     */
    private long holderSale;

    // 我的收藏
    private long myShares;                 //我的份数

    // 交易详情
    private String artworkInfo;
    /**
     * Text that is not tied to currentEndTime here, so the two only agree if the caller sets both.
     */
    private String countdown;           //倒计时
    private Integer state;

    /**
     * The income fields and addPrice are nullable Integers, unlike the long price fields further
     * down.
     */
    private Integer incomeA;
    private Integer incomeB;
    private Integer incomeC;
    private Integer addPrice;
    private Integer incomeSold ;
    /**
     * addedTime and addedTimeForMat are separate strings; neither is formatted from the other in
     * this class.
     */
    private String addedTime ;


    // 竞拍详情
    // 当前拍卖
    private Integer currentOrderId;         //当前拍卖订单ID
    /**
     * currentPrice starts at 0 as a long, while currentOrderId and currentEndTime start as null.
     */
    private long currentPrice;
    private String currentEndTime;

    //你的竞拍
    private Integer yourOrderId;                //你的竞拍订单ID
    /**
     * A primitive long starting at 0, so an unset offer reads as a zero offer.
     */
    private long yourOfferPrice;               //你的竞拍价格
    private Integer yourOrderState;              //订单状态
    private long yourBalance;
    /**
     * Unlike yourOrderId and yourOrderState, this state has no getter default and can still be
     * read back as null.
     */
    private Integer yourBalanceState;
    private long yourDeposit;                     //保证金

    // 历史拍卖
    private Integer historyOrderId;
    /**
     * Prices and balances in this group are longs starting at 0; the ids and states are Integers
     * that stay null until set.
     */
    private long historyOfferPrice;
    /**
     * A primitive int, unlike the other user ids, so it reads 0 when unset and can never hold
     * null; two setters write it.
     */
    private int historyUserId;
    private Integer historyOrderState;
    private long historyBalance;
    private Integer historyBalanceState;
    /**
     * historyBalanceTtime and historyOrderTime are free text; nothing here parses or compares
     * them.
     */
    private String historyBalanceTtime;
    private String historyOrderTime;      // 订单时间

    // 待支付
    private Integer waitPayOrderId;      //待支付的订单Id
    private long waitPayOfferPrice;
    /**
     * getWaitPayUserId turns null into 0, but waitPayOrderId and waitPayOrderState have no such
     * default.
     */
    private Integer waitPayUserId;           //用户Id
    private Integer waitPayOrderState;       //订单状态
    private long waitPayBalance;
    private Integer waitPayBalanceState;

    /**
     * Null until set; getCurrentUserId returns 0 in that case, while toString prints null.
     */
    private Integer currentUserId;
    private long costPrice;
    private long sellingPrice;
    /**
     * A nullable Integer, so the commission can be absent, unlike costPrice and sellingPrice,
     * which default to 0.
     */
    private Integer easCommission ; // 佣金
    private String addedTimeForMat;
    /**
     * Stored as a String and read back as the text "0" when null, so callers get text, not a
     * count.
     */
    private String historyBidMember;
    /**
     * A long starting at 0, not derived from waitPayOfferPrice or waitPayBalance.
     */
    private long waitPayShares;


    public Integer getAddPrice() {
        return addPrice;
    }

    public String getAddedTime() {
        return addedTime;
    }

    public String getAddedTimeForMat() {
        return addedTimeForMat;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtworkInfo() {
        return artworkInfo;
    }

    public String getBirthDeath() {
        return birthDeath;
    }

    public long getCostPrice() {
        return costPrice;
    }

    public String getCountdown() {
        return countdown;
    }

    public String getCurrentEndTime() {
        return currentEndTime;
    }

    public Integer getCurrentOrderId() {
        return currentOrderId;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public Integer getCurrentUserId() {
        // Maps null to 0 so callers can compare without a null check. For example, with no
        // setCurrentUserId call this returns 0, while toString shows currentUserId=null. A stored
        // 0 and an unset id look alike.
        return currentUserId == null ? 0 : currentUserId;
    }

    public String getDepict() {
        return depict;
    }

    public Integer getEasCommission() {
        return easCommission;
    }

    public String getHeight() {
        return height;
    }

    public long getHistoryBalance() {
        return historyBalance;
    }

    public Integer getHistoryBalanceState() {
        return historyBalanceState;
    }

    public String getHistoryBalanceTtime() {
        return historyBalanceTtime;
    }

    public String getHistoryBidMember() {
        // Returns the text "0" when the field is null; any other stored string, even a non-numeric
        // one, passes through unchanged.
        return historyBidMember==null?"0":historyBidMember;
    }

    public long getHistoryOfferPrice() {
        return historyOfferPrice;
    }

    public Integer getHistoryOrderId() {
        return historyOrderId;
    }

    public Integer getHistoryOrderState() {
        return historyOrderState;
    }

    public String getHistoryOrderTime() {
        return historyOrderTime;
    }

    public int getHistoryUserId() {
        // Returns the primitive int, which is 0 both when never set and when set to 0.
        return historyUserId;
    }

    public long getHoldShares() {
        return holdShares;
    }

    public long getHolderSale() {
        return holderSale;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getIncomeA() {
        return incomeA;
    }

    public Integer getIncomeB() {
        return incomeB;
    }

    public Integer getIncomeC() {
        return incomeC;
    }

    public Integer getIncomeSold() {
        return incomeSold;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public Integer getLikeQuantity() {
        return likeQuantity;
    }

    public String getLimitImgUrl() {
        return limitImgUrl;
    }

    public long getMaximumHolding() {
        return maximumHolding;
    }

    public long getMyShares() {
        return myShares;
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameFr() {
        return nameFr;
    }

    public String getNameTw() {
        return nameTw;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public long getSellingPrice() {
        return sellingPrice;
    }

    public Integer getShareholders() {
        return shareholders;
    }

    public String getSizeCm() {
        return sizeCm;
    }

    public String getSizeIn() {
        return sizeIn;
    }

    public Integer getState() {
        return state;
    }

    public long getTotalShares() {
        return totalShares;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getWaitPayBalance() {
        return waitPayBalance;
    }

    public Integer getWaitPayBalanceState() {
        return waitPayBalanceState;
    }

    public long getWaitPayOfferPrice() {
        return waitPayOfferPrice;
    }

    public Integer getWaitPayOrderId() {
        return waitPayOrderId;
    }

    public Integer getWaitPayOrderState() {
        return waitPayOrderState;
    }

    public long getWaitPayShares() {
        return waitPayShares;
    }

    public Integer getWaitPayUserId() {
        // Same null-to-0 rule as getCurrentUserId; waitPayOrderId has no default and may still
        // return null.
        return waitPayUserId == null ? 0 : waitPayUserId;
    }

    public String getWidth() {
        return width;
    }

    public long getYourBalance() {
        return yourBalance;
    }

    public Integer getYourBalanceState() {
        return yourBalanceState;
    }

    public long getYourDeposit() {
        return yourDeposit;
    }

    public long getYourOfferPrice() {
        return yourOfferPrice;
    }

    public Integer getYourOrderId() {
        // Null becomes 0, so a caller testing for 0 treats an unset order and order id 0 the same
        // way.
        return yourOrderId == null ? 0 : yourOrderId;
    }

    public Integer getYourOrderState() {
        // Null becomes 0; for example, an unset state reads 0 here but shows yourOrderState=null
        // in toString.
        return yourOrderState == null ? 0 : yourOrderState;
    }

    public void setAddPrice(Integer addPrice) {
        this.addPrice = addPrice;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public void setAddedTimeForMat(String addedTimeForMat) {
        this.addedTimeForMat = addedTimeForMat;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkInfo(String artworkInfo) {
        this.artworkInfo = artworkInfo;
    }

    public void setBirthDeath(String birthDeath) {
        this.birthDeath = birthDeath;
    }

    public void setCostPrice(long costPrice) {
        this.costPrice = costPrice;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setCurrentEndTime(String currentEndTime) {
        this.currentEndTime = currentEndTime;
    }

    public void setCurrentOrderId(Integer currentOrderId) {
        this.currentOrderId = currentOrderId;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setEasCommission(Integer easCommission) {
        this.easCommission = easCommission;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Any long is stored; it is not checked against historyOfferPrice.
     */
    public void setHistoryBalance(long historyBalance) {
        this.historyBalance = historyBalance;
    }

    public void setHistoryBalanceState(Integer historyBalanceState) {
        this.historyBalanceState = historyBalanceState;
    }

    public void setHistoryBalanceTtime(String historyBalanceTtime) {
        this.historyBalanceTtime = historyBalanceTtime;
    }

    public void setHistoryBidMember(String historyBidMember) {
        this.historyBidMember = historyBidMember;
    }

    public void setHistoryOfferPrice(long historyOfferPrice) {
        this.historyOfferPrice = historyOfferPrice;
    }

    public void setHistoryOrderId(Integer historyOrderId) {
        this.historyOrderId = historyOrderId;
    }

    public void setHistoryOrderState(Integer historyOrderState) {
        this.historyOrderState = historyOrderState;
    }

    public void setHistoryOrderTime(String historyOrderTime) {
        this.historyOrderTime = historyOrderTime;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException. An
     * Integer argument resolves here, while an int argument picks the int overload at the end of
     * the class, because an exact primitive match wins before boxing is considered.
     */
    public void setHistoryUserId(Integer historyUserId) {
        this.historyUserId = historyUserId;
    }

    /**
     * Accepts any long, including a negative one or a count above totalShares; maximumHolding is
     * not applied here.
     */
    public void setHoldShares(long holdShares) {
        this.holdShares = holdShares;
    }

    public void setHolderSale(long holderSale) {
        this.holderSale = holderSale;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIncomeA(Integer incomeA) {
        this.incomeA = incomeA;
    }

    public void setIncomeB(Integer incomeB) {
        this.incomeB = incomeB;
    }

    public void setIncomeC(Integer incomeC) {
        this.incomeC = incomeC;
    }

    public void setIncomeSold(Integer incomeSold) {
        this.incomeSold = incomeSold;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLikeQuantity(Integer likeQuantity) {
        this.likeQuantity = likeQuantity;
    }

    public void setLimitImgUrl(String limitImgUrl) {
        this.limitImgUrl = limitImgUrl;
    }

    public void setMaximumHolding(long maximumHolding) {
        this.maximumHolding = maximumHolding;
    }

    /**
     * Takes a long, so an Integer argument is unboxed and widened, and a null one throws
     * NullPointerException before the call.
     */
    public void setMyShares(long myShares) {
        this.myShares = myShares;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    /**
     * No relation to costPrice or currentPrice is enforced; each price is stored as given.
     */
    public void setSellingPrice(long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setShareholders(Integer shareholders) {
        this.shareholders = shareholders;
    }

    public void setSizeCm(String sizeCm) {
        this.sizeCm = sizeCm;
    }

    public void setSizeIn(String sizeIn) {
        this.sizeIn = sizeIn;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Changing the total adjusts none of shareholders, holdShares, myShares or maximumHolding.
     */
    public void setTotalShares(long totalShares) {
        this.totalShares = totalShares;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWaitPayBalance(long waitPayBalance) {
        this.waitPayBalance = waitPayBalance;
    }

    public void setWaitPayBalanceState(Integer waitPayBalanceState) {
        this.waitPayBalanceState = waitPayBalanceState;
    }

    public void setWaitPayOfferPrice(long waitPayOfferPrice) {
        this.waitPayOfferPrice = waitPayOfferPrice;
    }

    /**
     * Null is stored and returned unchanged by getWaitPayOrderId, which has no default.
     */
    public void setWaitPayOrderId(Integer waitPayOrderId) {
        this.waitPayOrderId = waitPayOrderId;
    }

    public void setWaitPayOrderState(Integer waitPayOrderState) {
        this.waitPayOrderState = waitPayOrderState;
    }

    public void setWaitPayShares(long waitPayShares) {
        this.waitPayShares = waitPayShares;
    }

    public void setWaitPayUserId(Integer waitPayUserId) {
        this.waitPayUserId = waitPayUserId;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setYourBalance(long yourBalance) {
        this.yourBalance = yourBalance;
    }

    public void setYourBalanceState(Integer yourBalanceState) {
        this.yourBalanceState = yourBalanceState;
    }

    public void setYourDeposit(long yourDeposit) {
        this.yourDeposit = yourDeposit;
    }

    public void setYourOfferPrice(long yourOfferPrice) {
        this.yourOfferPrice = yourOfferPrice;
    }

    /**
     * Null is allowed here and is read back as 0 through getYourOrderId.
     */
    public void setYourOrderId(Integer yourOrderId) {
        this.yourOrderId = yourOrderId;
    }

    public void setYourOrderState(Integer yourOrderState) {
        this.yourOrderState = yourOrderState;
    }

    @Override
    public String toString() {
        // Reads raw fields, so the getter defaults don't apply. An unset yourOrderId,
        // yourOrderState, currentUserId, waitPayUserId or historyBidMember prints as null here,
        // and null Strings print inside quotes as 'null'.
        return "ArtworkDetailsResult{" +
                "id=" + id +
                "\n artistName='" + artistName + '\'' +
                "\n imgUrl='" + imgUrl + '\'' +
                "\n limitImgUrl='" + limitImgUrl + '\'' +
                "\n width='" + width + '\'' +
                "\n height='" + height + '\'' +
                "\n depict='" + depict + '\'' +
                "\n totalShares=" + totalShares +
                "\n shareholders=" + shareholders +
                "\n maximumHolding=" + maximumHolding +
                "\n referenceNo='" + referenceNo + '\'' +
                "\n name='" + name + '\'' +
                "\n nameCn='" + nameCn + '\'' +
                "\n nameFr='" + nameFr + '\'' +
                "\n nameTw='" + nameTw + '\'' +
                "\n type=" + type +
                "\n birthDeath='" + birthDeath + '\'' +
                "\n typeName='" + typeName + '\'' +
                "\n sizeCm='" + sizeCm + '\'' +
                "\n sizeIn='" + sizeIn + '\'' +
                "\n likeQuantity=" + likeQuantity +
                "\n isLike=" + isLike +
                "\n holdShares=" + holdShares +
                "\n holderSale=" + holderSale +
                "\n myShares=" + myShares +
                "\n artworkInfo='" + artworkInfo + '\'' +
                "\n countdown='" + countdown + '\'' +
                "\n state=" + state +
                "\n incomeA=" + incomeA +
                "\n incomeB=" + incomeB +
                "\n incomeC=" + incomeC +
                "\n addPrice=" + addPrice +
                "\n incomeSold=" + incomeSold +
                "\n addedTime='" + addedTime + '\'' +
                "\n currentUserId=" + currentUserId +
                "\n currentOrderId=" + currentOrderId +
                "\n currentPrice=" + currentPrice +
                "\n currentEndTime='" + currentEndTime + '\'' +
                "\n yourOrderId=" + yourOrderId +
                "\n yourDeposit=" + yourDeposit +
                "\n yourOfferPrice=" + yourOfferPrice +
                "\n yourOrderState=" + yourOrderState +
                "\n yourBalanceState=" + yourBalanceState +
                "\n yourBalance=" + yourBalance +
                "\n historyOrderId=" + historyOrderId +
                "\n historyOfferPrice=" + historyOfferPrice +
                "\n historyUserId=" + historyUserId +
                "\n historyOrderState=" + historyOrderState +
                "\n historyBalance=" + historyBalance +
                "\n historyBalanceState=" + historyBalanceState +
                "\n historyBalanceTtime='" + historyBalanceTtime + '\'' +
                "\n historyOrderTime='" + historyOrderTime + '\'' +
                "\n waitPayOrderId=" + waitPayOrderId +
                "\n waitPayOfferPrice=" + waitPayOfferPrice +
                "\n waitPayUserId=" + waitPayUserId +
                "\n waitPayOrderState=" + waitPayOrderState +
                "\n waitPayBalance=" + waitPayBalance +
                "\n waitPayBalanceState=" + waitPayBalanceState +
                "\n costPrice=" + costPrice +
                "\n sellingPrice=" + sellingPrice +
                "\n easCommission=" + easCommission +
                "\n addedTimeForMat='" + addedTimeForMat + '\'' +
                "\n historyBidMember='" + historyBidMember + '\'' +
                "\n waitPayShares=" + waitPayShares +
                '}';
    }

    /**
     * Chosen for int arguments; stores them directly with no unboxing, so this path cannot hit a
     * null.
     */
    public void setHistoryUserId(int historyUserId) {
        this.historyUserId = historyUserId;
    }
}
