/*
 * Holds a user's profile and order-related fields as a singleton read from CacheUtils under TAG on
 * first use, or created empty and cached. setUserInfo copies profile fields from a UserEntity into
 * memory. Only writeToCache, reset and clearCache store the object in the cache.
 */
package com.torvelix.droid.model;

import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.utils.core.CacheUtils;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String usernmae;
    private String uid;
    private String orderId;
    private String payType;
    private String PayStatus;
    private String sn;
    private String wxType;
    private String phone;//用户的 电话号码
    private String nickname;// 用户的昵称
    private String email; //用户邮箱
    private String origin;
    private int mLineId;//用户线路ID
    private String showName;

    public static final String TAG = "user_aurora"; //缓存用tag
    private static UserModel instance;    //self

    /**
     * Reads the cache only while instance is null. The cast to UserModel throws ClassCastException
     * if another type is stored under TAG.
     */
    public static UserModel getInstance() {
        if (null == instance) {
            synchronized (UserModel.class) {
                Object model = CacheUtils.get(TAG);
                if (null == model) {
                    model = new UserModel();
                    CacheUtils.put(TAG, model); //创建并缓存
                }
                instance = (UserModel) model;
            }
        }
        return instance;
    }

    public void reset() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    /**
     * Strings become null except origin and showName, which become empty strings, and mLineId
     * becomes 0. After reset, getPhone() returns null but getShowName() returns "".
     */
    private void clearData() {
        usernmae = null;
        nickname = null;
        uid = null;
        orderId = null;
        payType = null;
        PayStatus = null;
        sn = null;
        wxType = null;
        phone = null;
        email = null;
        origin = "";
        showName = "";
        mLineId = 0;
    }

    /**
     * Overwrites only usernmae, nickname, uid, phone, email, origin and showName from the entity,
     * leaving orderId, payType, PayStatus, sn, wxType and mLineId as they were. It does not write
     * to the cache, so follow it with writeToCache for the cache to get the new values. A null
     * user throws NullPointerException on the first getter.
     */
    public void setUserInfo(UserEntity user) {
        this.usernmae = user.getUsername(); //账户名称
        this.nickname = user.getNickName(); //昵称
        this.uid = user.getUid();
        this.phone = user.getPhone();
        this.email = user.getEmail();
        this.origin = user.getOrigin();
        this.showName = user.getShowName();
    }

    /**
     * Same as reset: blank the fields, then store the blank object under TAG.
     */
    public void clearCache() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    /**
     * Stores the current object under TAG; neither the setters nor setUserInfo do this.
     */
    public void writeToCache() {
        CacheUtils.put(TAG, this);
    }

    public String getUsernmae() {
        return usernmae;
    }

    public void setUsernmae(String usernmae) {
        this.usernmae = usernmae;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getWxType() {
        return wxType;
    }

    public void setWxType(String wxType) {
        this.wxType = wxType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getmLineId() {
        return mLineId;
    }

    public void setmLineId(int mLineId) {
        this.mLineId = mLineId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
