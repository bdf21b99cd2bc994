package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a call that only reports whether it worked.
 */
public class SuccessDTO {

    /**
     * Boxed: null, not false, when the answer has no "success" key, so check it before unboxing.
     */
    @SerializedName("success")
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
