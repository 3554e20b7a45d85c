/*
 * Pairs a line id string with a model type string, both set through the constructor and
 * replaceable through setters. It has no JSON annotations, so its values come from the caller.
 */
package com.torvelix.droid.model.entity;

public class ModelLine {
    private String lineId;
    private String modelType;

    public ModelLine(String lineId, String modelType) {
        this.lineId = lineId;
        this.modelType = modelType;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }
}
