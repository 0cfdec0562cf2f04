package com.lorvevel.adgdt;

/**
 * Only records its ID. showFullVideo does nothing, and isFullVideoAvailable always returns false.
 */
public class SAGdtFullVideo {

	public String mFullVideoID;
	
	public void initFullVideo(String fullvideoID) {
		SAGdtCommon.instance().log("SAGdtFullVideo initFullVideo " + fullvideoID);
		mFullVideoID = fullvideoID;
	}
	
	public void showFullVideo() {
		SAGdtCommon.instance().log("SAGdtFullVideo showFullVideo");
	}
	
	public boolean isFullVideoAvailable() {
		SAGdtCommon.instance().log("SAGdtFullVideo isFullVideoAvailable NO");
		return false;
	}
}
