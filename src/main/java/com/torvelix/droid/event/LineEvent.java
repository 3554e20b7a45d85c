/*
 * Bundles the details of one line choice: province, city, remote IP, a numeric line id, an agree
 * type, a type string and the ModelLine itself. All seven are set in the constructor. Getters
 * exist only for line, type, city, remoteIp and agreeType, so province and lineId can be read only
 * through toString.
 */
package com.torvelix.droid.event;

import com.torvelix.droid.model.entity.ModelLine;

public class LineEvent {
    private String province;
    private String city;
    private String remoteIp;
    private int lineId;
    private String agreeType;
    private String type;

    private ModelLine line;

    public LineEvent(String province, String city, String remoteIp, int lineId, String agreeType, String type, ModelLine line) {
        this.province = province;
        this.city = city;
        this.remoteIp = remoteIp;
        this.lineId = lineId;
        this.agreeType = agreeType;
        this.type = type;
        this.line = line;
    }

    public ModelLine getLine() {
        return line;
    }

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public String getAgreeType() {
        return agreeType;
    }

    @Override
    public String toString() {
        // Prints lineId under the key id and leaves out the ModelLine, so the text shows only the
        // six flat fields.
        return "LineEvent{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", remoteIp='" + remoteIp + '\'' +
                ", id=" + lineId +
                ", agreeType='" + agreeType + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
