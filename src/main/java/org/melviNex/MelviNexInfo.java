/*
 * A mutable bean of seven string properties that fastjson reads and writes as a JSON object. Each
 * getter carries a JSONField name equal to its own field name, so the keys stay exactly as spelled
 * here.
 */
package org.melviNex;

import com.alibaba.fastjson.annotation.JSONField;

public class MelviNexInfo {
    /**
     * The fields are package-private, so code in this package can bypass the accessors. Any field
     * that is never set stays null.
     */
    String token;
    String cardType;
    String id;
    String idCard;
    String realName;
    String tokenL;
    String userId;

    /**
     * The annotation pins the JSON key. Keep it in step with the field if either is renamed.
     */
    @JSONField(name="cardType")
    public String getCardType() {
        return cardType;
    }

    @JSONField(name="id")
    public String getId() {
        return id;
    }

    @JSONField(name="idCard")
    public String getIdCard() {
        return idCard;
    }

    @JSONField(name="realName")
    public String getRealName() {
        return realName;
    }

    @JSONField(name="token")
    public String getToken() {
        return token;
    }

    @JSONField(name="tokenL")
    public String getTokenL() {
        return tokenL;
    }

    @JSONField(name="userId")
    public String getUserId() {
        return userId;
    }

    /**
     * The setters store the value as given, with no check for null or blank input.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenL(String tokenL) {
        this.tokenL = tokenL;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
