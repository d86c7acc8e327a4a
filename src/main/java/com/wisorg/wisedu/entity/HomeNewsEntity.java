/*
 * Only the summary, template name and title can be read back, and NewsView uses those three for a
 * row; the other fields have setters but no getters here.
 */
package com.wisorg.wisedu.entity;

/**
 * One item of the home screen's news and announcements, as the server's JSON names its fields.
 */
public class HomeNewsEntity {

	private long ID;
	private long SMALLICON;
	private String SUMMARY;
	private int TEMPLATEID;
	private String TEMPLATENAME;
	private long TIMEPUBLISH;
	private String TITLE;
	private int VIEWCOUNT;

	public void setID(long id) {
		ID = id;
	}

	public void setSMALLICON(long smallIcon) {
		SMALLICON = smallIcon;
	}

	public String getSUMMARY() {
		return SUMMARY;
	}

	public void setSUMMARY(String summary) {
		SUMMARY = summary;
	}

	public void setTEMPLATEID(int templateId) {
		TEMPLATEID = templateId;
	}

	public String getTEMPLATENAME() {
		return TEMPLATENAME;
	}

	public void setTEMPLATENAME(String templateName) {
		TEMPLATENAME = templateName;
	}

	public void setTIMEPUBLISH(long timePublish) {
		TIMEPUBLISH = timePublish;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String title) {
		TITLE = title;
	}

	public void setVIEWCOUNT(int viewCount) {
		VIEWCOUNT = viewCount;
	}
}
