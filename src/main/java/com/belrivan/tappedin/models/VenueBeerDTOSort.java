/*
 * Bundles a VenueBeerDTO with a section title and an int header id through plain getters and
 * setters. headerId is 0 and the other fields are null until set, and nothing here keeps headerId
 * consistent with sectionTitle.
 */
package com.belrivan.tappedin.models;

public class VenueBeerDTOSort {
    private String sectionTitle;
    private VenueBeerDTO venueBeerDTO;
    private int headerId;

    public VenueBeerDTO getVenueBeerDTO() {
        return venueBeerDTO;
    }

    public void setVenueBeerDTO(VenueBeerDTO venueBeerDTO) {
        this.venueBeerDTO = venueBeerDTO;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }
}
