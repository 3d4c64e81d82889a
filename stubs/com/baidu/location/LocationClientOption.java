package com.baidu.location;

/** Stand-in for Baidu's LocationClientOption: the options the app sets on the location client. */
public class LocationClientOption {
    private boolean isNeedAddress;
    private boolean openGps;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
