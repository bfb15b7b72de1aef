/*
 * Holds one user's details together with platform-wide totals, filled one setter at a time after
 * construction and printed for logs by toString. The constructor sets only id and userName. The
 * boxed totals (totalUser, totalValue, totalIncome) stay null until they are set, while the four
 * primitive long counters start at 0. Nothing here computes or checks the values; each setter
 * stores what it is given.
 */
package com.ixsavio.epsilonartshare.result;

/**
 * There is no no-argument constructor, so every instance must be created through the two-argument
 * constructor.
 */
public class NumberResult {
    private Integer id;
    private String userName;
    private String email;
    private String phone;
    /**
     * Boxed, so it reads null until set. The long counters below read 0 instead, and an unset
     * counter cannot be told apart from a real zero.
     */
    private Integer totalUser; //注册人数
    private Long totalValue;//总估值
    private Long totalIncome;//总收益
    private String num;
    private long investArtShares;//股份投资艺术品个数
    private long investArtOnlySale;//一口价购买艺术品个数
    private long easIncomeShares;//投资收益历史总金额
    private long easIncomeOnlySale;//在线购买收益历史总金额

    /**
     * Sets only id and userName. For example, new NumberResult(5, name) leaves email, phone and
     * num null, the three boxed totals null and the four long counters at 0.
     */
    public NumberResult(Integer id,String userName){
        this.id =id;
        this.userName =userName;
    }

    public long getEasIncomeOnlySale() {
        return easIncomeOnlySale;
    }

    public long getEasIncomeShares() {
        return easIncomeShares;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public long getInvestArtOnlySale() {
        return investArtOnlySale;
    }

    public long getInvestArtShares() {
        return investArtShares;
    }

    public String getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public Long getTotalIncome() {
        return totalIncome;
    }

    public Integer getTotalUser() {
        return totalUser;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Takes a boxed Long although the field is a primitive long, so the value is unboxed on
     * assignment and passing null throws NullPointerException. The sibling setEasIncomeShares
     * takes a primitive and cannot receive null at all.
     */
    public void setEasIncomeOnlySale(Long easIncomeOnlySale) {
        this.easIncomeOnlySale = easIncomeOnlySale;
    }

    public void setEasIncomeShares(long easIncomeShares) {
        this.easIncomeShares = easIncomeShares;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvestArtOnlySale(long investArtOnlySale) {
        this.investArtOnlySale = investArtOnlySale;
    }

    public void setInvestArtShares(long investArtShares) {
        this.investArtShares = investArtShares;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTotalIncome(Long totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalUser(Integer totalUser) {
        this.totalUser = totalUser;
    }

    public void setTotalValue(Long totalValue) {
        this.totalValue = totalValue;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Puts each field after a newline for multi-line log output. String fields are wrapped in
        // single quotes, and unset references print as null.
        return "NumberResult{" +
                "id=" + id +
                "\n userName='" + userName + '\'' +
                "\n email='" + email + '\'' +
                "\n phone='" + phone + '\'' +
                "\n totalUser=" + totalUser +
                "\n totalValue=" + totalValue +
                "\n totalIncome=" + totalIncome +
                "\n num='" + num + '\'' +
                "\n investArtShares=" + investArtShares +
                "\n investArtOnlySale=" + investArtOnlySale +
                "\n easIncomeShares=" + easIncomeShares +
                "\n easIncomeOnlySale=" + easIncomeOnlySale +
                '}';
    }
}
