/*
 * Holds one notice record with its artwork and order fields, plus a nested ParamsInfo whose
 * labelled fields carry payment amounts, trade fees, trade type and order id. Both classes only
 * store values: each getter returns its field and each setter overwrites it, with no checks,
 * defaults or derived values. The params string and the paramsInfo object are stored separately,
 * so setting one never updates the other, and a caller that needs typed figures must fill
 * paramsInfo itself. ParamsInfo is an inner, not static nested, class, so each of its instances is
 * tied to an enclosing NoticeDetailsResult.
 */
package com.ixsavio.epsilonartshare.result;

/**
 * Mixes boxed and primitive fields. artworkId is an Integer and may stay null. id, type, state,
 * userId and orderId are primitives that read 0 until set.
 */
public class NoticeDetailsResult {

    /**
     * id
     */
    private long id;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 作品id
     */
    private Integer artworkId;
    /**
     * 作品名
     */
    private String artName;
    /**
     * 作者名
     */
    private String artistName;
    /**
     * 生死年份
     */
    private String birthDeath;

    /**
     * 艺术品种类
     */
    private String artTypeName;

    /**
     * 类型
     */
    private int type;

    /**
     * 状态
     */
    private int state;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 订单id
     */
    private int orderId;
    /**
     * 推送时间
     */
    private String pushTime;

    /**
     * Plain text form of the parameters. This class never parses it, so paramsInfo stays null
     * until a caller sets it.
     */
    private String params;


    /**
     * Typed parameter block. It is null until setParamsInfo is called, so every caller of
     * getParamsInfo must handle null before reading figures.
     */
    private ParamsInfo paramsInfo;

    public String getArtName() {
        return artName;
    }

    public String getArtTypeName() {
        return artTypeName;
    }

    public String getArtistName() {
        return artistName;
    }

    /**
     * Returns the boxed Integer as stored. Assigning it to an int throws NullPointerException when
     * no artwork id was set.
     */
    public Integer getArtworkId() {
        return artworkId;
    }

    public String getBirthDeath() {
        return birthDeath;
    }

    public String getContent() {
        return content;
    }

    /**
     * id is a long while orderId and userId are int. An id of 3000000000 fits here but would wrap
     * to a negative number if narrowed to int.
     */
    public long getId() {
        return id;
    }

    /**
     * This order id sits on the notice, and ParamsInfo has its own orderId. Nothing here checks
     * that the two match.
     */
    public int getOrderId() {
        return orderId;
    }

    public String getParams() {
        return params;
    }

    public ParamsInfo getParamsInfo() {
        return paramsInfo;
    }

    /**
     * Returned as stored text. No date parsing or time zone handling happens in this class.
     */
    public String getPushTime() {
        return pushTime;
    }

    /**
     * Primitive int, so 0 comes back both for an explicit 0 and for a state never set.
     */
    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setArtName(String artName) {
        this.artName = artName;
    }

