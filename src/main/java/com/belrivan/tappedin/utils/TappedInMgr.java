/*
 * Holds process-wide, in-memory session state (account, location and auth/admin flags) behind one
 * lazily created instance. Unlike AppSettings, nothing here is persisted, so the values are lost
 * when the process ends.
 */
package com.belrivan.tappedin.utils;

import com.belrivan.tappedin.models.Account;
import com.belrivan.tappedin.models.LocationDTO;

public class TappedInMgr {

    private static TappedInMgr mInstance = null;
    private Account _account;
    private LocationDTO locationDTO;
    /**
     * Boxed Booleans start as null until set, so unboxing them before set_isAuth or set_isAdmin is
     * called throws NullPointerException.
     */
    private Boolean _isAuth;
    private Boolean _isAdmin;

    private TappedInMgr(){}

    public static TappedInMgr getInstance(){

        if(mInstance == null)
        {
            // Created on the first getInstance call and reused for every later call.
            mInstance = new TappedInMgr();
        }
        return mInstance;
    }

    public LocationDTO getLocationDTO() {
        return locationDTO;
    }

    public void setLocationDTO(LocationDTO value) {
        this.locationDTO = value;
    }

    public Boolean get_isAuth() { return _isAuth; }

    public void set_isAuth(Boolean value) { this._isAuth = value; }

    public Boolean get_isAdmin() { return _isAdmin; }

    public void set_isAdmin(Boolean value) { this._isAdmin = value; }

    public Account getAccount() { return this._account; }

    public void setAccount(Account value) { this._account = value; }
}
