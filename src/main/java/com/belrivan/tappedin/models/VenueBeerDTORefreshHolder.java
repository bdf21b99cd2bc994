/*
 * Holds a list of VenueBeerDTO entries and a success flag, which Gson fills from the JSON keys
 * beers and success. Each field stays null when its key is absent.
 */
package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VenueBeerDTORefreshHolder {
    public VenueBeerDTORefreshHolder() {
    }

    @SerializedName("beers")
    private List<VenueBeerDTO> beers;

    @SerializedName("success")
    private Boolean success;

    public List<VenueBeerDTO> getVenueBeerDTOs() {
        return beers;
    }

    public void setVenueBeerDTOs(List<VenueBeerDTO> venueBeerDTOs) {
        this.beers = venueBeerDTOs;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