    public void setArtTypeName(String artTypeName) {
        this.artTypeName = artTypeName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(Integer artworkId) {
        this.artworkId = artworkId;
    }

    public void setBirthDeath(String birthDeath) {
        this.birthDeath = birthDeath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Replaces only the string. An existing paramsInfo keeps its old values.
     */
    public void setParams(String params) {
        this.params = params;
    }

    /**
     * The instance passed in must have been created against some NoticeDetailsResult, as in
     * outer.new ParamsInfo(). The language does not require that enclosing object to be this one.
     */
    public void setParamsInfo(ParamsInfo paramsInfo) {
        this.paramsInfo = paramsInfo;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Creating one needs an enclosing instance, for example notice.new ParamsInfo(), and each
     * instance keeps a hidden reference to that outer object. Fields use long for most
     * whole-number figures, int for ids and most type codes, float or double for fractional
     * figures, and String for names, sizes, image URLs, order numbers and reference numbers.
     */
    public class ParamsInfo {

        /**
         * 支付金额
         **/
        private long actualPayment;
        /**
         * The aims* fields form a second set beside artworkId, artworkType, costPrice,
         * sellingPrice, sizeCm, sizeIn, imgUrl, referenceNo and totalShares. Each field in a pair
         * is stored independently, and nothing copies or compares one with the other.
         */
        private int aimsArtId;
        private int aimsArtworkType;
        /**
         * Stored as a whole-number long without scaling, so whatever unit the source used is kept
         * as is.
         */
        private long aimsCostPrice;
        private String aimsImgUrl;
        private String aimsReferenceNo;
        private long aimsSellingPrice;
        /**
         * The text pairs aimsSizeCm/aimsSizeIn and sizeCm/sizeIn are set separately. Nothing
         * converts one into the other, so they can disagree.
         */
        private String aimsSizeCm;
        private String aimsSizeIn;
        private long aimsTotalShares;
        private long artIncome;
        /**
         * A float keeps about 7 significant digits. For example, 16777217 stored here reads back
         * as 16777216, because floats above 2^24 skip odd integers.
         */
        private float artProfit;
        /**
         * 作品id
         **/
        private int artworkId;
        /**
         * 艺术品类型
         */
        private int artworkType;
        private long balance;
        private long balanceFee;
        /**
         * 买入交易费
         **/
        private long buyerHandFee;
        /**
         * Primitive int, so an absent buyer reads as 0. A caller can't tell that apart from a real
         * id of 0.
         */
        private int buyerId;
        //买家名字
        private String buyerName;
        private long costPrice;
        private int dateCost;
        private long dealRemain;
        private long dealTotal;
        /**
         * 交易类型
         **/
        private long dealType;
        private long deposit;
        private long depositFee;
        /**
         * A double, as are netIncome, totalProfit and yearProfit. Binary doubles can't hold most
         * decimal fractions exactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double easCommission;
        private long easIncome;
        /**
         * 手续费
         **/
        private long elseHandFee;
        private long finalIncome;
        /**
         * 最高单价
         */
        private long highestPrice;
        private long holdShares;
        private long holdTotal;
        //作品图片
        private String imgUrl;
        private int incomeCountType;
        /**
         * A float like artProfit and userProfit, while several other fractional fields are double.
         * Widening keeps the float's rounding, so 0.1f becomes 0.10000000149011612 as a double.
         */
        private float incomeSold;
        private double netIncome;
        private long offerPrice;
        /**
         * 订单id
         **/
        private int orderId;
        /**
         * Text order number, kept apart from the int orderId. Neither one is derived from the
         * other.
         */
        private String orderNum;
        private long orderPrice;
        /**
         * Kept as text, and no parsing into a date happens here.
         */
        private String orderTime;
        private long orderTotal;
        private long oweEas;
        private long ownIncome;
        private long ownTotal;
        /**
         * 支付类型
         **/
        private int payType;
        private long perSharesIncome;
        /**
         * preferenceName, its three suffixed companions and preferenceType are independent
         * strings. This class never picks one over another, so the choice is left to the caller.
         */
        private String preferenceName;
        private String preferenceNameCn;
        private String preferenceNameFr;
        private String preferenceNameTw;
        private String preferenceType;
        /**
         * reallocation, reallocationFee, reallocationHandFee and reallocationTotal are each stored
         * as given. Nothing here checks that the parts add up to the total.
         */
        private long reallocation;
        private long reallocationFee;
        private long reallocationHandFee;
        private long reallocationTotal;
        private String referenceNo;
        private long remain;
        /**
         * 卖出交易费
         **/
        private long sellerHandFee;
        /**
         * Primitive int like buyerId, so 0 stands for both "not set" and an id of 0.
         */
        private int sellerId;
        private long sellerIncome;
        //卖家名字
        private String sellerName;
        private long sellingPrice;
        private long shareHolders;
        private String sizeCm;
        private String sizeIn;
        private long totalIncome;
        private double totalProfit;
        private long totalShares;
        /**
         * 单价
         */
        private long unitPrice;
        /**
         * A long with no unit conversion in this class.
         */
        private long useTime;
        private float userProfit;
        private long wallet;
        private double yearProfit;

        /**
         * Returns 0 when the payment amount was never set, since primitive longs default to 0.
         */
        public long getActualPayment() {
            return actualPayment;
        }

        public int getAimsArtId() {
            return aimsArtId;
        }

        public int getAimsArtworkType() {
            return aimsArtworkType;
        }

        public long getAimsCostPrice() {
            return aimsCostPrice;
        }

        public String getAimsImgUrl() {
            return aimsImgUrl;
        }

        public String getAimsReferenceNo() {
            return aimsReferenceNo;
        }

        public long getAimsSellingPrice() {
            return aimsSellingPrice;
        }

        public String getAimsSizeCm() {
            return aimsSizeCm;
        }

        public String getAimsSizeIn() {
            return aimsSizeIn;
        }

        public long getAimsTotalShares() {
            return aimsTotalShares;
        }

        public long getArtIncome() {
            return artIncome;
        }

        public float getArtProfit() {
            return artProfit;
        }

        public int getArtworkId() {
            return artworkId;
        }

        public int getArtworkType() {
            return artworkType;
        }

        public long getBalance() {
            return balance;
        }

        public long getBalanceFee() {
            return balanceFee;
        }

        public long getBuyerHandFee() {
            return buyerHandFee;
        }

        public int getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public long getCostPrice() {
            return costPrice;
        }

        public int getDateCost() {
            return dateCost;
        }

        public long getDealRemain() {
            return dealRemain;
        }

        public long getDealTotal() {
            return dealTotal;
        }

        /**
         * dealType is a long, unlike payType and the artwork type fields, which are int. Comparing
         * it with an int constant widens the constant, so == still behaves as expected.
         */
        public long getDealType() {
            return dealType;
        }

        public long getDeposit() {
            return deposit;
        }

        public long getDepositFee() {
            return depositFee;
        }

        public double getEasCommission() {
            return easCommission;
        }

        public long getEasIncome() {
            return easIncome;
        }

        public long getElseHandFee() {
            return elseHandFee;
        }

        public long getFinalIncome() {
            return finalIncome;
        }

        public long getHighestPrice() {
            return highestPrice;
        }

        public long getHoldShares() {
            return holdShares;
        }

        public long getHoldTotal() {
            return holdTotal;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIncomeCountType() {
            return incomeCountType;
        }

        public float getIncomeSold() {
            return incomeSold;
        }

        public double getNetIncome() {
            return netIncome;
        }

        public long getOfferPrice() {
            return offerPrice;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public long getOrderPrice() {
            return orderPrice;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public long getOrderTotal() {
            return orderTotal;
        }

        public long getOweEas() {
            return oweEas;
        }

        public long getOwnIncome() {
            return ownIncome;
        }

        public long getOwnTotal() {
            return ownTotal;
        }

        public int getPayType() {
            return payType;
        }

        public long getPerSharesIncome() {
            return perSharesIncome;
        }

        public String getPreferenceName() {
            return preferenceName;
        }

        public String getPreferenceNameCn() {
            return preferenceNameCn;
        }

        public String getPreferenceNameFr() {
            return preferenceNameFr;
        }

        public String getPreferenceNameTw() {
            return preferenceNameTw;
        }

        public String getPreferenceType() {
            return preferenceType;
        }

        public long getReallocation() {
            return reallocation;
        }

        public long getReallocationFee() {
            return reallocationFee;
        }

        public long getReallocationHandFee() {
            return reallocationHandFee;
        }

        public long getReallocationTotal() {
            return reallocationTotal;
        }

        public String getReferenceNo() {
            return referenceNo;
        }

        public long getRemain() {
            return remain;
        }

        public long getSellerHandFee() {
            return sellerHandFee;
        }

        public int getSellerId() {
            return sellerId;
        }

        public long getSellerIncome() {
            return sellerIncome;
        }

        public String getSellerName() {
            return sellerName;
        }

        public long getSellingPrice() {
            return sellingPrice;
        }

        public long getShareHolders() {
            return shareHolders;
        }

        public String getSizeCm() {
            return sizeCm;
        }

        public String getSizeIn() {
            return sizeIn;
        }

        public long getTotalIncome() {
            return totalIncome;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public long getTotalShares() {
            return totalShares;
        }

        public long getUnitPrice() {
            return unitPrice;
        }

        public long getUseTime() {
            return useTime;
        }

        public float getUserProfit() {
            return userProfit;
        }

        public long getWallet() {
            return wallet;
        }

        public double getYearProfit() {
            return yearProfit;
        }

        /**
         * Setters store the value as passed, with no range check. Negative or zero amounts are
         * accepted unchanged.
         */
        public void setActualPayment(long actualPayment) {
            this.actualPayment = actualPayment;
        }

        public void setAimsArtId(int aimsArtId) {
            this.aimsArtId = aimsArtId;
        }

        public void setAimsArtworkType(int aimsArtworkType) {
            this.aimsArtworkType = aimsArtworkType;
        }

        public void setAimsCostPrice(long aimsCostPrice) {
            this.aimsCostPrice = aimsCostPrice;
        }

        public void setAimsImgUrl(String aimsImgUrl) {
            this.aimsImgUrl = aimsImgUrl;
        }

        public void setAimsReferenceNo(String aimsReferenceNo) {
            this.aimsReferenceNo = aimsReferenceNo;
        }

        public void setAimsSellingPrice(long aimsSellingPrice) {
            this.aimsSellingPrice = aimsSellingPrice;
        }

        public void setAimsSizeCm(String aimsSizeCm) {
            this.aimsSizeCm = aimsSizeCm;
        }

        public void setAimsSizeIn(String aimsSizeIn) {
            this.aimsSizeIn = aimsSizeIn;
        }

        public void setAimsTotalShares(long aimsTotalShares) {
            this.aimsTotalShares = aimsTotalShares;
        }

        public void setArtIncome(long artIncome) {
            this.artIncome = artIncome;
        }

        public void setArtProfit(float artProfit) {
            this.artProfit = artProfit;
        }

        public void setArtworkId(int artworkId) {
            this.artworkId = artworkId;
        }

        public void setArtworkType(int artworkType) {
            this.artworkType = artworkType;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public void setBalanceFee(long balanceFee) {
            this.balanceFee = balanceFee;
        }

        public void setBuyerHandFee(long buyerHandFee) {
            this.buyerHandFee = buyerHandFee;
        }

        public void setBuyerId(int buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setCostPrice(long costPrice) {
            this.costPrice = costPrice;
        }

        public void setDateCost(int dateCost) {
            this.dateCost = dateCost;
        }

        public void setDealRemain(long dealRemain) {
            this.dealRemain = dealRemain;
        }

        public void setDealTotal(long dealTotal) {
            this.dealTotal = dealTotal;
        }

        /**
         * Accepts any long. There is no check against a set of known trade types.
         */
        public void setDealType(long dealType) {
            this.dealType = dealType;
        }

        public void setDeposit(long deposit) {
            this.deposit = deposit;
        }

        public void setDepositFee(long depositFee) {
            this.depositFee = depositFee;
        }

        public void setEasCommission(double easCommission) {
            this.easCommission = easCommission;
        }

        public void setEasIncome(long easIncome) {
            this.easIncome = easIncome;
        }

        public void setElseHandFee(long elseHandFee) {
            this.elseHandFee = elseHandFee;
        }

        public void setFinalIncome(long finalIncome) {
            this.finalIncome = finalIncome;
        }

        public void setHighestPrice(long highestPrice) {
            this.highestPrice = highestPrice;
        }

        public void setHoldShares(long holdShares) {
            this.holdShares = holdShares;
        }

        public void setHoldTotal(long holdTotal) {
            this.holdTotal = holdTotal;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIncomeCountType(int incomeCountType) {
            this.incomeCountType = incomeCountType;
        }

        public void setIncomeSold(float incomeSold) {
            this.incomeSold = incomeSold;
        }

        public void setNetIncome(double netIncome) {
            this.netIncome = netIncome;
        }

        public void setOfferPrice(long offerPrice) {
            this.offerPrice = offerPrice;
        }

        /**
         * Overwrites only this inner order id. The enclosing notice's orderId is not touched.
         */
        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setOrderPrice(long orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderTotal(long orderTotal) {
            this.orderTotal = orderTotal;
        }

        public void setOweEas(long oweEas) {
            this.oweEas = oweEas;
        }

        public void setOwnIncome(long ownIncome) {
            this.ownIncome = ownIncome;
        }

        public void setOwnTotal(long ownTotal) {
            this.ownTotal = ownTotal;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPerSharesIncome(long perSharesIncome) {
            this.perSharesIncome = perSharesIncome;
        }

        public void setPreferenceName(String preferenceName) {
            this.preferenceName = preferenceName;
        }

        public void setPreferenceNameCn(String preferenceNameCn) {
            this.preferenceNameCn = preferenceNameCn;
        }

        public void setPreferenceNameFr(String preferenceNameFr) {
            this.preferenceNameFr = preferenceNameFr;
        }

        public void setPreferenceNameTw(String preferenceNameTw) {
            this.preferenceNameTw = preferenceNameTw;
        }

        public void setPreferenceType(String preferenceType) {
            this.preferenceType = preferenceType;
        }

        public void setReallocation(long reallocation) {
            this.reallocation = reallocation;
        }

        public void setReallocationFee(long reallocationFee) {
            this.reallocationFee = reallocationFee;
        }

        public void setReallocationHandFee(long reallocationHandFee) {
            this.reallocationHandFee = reallocationHandFee;
        }

        public void setReallocationTotal(long reallocationTotal) {
            this.reallocationTotal = reallocationTotal;
        }

        public void setReferenceNo(String referenceNo) {
            this.referenceNo = referenceNo;
        }

        public void setRemain(long remain) {
            this.remain = remain;
        }

        public void setSellerHandFee(long sellerHandFee) {
            this.sellerHandFee = sellerHandFee;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public void setSellerIncome(long sellerIncome) {
            this.sellerIncome = sellerIncome;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public void setSellingPrice(long sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public void setShareHolders(long shareHolders) {
            this.shareHolders = shareHolders;
        }

        public void setSizeCm(String sizeCm) {
            this.sizeCm = sizeCm;
        }

        public void setSizeIn(String sizeIn) {
            this.sizeIn = sizeIn;
        }

        public void setTotalIncome(long totalIncome) {
            this.totalIncome = totalIncome;
        }

        public void setTotalProfit(double totalProfit) {
            this.totalProfit = totalProfit;
        }

        public void setTotalShares(long totalShares) {
            this.totalShares = totalShares;
        }

        public void setUnitPrice(long unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        /**
         * A double argument must be cast to float to call this, which drops digits beyond about 7
         * significant ones.
         */
        public void setUserProfit(float userProfit) {
            this.userProfit = userProfit;
        }

        public void setWallet(long wallet) {
            this.wallet = wallet;
        }

        public void setYearProfit(double yearProfit) {
            this.yearProfit = yearProfit;
        }
    }

}
