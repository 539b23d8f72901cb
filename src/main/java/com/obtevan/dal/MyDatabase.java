/*
 * Stores scraped articles in a SQLite table keyed by URL, and a single notification flag in a
 * name-value table. Each data method opens the helper, does its read or write, and closes the
 * helper before returning, so no connection is held between calls. Reads go through queryNews,
 * which orders by rowid, so lists come back in first-insert order and an updated row keeps its
 * place.
 */
package com.obtevan.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's database: one row per IPP Media article, keyed by its URL and kept in the order it was
 * first saved, and the notification setting.
 */
public class MyDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "bongodigest.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * The index reads in queryNews follow this order, url at 0 through image_caption at 8; change
	 * both together.
	 */
	private static final String[] NEWS_COLUMNS = {"url", "title", "type", "body", "author",
			"publish_date", "news_source", "image_url", "image_caption"};
	/**
	 * A NULL body and an empty one both count as missing; the single ? takes a type name such as
	 * SPORT.
	 */
	private static final String MISSING_BODY = "(body IS NULL OR body = '') AND type = ?";

	public MyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With url as primary key, a second insert of the same address fails, which is why
		// SaveNews tries an update first.
		db.execSQL("CREATE TABLE news (url TEXT PRIMARY KEY, title TEXT, type TEXT, body TEXT, author TEXT, "
				+ "publish_date TEXT, news_source TEXT, image_url TEXT, image_caption TEXT)");
		db.execSQL("CREATE TABLE settings (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Adds the URLs not saved yet. A saved URL keeps its article; only its title and type are
	 * brought up to date.
	 */
	public void SaveNews(ArrayList<News> newsList) {
		SQLiteDatabase db = getWritableDatabase();
		for (News news : newsList) {
			ContentValues values = new ContentValues();
			values.put("title", news.getTitle());
			values.put("type", news.getType().toString());
			// update returns the rows changed. It is 1 for a known URL, whose body and picture
			// stay untouched, and 0 for a new one, which is then inserted with its URL; a URL
			// repeated in the list is inserted once, then updated.
			if (db.update("news", values, "url = ?", new String[] {news.getUrl()}) == 0) {
				values.put("url", news.getUrl());
				db.insert("news", null, values);
			}
		}
		close();
	}

	public ArrayList<News> getNewsTitles(String type) {
		return queryNews("type = ?", type);
	}

	/** The saved article, or null when the URL was never saved. */
	public News getFullNews(String url) {
		ArrayList<News> found = queryNews("url = ?", url);
		return found.isEmpty() ? null : found.get(0);
	}

	public NewsBundle getNewsForBodyDownload() {
		NewsBundle bundle = new NewsBundle();
		bundle.setNewsTitles(queryNews(MISSING_BODY, NewsType.NEWS.toString()));
		bundle.setBusinessTitles(queryNews(MISSING_BODY, NewsType.BUSINESS.toString()));
		bundle.setSportsTitles(queryNews(MISSING_BODY, NewsType.SPORT.toString()));
		return bundle;
	}

	/**
	 * NewsType.valueOf throws when a stored type is not a constant name, failing the whole read.
	 */
	private ArrayList<News> queryNews(String selection, String arg) {
		ArrayList<News> result = new ArrayList<News>();
		Cursor c = getReadableDatabase().query("news", NEWS_COLUMNS, selection, new String[] {arg},
				null, null, "rowid");
		while (c.moveToNext()) {
			News news = new News(c.getString(0), c.getString(1), NewsType.valueOf(c.getString(2)));
			news.setBody(c.getString(3));
			news.setAuthor(c.getString(4));
			news.setPublishDate(c.getString(5));
			news.setNewsSource(c.getString(6));
			news.setImageUrl(c.getString(7));
			news.setImageCaption(c.getString(8));
			result.add(news);
		}
		// The cursor is closed before the helper, whose close() shuts the database the cursor
		// reads from.
		c.close();
		close();
		return result;
	}

	/**
	 * Overwrites every column except url and type; null fields write SQL NULL, and an unknown URL
	 * changes no row and inserts nothing.
	 */
	public void UpdateNews(News news) {
		ContentValues values = new ContentValues();
		values.put("title", news.getTitle());
		values.put("body", news.getBody());
		values.put("author", news.getAuthor());
		values.put("publish_date", news.getPublishDate());
		values.put("news_source", news.getNewsSource());
		values.put("image_url", news.getImageUrl());
		values.put("image_caption", news.getImageCaption());
		updateNews(news.getUrl(), values);
	}

	public void UpdateNewsImageUrl(String url, String imageUrl) {
		ContentValues values = new ContentValues();
		values.put("image_url", imageUrl);
		updateNews(url, values);
	}

	private void updateNews(String url, ContentValues values) {
		getWritableDatabase().update("news", values, "url = ?", new String[] {url});
		close();
	}

	/** On until UpdateNotification has stored "false". */
	public boolean getNotificationEnabled() {
		Cursor c = getReadableDatabase().query("settings", new String[] {"value"}, "name = ?",
				new String[] {"notification"}, null, null, null);
		// With no row yet the flag counts as enabled; a stored row enables it only for the exact
		// text "true", so "false" or "TRUE" disable it.
		boolean enabled = !c.moveToFirst() || "true".equals(c.getString(0));
		c.close();
		close();
		return enabled;
	}

	public void UpdateNotification(String isEnabled) {
		ContentValues values = new ContentValues();
		values.put("name", "notification");
		values.put("value", isEnabled);
		// replace deletes any row with the same name before inserting, so only one notification
		// row is kept.
		getWritableDatabase().replace("settings", null, values);
		close();
	}
}
