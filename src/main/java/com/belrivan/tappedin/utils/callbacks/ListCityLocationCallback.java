/*
 * Declares a callback that receives a list of city locations.
 */
package com.belrivan.tappedin.utils.callbacks;

import com.belrivan.tappedin.models.CityLocationDTO;

import java.util.List;

public interface ListCityLocationCallback {

    public void execute(List<CityLocationDTO> value);
}
