/*
 * Holds a configuration response that Gson fills from JSON: a launch interval, a list of ad
 * entries and a list of ad source entries. The @SerializedName annotations map the snake_case JSON
 * keys onto these fields, and the setters let the same object be built by hand. If a key is
 * missing from the JSON, its field keeps its Java default: null for the lists and Integers, and 0
 * for the interval.
 */
package com.zh.pocket.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigResponseBean {

    /**
     * Because this is a primitive long, a missing key reads as 0, not null.
     */
    @SerializedName("launch_interval_time")
    private long launchIntervalTime;
    @SerializedName("ad")
    private List<AdDTO> ad;


    public List<AdDTO> getAd() {
        return ad;
    }

    public void setAd(List<AdDTO> ad) {
        this.ad = ad;
    }



    @SerializedName("ad_source")
    private List<AdSourceDTO> adSource;

    public List<AdSourceDTO> getAdSource() {
        return adSource;
    }

    public void setAdSource(List<AdSourceDTO> adSource) {
        this.adSource = adSource;
    }

    /**
     * Each entry holds an id, a source-side id and an integer source code.
     */
    public static class AdDTO {
        @SerializedName("id")
        private String id;
        @SerializedName("source_id")
        private String sourceId;
        /**
         * Boxed Integer, so an absent source stays null and unboxing it to int would throw.
         */
        @SerializedName("source")
        private Integer source;

        public String getId() {
            return id;
        }

        public String getSourceId() {
            return sourceId;
        }

        public Integer getSource() {
            return source;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSource(Integer source) {
            this.source = source;
        }
    }

    /**
     * Pairs an app id with the same kind of integer source code that AdDTO carries.
     */
    public static class AdSourceDTO {
        @SerializedName("app_id")
        private String appId;
        @SerializedName("source")
        private Integer source;

        public String getAppId() {
            return appId;
        }

        public Integer getSource() {
            return source;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSource(Integer source) {
            this.source = source;
        }
    }



    public long getLaunchIntervalTime() {
        return launchIntervalTime;
    }

    public void setLaunchIntervalTime(long launchIntervalTime) {
        this.launchIntervalTime = launchIntervalTime;
    }
}
