/*
 * Holds integer settings in three numbered groups (area, expire, used), plus model, cityList,
 * shieldCity and an open flag. It is a singleton that getInstance loads from CacheUtils under TAG,
 * or creates empty and caches on a miss. Setters change the object in memory. writeToCache stores
 * it, and reset or clearCache blank it and store it.
 */
package com.torvelix.droid.model;

import com.torvelix.droid.utils.core.CacheUtils;

import java.io.Serializable;

public class MDModel implements Serializable, Cloneable {
    private int model;
    private int ipAreaOne;
    private int ipExpireOne;
    private int ipUsedOne;
    private int ipAreaTwo;
    private int ipExpireTwo;
    private int ipUsedTwo;
    private int ipAreaThree;
    private int ipExpireThree;
    private int ipUsedThree;
    private String cityList;
    private String shieldCity;
    private String isOpen;
    public static final String TAG = "model_aurora";
    private static MDModel instance;

    /**
     * Reads the cache only while instance is null; after that the same object is returned and
     * cache contents are not reloaded. The cached value is cast to MDModel, so another type under
     * TAG throws ClassCastException.
     */
    public static MDModel getInstance() {
        if (null == instance) {
            synchronized (MDModel.class) {
                Object model = CacheUtils.get(TAG);
                if (null == model) {
                    model = new MDModel();
                    CacheUtils.put(TAG, model);
                }
                instance = (MDModel) model;
            }
        }
        return instance;
    }

    /**
     * Needed after setters, which change only the in-memory object.
     */
    public void writeToCache() {
        CacheUtils.put(TAG, this);
    }

    /**
     * Blanks every field through clearData and then stores the blank object under TAG; clearCache
     * does the same.
     */
    public void reset() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    public void clearCache() {
        clearData();
        CacheUtils.put(TAG, this);
    }

    /**
     * All nine ip ints and model go to 0, cityList and shieldCity go to null, and isOpen becomes
     * an empty string.
     */
    private void clearData() {
        ipAreaOne = 0;
        ipExpireOne = 0;
        ipUsedOne = 0;
        ipAreaTwo = 0;
        ipExpireTwo = 0;
        ipUsedTwo = 0;
        ipAreaThree = 0;
        ipExpireThree = 0;
        ipUsedThree = 0;
        cityList = null;
        shieldCity = null;
        model = 0;
        isOpen = "";
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getIpAreaOne() {
        return ipAreaOne;
    }

    public void setIpAreaOne(int ipAreaOne) {
        this.ipAreaOne = ipAreaOne;
    }

    public int getIpExpireOne() {
        return ipExpireOne;
    }

    public void setIpExpireOne(int ipExpireOne) {
        this.ipExpireOne = ipExpireOne;
    }

    public int getIpUsedOne() {
        return ipUsedOne;
    }

    public void setIpUsedOne(int ipUsedOne) {
        this.ipUsedOne = ipUsedOne;
    }

    public int getIpAreaTwo() {
        return ipAreaTwo;
    }

    public void setIpAreaTwo(int ipAreaTwo) {
        this.ipAreaTwo = ipAreaTwo;
    }

    public int getIpExpireTwo() {
        return ipExpireTwo;
    }

    public void setIpExpireTwo(int ipExpireTwo) {
        this.ipExpireTwo = ipExpireTwo;
    }

    public int getIpUsedTwo() {
        return ipUsedTwo;
    }

    public void setIpUsedTwo(int ipUsedTwo) {
        this.ipUsedTwo = ipUsedTwo;
    }

    public int getIpAreaThree() {
        return ipAreaThree;
    }

    public void setIpAreaThree(int ipAreaThree) {
        this.ipAreaThree = ipAreaThree;
    }

    public int getIpExpireThree() {
        return ipExpireThree;
    }

    public void setIpExpireThree(int ipExpireThree) {
        this.ipExpireThree = ipExpireThree;
    }

    public int getIpUsedThree() {
        return ipUsedThree;
    }

    public void setIpUsedThree(int ipUsedThree) {
        this.ipUsedThree = ipUsedThree;
    }

    public String getCityList() {
        return cityList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public String getShieldCity() {
        return shieldCity;
    }

    public void setShieldCity(String shieldCity) {
        this.shieldCity = shieldCity;
    }

    /**
     * Returns an empty string instead of null. A freshly constructed instance, whose isOpen is
     * still null, therefore reads as "" just as a cleared one does.
     */
    public String getIsOpen() {
        return isOpen == null ? "" : isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
