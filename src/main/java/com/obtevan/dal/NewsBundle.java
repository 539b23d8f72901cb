/*
 * Carries the three section lists built by MyDatabase.getNewsForBodyDownload. The getters return
 * the stored list itself, so a caller's changes reach the bundle, and a null passed to a setter
 * comes back from its getter.
 */
package com.obtevan.dal;

import java.util.ArrayList;

/** The titles of the three sections; each list starts empty. */
public class NewsBundle {
	private ArrayList<News> newsTitles = new ArrayList<News>();
	private ArrayList<News> businessTitles = new ArrayList<News>();
	private ArrayList<News> sportsTitles = new ArrayList<News>();

	public ArrayList<News> getNewsTitles() {
		return newsTitles;
	}

	public void setNewsTitles(ArrayList<News> newsTitles) {
		this.newsTitles = newsTitles;
	}

	public ArrayList<News> getBusinessTitles() {
		return businessTitles;
	}

	public void setBusinessTitles(ArrayList<News> businessTitles) {
		this.businessTitles = businessTitles;
	}

	public ArrayList<News> getSportsTitles() {
		return sportsTitles;
	}

	public void setSportsTitles(ArrayList<News> sportsTitles) {
		this.sportsTitles = sportsTitles;
	}
}
