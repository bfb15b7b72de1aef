/*
 * Pairs the fields of one artwork with aims-prefixed fields for a second artwork: name, number,
 * image, state and artist for each. Alongside these sit totals, a fee, a remaining amount, a user
 * id and a time string. Every field is boxed or a String, so each reads null until its setter
 * runs, and unboxing a getter result such as getTotal() before then throws NullPointerException.
 * The class has only getters and setters, with no toString and no Serializable, so writing it with
 * Java serialization throws NotSerializableException.
 */
package com.ixsavio.epsilonartshare.result;

public class OrderResult2 {

    private Integer id;
    private String imgUrl;
    /**
     * The first artwork's fields. artworkId identifies this artwork, and aimsArt plays the same
     * role for the second one.
     */
    private String artName;
    private String artistName;
    private String artNum;
    private Integer artworkId;
    /**
     * These aims-prefixed fields mirror the plain art fields above for the second artwork, and
     * each is set independently.
     */
    private String aimsArtNum;
    private String aimsImgUrl;
    private String aimsArtName;
    private Integer aimsArt;
    private Integer artState;
    private Integer aimsArtState;
    /**
     * total, handFee and remain are boxed Longs. Arithmetic on them auto-unboxes and throws
     * NullPointerException while any of them is unset.
     */
    private Long total;
    private Long handFee;
    /**
     * Stored as given; nothing here parses or checks the format.
     */
    private String reallocationTime;
    private Integer userId;
    private String aimsArtistName;
    private Long remain;

    public String getAimsArtName() {
        return aimsArtName;
    }

    public String getAimsArtNum() {
        return aimsArtNum;
    }

    public Integer getAimsArtState() {
        return aimsArtState;
    }

    public String getAimsArtistName() {
        return aimsArtistName;
    }

    public String getAimsImgUrl() {
        return aimsImgUrl;
    }

    public Integer getAimsArt() {
        return aimsArt;
    }

    public String getArtName() {
        return artName;
    }

    public String getArtNum() {
        return artNum;
    }

    public Integer getArtState() {
        return artState;
    }

    public String getArtistName() {
        return artistName;
    }

    public Integer getArtworkId() {
        return artworkId;
    }

    public Long getHandFee() {
        return handFee;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getReallocationTime() {
        return reallocationTime;
    }

    public Long getRemain() {
        return remain;
    }

    public Long getTotal() {
        return total;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAimsArtName(String aimsArtName) {
        this.aimsArtName = aimsArtName;
    }

    public void setAimsArtNum(String aimsArtNum) {
        this.aimsArtNum = aimsArtNum;
    }

    public void setAimsArtState(Integer aimsArtState) {
        this.aimsArtState = aimsArtState;
    }

    public void setAimsArtistName(String aimsArtistName) {
        this.aimsArtistName = aimsArtistName;
    }

    public void setAimsImgUrl(String aimsImgUrl) {
        this.aimsImgUrl = aimsImgUrl;
    }

    public void setAimsArt(Integer aimsArt) {
        this.aimsArt = aimsArt;
    }

    public void setArtName(String artName) {
        this.artName = artName;
    }

    public void setArtNum(String artNum) {
        this.artNum = artNum;
    }

    public void setArtState(Integer artState) {
        this.artState = artState;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(Integer artworkId) {
        this.artworkId = artworkId;
    }

    public void setHandFee(Long handFee) {
        this.handFee = handFee;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setReallocationTime(String reallocationTime) {
        this.reallocationTime = reallocationTime;
    }

    public void setRemain(Long remain) {
        this.remain = remain;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
