/*
 * Holds one set of SDK settings as plain mutable fields: application and channel identifiers,
 * customer contact data, payment-way and config-file version strings, timing values, feature flags
 * and one string per named channel. Each accessor reads or writes its field directly, with no
 * validation, conversion or synchronization. The code that fills the object decides what each
 * value means and when it is valid. Every field starts as null or false until its setter runs, so
 * readers must handle an unset value.
 */
package com.qualatec.twOfflineSdk.bean;

public class TwOfflineSettingBean {

    //应用id
    private String appKey;
    /**
     * Kept separate from the per-channel strings below; nothing in this class links this id to any
     * of them.
     */
    private String channelId;
    //客户电话
    private String telephone;
    //sdk版本
    private String sdkVersion;

    //客户号码
    private String verifyCode;
    //类型名称
    private String declareMsg;
    //支付方式id
    private String payWayId;
    //配置文件版本号
    private String configFileVersion;

    //下发时间
    private String updateTime;
    //启动页停留时间
    private String splashTime;

    //卡商
    private String spName;

    //是否获得在线计费权限
    private boolean TwOnline;
    //是否获得在线激活计费权限
    private boolean TwOnlineLogin;

    //是否在支付选择界面显示支付方式
    private boolean displayPayView;

    /**
     * One string per named channel, fifteen in all, each with its own getter and setter; the class
     * never picks between them, so choosing the one that applies is left to the caller.
     */
    private String channelMM;
    private String channelCS;
    private String channelBD;
    private String channelAZ;
    private String channelTX;
    private String channelXM;
    private String channelAB;
    private String channelWDJ;
    private String channelUC;
    private String channel360;
    private String channelZY;
    private String channelOpoo;
    private String channelCUCC;
    private String channelCTCC;
    private String channelCMCC;

    //是否使用小米SDK
    private boolean isXmSDKUsed;
    /**
     * Stored as text like the other values here; nothing checks that it is numeric, so any caller
     * doing arithmetic must parse it and handle a null or malformed string.
     */
    private String xmOpenedPrice;

    //是否使用uc SDK
    private boolean isUcSDKUsed;


    /**
     * The field-per-accessor pattern holds through the rest of the class: no getter derives,
     * converts or defaults a value.
     */
    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getDeclareMsg() {
        return declareMsg;
    }

    public void setDeclareMsg(String declareMsg) {
        this.declareMsg = declareMsg;
    }

    public String getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(String payWayId) {
        this.payWayId = payWayId;
    }

    public String getConfigFileVersion() {
        return configFileVersion;
    }

    public void setConfigFileVersion(String configFileVersion) {
        this.configFileVersion = configFileVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns the raw stored text with no format imposed, so comparing or ordering update times is
     * up to the caller.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    /**
     * Returns text, not a number, so a caller using it as a delay must parse it and supply a
     * fallback when it is null or not numeric.
     */
    public String getSplashTime() {
        return splashTime;
    }

    public void setSplashTime(String splashTime) {
        this.splashTime = splashTime;
    }

    /**
     * Reads the capitalized field TwOnline; the getter name follows the JavaBeans rule for a
     * boolean, so the bean property is twOnline even though the field name differs in case.
     */
    public boolean isTwOnline() {
        return TwOnline;
    }

    /**
     * No this. is needed because the parameter twOnline differs in case from the field TwOnline,
     * so the two names never collide.
     */
    public void setTwOnline(boolean twOnline) {
        TwOnline = twOnline;
    }

    public boolean isTwOnlineLogin() {
        return TwOnlineLogin;
    }

    public void setTwOnlineLogin(boolean twOnlineLogin) {
        TwOnlineLogin = twOnlineLogin;
    }

    public boolean isDisplayPayView() {
        return displayPayView;
    }

    public void setDisplayPayView(boolean displayPayView) {
        this.displayPayView = displayPayView;
    }

    public String getChannelMM() {
        return channelMM;
    }

    public void setChannelMM(String channelMM) {
        this.channelMM = channelMM;
    }

    public String getChannelCS() {
        return channelCS;
    }

    public void setChannelCS(String channelCS) {
        this.channelCS = channelCS;
    }

    public String getChannelBD() {
        return channelBD;
    }

    public void setChannelBD(String channelBD) {
        this.channelBD = channelBD;
    }

    public String getChannelAZ() {
        return channelAZ;
    }

    public void setChannelAZ(String channelAZ) {
        this.channelAZ = channelAZ;
    }

    public String getChannelTX() {
        return channelTX;
    }

    public void setChannelTX(String channelTX) {
        this.channelTX = channelTX;
    }

    public String getChannelXM() {
        return channelXM;
    }

    public void setChannelXM(String channelXM) {
        this.channelXM = channelXM;
    }

    public String getChannelAB() {
        return channelAB;
    }

    public void setChannelAB(String channelAB) {
        this.channelAB = channelAB;
    }

    public String getChannelWDJ() {
        return channelWDJ;
    }

    public void setChannelWDJ(String channelWDJ) {
        this.channelWDJ = channelWDJ;
    }

    public String getChannelUC() {
        return channelUC;
    }

    public void setChannelUC(String channelUC) {
        this.channelUC = channelUC;
    }

    public String getChannel360() {
        return channel360;
    }

    public void setChannel360(String channel360) {
        this.channel360 = channel360;
    }

    public String getChannelZY() {
        return channelZY;
    }

    public void setChannelZY(String channelZY) {
        this.channelZY = channelZY;
    }

    public String getChannelOpoo() {
        return channelOpoo;
    }

    public void setChannelOpoo(String channelOpoo) {
        this.channelOpoo = channelOpoo;
    }

    public String getChannelCUCC() {
        return channelCUCC;
    }

    public void setChannelCUCC(String channelCUCC) {
        this.channelCUCC = channelCUCC;
    }

    public String getChannelCTCC() {
        return channelCTCC;
    }

    public void setChannelCTCC(String channelCTCC) {
        this.channelCTCC = channelCTCC;
    }

    public String getChannelCMCC() {
        return channelCMCC;
    }

    public void setChannelCMCC(String channelCMCC) {
        this.channelCMCC = channelCMCC;
    }

    /**
     * The field itself is named isXmSDKUsed, while the accessors isXmSDKUsed and setXmSDKUsed
     * define the JavaBeans property xmSDKUsed. Tools that map by field name and tools that map by
     * accessor will therefore see different keys.
     */
    public boolean isXmSDKUsed() {
        return isXmSDKUsed;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required; without it the
     * assignment would only change the parameter.
     */
    public void setXmSDKUsed(boolean isXmSDKUsed) {
        this.isXmSDKUsed = isXmSDKUsed;
    }

    public String getXmOpenedPrice() {
        return xmOpenedPrice;
    }

    public void setXmOpenedPrice(String xmOpenedPrice) {
        this.xmOpenedPrice = xmOpenedPrice;
    }

    /**
     * Same naming split as isXmSDKUsed: the field name and the bean property name differ by the is
     * prefix.
     */
    public boolean isUcSDKUsed() {
        return isUcSDKUsed;
    }

    public void setUcSDKUsed(boolean isUcSDKUsed) {
        this.isUcSDKUsed = isUcSDKUsed;
    }
}
