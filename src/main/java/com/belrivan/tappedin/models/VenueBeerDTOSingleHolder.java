/*
 * Holds a single VenueBeerDTO, which is null until setVenueBeerDTO is called.
 */
package com.belrivan.tappedin.models;

public class VenueBeerDTOSingleHolder {

    private VenueBeerDTO venueBeerDTO;

    public VenueBeerDTO getVenueBeerDTO() {
        return venueBeerDTO;
    }

    public void setVenueBeerDTO(VenueBeerDTO venueBeerDTO) {
        this.venueBeerDTO = venueBeerDTO;
    }
}
