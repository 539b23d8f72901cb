/*
 * Mutable holder for one article's fields as read from and written to the database; only the
 * three-argument constructor sets the section, which has no setter.
 */
package com.obtevan.dal;

/** One article, keyed by its URL. */
public class News {
	private String url;
	private String title;
	/**
	 * Fixed at construction; MyDatabase stores its toString() and reads it back with
	 * NewsType.valueOf.
	 */
	private NewsType type;
	/**
	 * MyDatabase treats a null or empty body as not yet downloaded.
	 */
	private String body;
	private String author;
	private String publishDate;
	private String newsSource;
	private String imageUrl;
	private String imageCaption;

	public News() {
	}

	public News(String url, String title, NewsType type) {
		this.url = url;
		this.title = title;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public NewsType getType() {
		return type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageCaption() {
		return imageCaption;
	}

	public void setImageCaption(String imageCaption) {
		this.imageCaption = imageCaption;
	}
}
