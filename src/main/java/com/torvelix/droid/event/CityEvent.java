/*
 * Bundles a ModelCity with a text and a code string; all three are set in the constructor and
 * afterwards only read through getters.
 */
package com.torvelix.droid.event;

import com.torvelix.droid.model.entity.ModelCity;

public class CityEvent {
    private ModelCity city;
    private String text;
    private String code;

    public CityEvent(ModelCity city, String text, String code) {
        this.city = city;
        this.text = text;
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public ModelCity getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
