/*
 * Plain holder for a musician's grade: current and target levels and integrate values, growth
 * value, maximum level, images, description URL, a got flag, trend text, works count and a
 * MusicianPrivileges detail. Each value is stored exactly as set. Nothing here checks that the
 * levels stay within maxLevel or that currentIntegrate stays below nextIntegrate.
 */
package com.albevo.player.v2.business.note.model;

public class MusicianGrade {

    private int currentIntegrate;
	private int currentLevel;
	private String gradeDescriptionUrl;
	private int growthValue;
	private int integrate;
	private int level;
	private String levelCardImage;
	private int maxLevel;
	private int nextIntegrate;
	private String tagImg;
	private boolean got;
	/**
	 * The field is named musicianGradeDetailModel, but its accessors are getMusicianGradeDetail
	 * and setMusicianGradeDetail, so field-based and accessor-based mapping see different names.
	 */
	private MusicianPrivileges musicianGradeDetailModel;
	/**
	 * Kept as text; nothing in this class interprets it.
	 */
	private String trend;
	private int worksNum;

	public int getCurrentIntegrate() {
		return currentIntegrate;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public String getGradeDescriptionUrl() {
		return gradeDescriptionUrl;
	}

	public int getGrowthValue() {
		return growthValue;
	}

	public int getIntegrate() {
		return integrate;
	}

	public int getLevel() {
		return level;
	}

	public String getLevelCardImage() {
		return levelCardImage;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * Null until setMusicianGradeDetail is called.
	 */
	public MusicianPrivileges getMusicianGradeDetail() {
		return musicianGradeDetailModel;
	}

	public int getNextIntegrate() {
		return nextIntegrate;
	}

	public String getTagImg() {
		return tagImg;
	}

	public String getTrend() {
		return trend;
	}

	public int getWorksNum() {
		return worksNum;
	}

	public boolean isGot() {
		return got;
	}

	public void setCurrentIntegrate(int currentIntegrate) {
		this.currentIntegrate = currentIntegrate;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setGot(boolean got) {
		this.got = got;
	}

	public void setGradeDescriptionUrl(String gradeDescriptionUrl) {
		this.gradeDescriptionUrl = gradeDescriptionUrl;
	}

	public void setGrowthValue(int growthValue) {
		this.growthValue = growthValue;
	}

	public void setIntegrate(int integrate) {
		this.integrate = integrate;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelCardImage(String levelCardImage) {
		this.levelCardImage = levelCardImage;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public void setMusicianGradeDetail(MusicianPrivileges musicianGradeDetailModel) {
		this.musicianGradeDetailModel = musicianGradeDetailModel;
	}

	public void setNextIntegrate(int nextIntegrate) {
		this.nextIntegrate = nextIntegrate;
	}

	public void setTagImg(String tagImg) {
		this.tagImg = tagImg;
	}

	public void setTrend(String trend) {
		this.trend = trend;
	}

	public void setWorksNum(int worksNum) {
		this.worksNum = worksNum;
	}
}
